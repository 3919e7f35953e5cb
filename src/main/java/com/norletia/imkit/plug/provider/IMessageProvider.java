/*
 * Base class for providers that render one message content type. Callers fill the public fields,
 * such as context, image loader, listeners and user data loader, before use. They then call
 * newView, applyStyle and the two-argument bindView. That bindView takes the content out of the
 * list message and passes it to the subclass's typed bindView.
 */
package com.norletia.imkit.plug.provider;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;

import com.norletia.im.core.message.content.ABCMessageContent;
import com.norletia.imkit.commons.ABCImageLoader;
import com.norletia.imkit.commons.ABCUserDataLoader;
import com.norletia.imkit.messages.ABCMessageListStyle;
import com.norletia.imkit.messages.ABCMsgListAdapter;
import com.norletia.imkit.model.FENLELIOMessage;

public abstract class IMessageProvider<CONTENT extends ABCMessageContent> {
    /**
     * newView implementations inflate with this context, so it must be set first.
     */
    public Context context;
    public ABCImageLoader imageLoader;
    public ABCMsgListAdapter.OnMsgClickListener<FENLELIOMessage> msgClickListener;
    public ABCMsgListAdapter.OnMsgLongClickListener<FENLELIOMessage> msgLongClickListener;
    public ABCMsgListAdapter.OnAvatarClickListener<FENLELIOMessage> avatarClickListener;
    public ABCMsgListAdapter.OnMsgStatusViewClickListener<FENLELIOMessage> msgStatusViewClickListener;
    public ABCUserDataLoader userDataLoader;
    public MediaPlayer mediaPlayer;
    public float density;
    public boolean scroll;
    public boolean isSelected;
    public int position;

    public Context getContext() {
        return context;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public ABCImageLoader getImageLoader() {
        return imageLoader;
    }

    public abstract void applyStyle(ABCMessageListStyle messageListStyle);

    public abstract View newView(ViewGroup viewGroup, boolean mine);

    public final void bindView(int position, FENLELIOMessage message) {
        // The cast is unchecked. Content of a different type fails only when the subclass's typed
        // override receives it.
        bindView(position, (CONTENT) message.getMessage().getMessageContent(), message);
    }

    public abstract void bindView(int position, CONTENT body, FENLELIOMessage message);

}
