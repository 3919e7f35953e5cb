/*
 * A message list adapter that keeps its own list of messages, newest first, and asks FenleLioKit
 * which provider class renders each one. getItemViewType turns the provider class, plus whether
 * the sender is the local user, into a view type. onCreateViewHolder instantiates that provider by
 * reflection and injects the loaders, the shared MediaPlayer, the listeners and the style, and
 * onBindViewHolder hands the message to the holder's provider. Listeners are copied into providers
 * only when holders are created, so holders created earlier keep the old listeners.
 */
package com.norletia.imkit.messages;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.norletia.im.core.message.system.ABCMessage;
import com.norletia.imkit.FenleLioKit;
import com.norletia.imkit.commons.ABCImageLoader;
import com.norletia.imkit.commons.ABCUserDataLoader;
import com.norletia.imkit.model.FENLELIOMessage;
import com.norletia.imkit.plug.provider.IMessageProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 消息列表适配器。位置 0 为最新的消息；每种消息内容由 FenleLioKit 登记的 provider 显示，
 * 每个条目一个 provider 实例，自己发出的与收到的分开建视图。
 */
public class ABCMsgListAdapter<MESSAGE extends FENLELIOMessage> extends RecyclerView.Adapter<ABCMsgListAdapter.ProviderHolder> {

    public interface OnMsgClickListener<MESSAGE extends FENLELIOMessage> {
        void onMessageClick(MESSAGE message);
    }

    public interface OnMsgLongClickListener<MESSAGE extends FENLELIOMessage> {
        void onMessageLongClick(MESSAGE message);
    }

    public interface OnAvatarClickListener<MESSAGE extends FENLELIOMessage> {
        void onAvatarClick(MESSAGE message);
    }

    public interface OnMsgStatusViewClickListener<MESSAGE extends FENLELIOMessage> {
        void onStatusViewClick(MESSAGE message);
    }

    static class ProviderHolder extends RecyclerView.ViewHolder {
        /**
         * Each holder owns its own provider instance, so a provider can keep per-view state
         * between binds.
         */
        final IMessageProvider provider;

        ProviderHolder(View itemView, IMessageProvider provider) {
            super(itemView);
            this.provider = provider;
        }
    }

    private final String senderId;
    private final ABCImageLoader imageLoader;
    private final ABCUserDataLoader userDataLoader;
    private final List<MESSAGE> items = new ArrayList<>();
    /**
     * viewType 为 providers 中的下标乘 2，自己发出的再加 1
     */
    private final List<Class<? extends IMessageProvider>> providerTypes = new ArrayList<>();
    /**
     * A single MediaPlayer shared by every provider this adapter creates, and exposed through
     * getMediaPlayer.
     */
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private LinearLayoutManager layoutManager;
    private ABCMessageListStyle style;
    /**
     * Set in onAttachedToRecyclerView, and null until the adapter is attached.
     */
    private Context context;

    private OnMsgClickListener<FENLELIOMessage> msgClickListener;
    private OnMsgLongClickListener<FENLELIOMessage> msgLongClickListener;
    private OnAvatarClickListener<FENLELIOMessage> avatarClickListener;
    private OnMsgStatusViewClickListener<FENLELIOMessage> msgStatusViewClickListener;

    public ABCMsgListAdapter(String senderId, ABCImageLoader imageLoader, ABCUserDataLoader userDataLoader) {
        this.senderId = senderId;
        this.imageLoader = imageLoader;
        this.userDataLoader = userDataLoader;
    }

    /**
     * Package-private, because ABCMessageListView.setAdapter is what calls it.
     */
    void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    void setStyle(ABCMessageListStyle style) {
        this.style = style;
    }

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setOnMsgClickListener(OnMsgClickListener<FENLELIOMessage> listener) {
        this.msgClickListener = listener;
    }

    public void setMsgLongClickListener(OnMsgLongClickListener<FENLELIOMessage> listener) {
        this.msgLongClickListener = listener;
    }

    public void setOnAvatarClickListener(OnAvatarClickListener<FENLELIOMessage> listener) {
        this.avatarClickListener = listener;
    }

    public void setMsgStatusViewClickListener(OnMsgStatusViewClickListener<FENLELIOMessage> listener) {
        this.msgStatusViewClickListener = listener;
    }

    /**
     * 语音外放方式：0 扬声器，1 耳机，2 听筒
     */
    public void setAudioPlayByEarPhone(int state) {
        // Before the adapter is attached there is no context, so the call does nothing.
        if (context == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // State 2 switches to communication mode with the speaker off. Any other value uses normal
        // mode with the speaker on only for 0, so 1 just turns the speaker off.
        if (state == 2) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(false);
        } else {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(state == 0);
        }
    }

    /**
     * Returns the live list, not a copy; changes made through it are not reported to the
     * RecyclerView.
     */
    public List<MESSAGE> getMessageList() {
        return items;
    }

    public void addToStart(MESSAGE message, boolean scroll) {
        // Index 0 holds the newest message, which the reverse layout shows as the bottom row.
        items.add(0, message);
        notifyItemInserted(0);
        if (scroll && layoutManager != null) {
            // Scrolling happens only after ABCMessageListView has supplied the layout manager.
            layoutManager.scrollToPosition(0);
        }
    }

    /**
     * Older messages are appended at the end, which is the top of the reversed list; for example,
     * with 20 items and 10 new ones, positions 20 to 29 are reported as inserted.
     */
    public void addToEnd(List<MESSAGE> messages) {
        int start = items.size();
        items.addAll(messages);
        notifyItemRangeInserted(start, messages.size());
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void deleteByIds(Long[] ids) {
        // Messages with a null id are never removed. One full refresh replaces per-item
        // notifications, because the removed rows may be scattered.
        List<Long> idList = Arrays.asList(ids);
        Iterator<MESSAGE> it = items.iterator();
        boolean changed = false;
        while (it.hasNext()) {
            ABCMessage message = it.next().getMessage();
            if (message != null && message.getMessageId() != null && idList.contains(message.getMessageId())) {
                it.remove();
                changed = true;
            }
        }
        if (changed) {
            notifyDataSetChanged();
        }
    }

    /**
     * 替换列表中同一条消息并刷新该条；不在列表中时不处理
     */
    public void updateMessage(FENLELIOMessage message) {
        for (int i = 0; i < items.size(); i++) {
            MESSAGE item = items.get(i);
            // A message matches either by an equal message id or by equals, and only the first
            // match is replaced.
            boolean sameId = item.getMessage() != null && message.getMessage() != null
                    && item.getMessage().getMessageId() != null
                    && item.getMessage().getMessageId().equals(message.getMessage().getMessageId());
            if (sameId || item.equals(message)) {
                // This is an unchecked cast, so nothing here checks that message is of the
                // adapter's MESSAGE type.
                items.set(i, (MESSAGE) message);
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        context = recyclerView.getContext();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private boolean isMine(FENLELIOMessage message) {
        // A message counts as the user's own when its sender equals the senderId given to the
        // constructor; a null message or a null sender counts as received.
        return message.getMessage() != null && message.getMessage().getSender() != null
                && message.getMessage().getSender().equals(senderId);
    }

    @Override
    public int getItemViewType(int position) {
        FENLELIOMessage message = items.get(position);
        // Content with no registered provider maps to the undefined provider from FenleLioKit.
        Class<? extends IMessageProvider> providerClass = FenleLioKit.getProvider(message.getMessage().getMessageContent());
        // providerTypes grows the first time each provider class is seen and never shrinks, so a
        // view type stays valid for the adapter's whole lifetime.
        int index = providerTypes.indexOf(providerClass);
        if (index < 0) {
            providerTypes.add(providerClass);
            index = providerTypes.size() - 1;
        }
        // For example, the third provider seen (index 2) gives 2 * 2 + 1 = 5 for a message the
        // user sent, and 4 for a received one.
        return index * 2 + (isMine(message) ? 1 : 0);
    }

    @Override
    public ProviderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reverses the encoding: 5 / 2 = 2 selects the provider, and 5 % 2 = 1 below marks the
        // view as the user's own.
        Class<? extends IMessageProvider> providerClass = providerTypes.get(viewType / 2);
        IMessageProvider provider;
        try {
            // Any reflective failure is wrapped in an IllegalStateException that names the
            // provider class, so creating the view fails loudly.
            provider = providerClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("provider needs a public no-arg constructor: " + providerClass, e);
        }
        provider.context = parent.getContext();
        provider.imageLoader = imageLoader;
        provider.userDataLoader = userDataLoader;
        provider.mediaPlayer = mediaPlayer;
        provider.msgClickListener = msgClickListener;
        provider.msgLongClickListener = msgLongClickListener;
        provider.avatarClickListener = avatarClickListener;
        provider.msgStatusViewClickListener = msgStatusViewClickListener;
        provider.density = parent.getContext().getResources().getDisplayMetrics().density;
        View view = provider.newView(parent, viewType % 2 == 1);
        // This fallback covers an adapter set on a RecyclerView other than ABCMessageListView:
        // defaults are parsed once and reused for every later holder.
        if (style == null) {
            style = ABCMessageListStyle.parse(parent.getContext(), null);
        }
        provider.applyStyle(style);
        return new ProviderHolder(view, provider);
    }

    @Override
    public void onBindViewHolder(ProviderHolder holder, int position) {
        // The position is stored on the provider before binding, because a holder is reused for
        // different positions over time.
        holder.provider.position = position;
        holder.provider.bindView(position, items.get(position));
    }
}
