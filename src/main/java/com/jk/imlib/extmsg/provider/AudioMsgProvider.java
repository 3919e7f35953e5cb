/*
 * Renders voice messages as a bubble whose width grows with the recording length, and plays them
 * through the inherited MediaPlayer when tapped. newView inflates the sent or received layout,
 * caches its views and registers this instance with the singleton ViewHolderController, so it has
 * to run before applyStyle and bindView, which both use those fields. bindView fills in the
 * duration, the unread dot and the send status. Its bubble click then picks pause, resume or a
 * fresh playVoice by comparing the message uuid with the controller's last played id and checking
 * isPaused. playVoice drives the speaker AnimationDrawable, and markVoiceRead stores the read flag
 * in the message extension and persists it through ABCIMClient.
 */
package com.jk.imlib.extmsg.provider;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norletia.im.R;
import com.norletia.im.core.im.ABCIMClient;
import com.norletia.im.core.listener.ABCResultCallback;
import com.norletia.im.core.message.plug.ABCAudioMessage;
import com.norletia.im.core.message.system.ABCMessage;
import com.norletia.im.mo.ABCUserInfo;
import com.norletia.im.util.ABCErrorCode;
import com.norletia.im.util.ALog;
import com.norletia.imkit.commons.ABCProvider;
import com.norletia.imkit.messages.ABCMessageListStyle;
import com.norletia.imkit.model.FENLELIOMessage;
import com.norletia.imkit.plug.provider.IMessageProvider;
import com.jk.imlib.bean.ext.AudioMessageExt;
import com.jk.imlib.utils.IMUtil;
import com.jk.imlib.utils.ViewHolderController;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.FileInputStream;
import java.io.IOException;

@ABCProvider(messageContent = ABCAudioMessage.class)
public class AudioMsgProvider extends IMessageProvider<ABCAudioMessage> implements ViewHolderController.ReplayVoiceListener {
    private TextView bubbleView;
    private CircleImageView avatarView;
    private TextView durationText;
    private ImageView voiceAnimView;
    private ImageView readStatusView;
    private ProgressBar sendingProgress;
    private ImageButton resendButton;
    private boolean isSendMessage;
    private ViewHolderController viewHolderController;
    /**
     * Opened only for local files so setDataSource can take its descriptor; the finally block in
     * playVoice closes it once the descriptor has been handed over.
     */
    private FileInputStream mediaInputStream;

    /**
     * Taken from voiceAnimView after an animation-list resource is set on it; the listeners in
     * playVoice start and stop it, so it must be assigned before playVoice is called.
     */
    private AnimationDrawable voiceAnimation;
    /**
     * Resource ids filled in by applyStyle: static speaker icons for idle rows and animation lists
     * for playing rows, each picked by isSendMessage.
     */
    private int sendSpeakerIcon;
    private int receiveSpeakerIcon;
    private int sendAnimRes;
    private int receiveAnimRes;

    /**
     * Set by pausePlayback and cleared only on completion, so a second tap on the same message
     * resumes instead of restarting.
     */
    private boolean isPaused = false;

    /**
     * Plays the message's audio from the start: it records the id, marks the message read, loads
     * the source and starts the animation and the player once prepared.
     */
    public void playVoice(String id, final FENLELIOMessage message) {
        // Recorded first so that a later tap can compare its uuid against this id.
        viewHolderController.setLastPlayId(id, isSendMessage);
        markVoiceRead(message);
        try {
            // Puts the player back to idle so a new data source can be set whether it was playing,
            // paused or finished.
            mediaPlayer.reset();
            String path = message.getMediaFilePath();
            if (!TextUtils.isEmpty(path)) {
                // Paths starting with http are streamed by URL; anything else is opened as a local
                // file and passed as a file descriptor.
                if (path.startsWith("http")) {
                    mediaPlayer.setDataSource(path);
                } else {
                    mediaInputStream = new FileInputStream(message.getMediaFilePath());
                    mediaPlayer.setDataSource(mediaInputStream.getFD());
                }
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // Remote sources prepare asynchronously so the network fetch does not block the UI
                // thread; local files prepare synchronously.
                if (path.startsWith("http")) {
                    mediaPlayer.prepareAsync();
                } else {
                    mediaPlayer.prepare();
                }
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        voiceAnimation.start();
                        mp.start();
                    }
                });
                // On completion the player is reset, isPaused is cleared and the static speaker
                // icon comes back, so the next tap on this row starts a new playback.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        voiceAnimation.stop();
                        // 播放完成
                        mp.reset();
                        isPaused = false;
                        if (isSendMessage) {
                            voiceAnimView.setImageResource(sendSpeakerIcon);
                        } else {
                            voiceAnimView.setImageResource(receiveSpeakerIcon);
                        }
                        markVoiceRead(message);
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (mediaInputStream != null) {
                    mediaInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Sets isRead to 1 in the audio extension, writes the content back into the message and saves
     * it; null input or non-audio content is ignored.
     */
    private void markVoiceRead(FENLELIOMessage canStatusMessage) {
        if (canStatusMessage == null ||
                canStatusMessage.getMessage() == null ) {
            return;
        }
        if (canStatusMessage.getMessage().getMessageContent() instanceof ABCAudioMessage) {
            ABCAudioMessage textMessage = (ABCAudioMessage) canStatusMessage.getMessage().getMessageContent();
            AudioMessageExt ext = IMUtil.getAudioMsgExt(textMessage);
            // A message without an extension gets a new one, so the read flag can always be
            // stored.
            if (ext == null) {
                ext = new AudioMessageExt();
            }
            ext.setIsRead(1);
            ABCAudioMessage abcImageMessage = IMUtil.setAudioMsgExt(textMessage, ext);
            ABCMessage msg = canStatusMessage.getMessage();


            msg.setMessageContent(abcImageMessage);

            // Persists the updated message; only a successful update hides the unread dot, and on
            // error the dot stays visible.
            ABCIMClient.getInstance().updateMsg(msg, new ABCResultCallback<ABCMessage>() {
                @Override
                public void onSuccess(ABCMessage data) {
                    if (readStatusView != null) {
                        readStatusView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(ABCErrorCode errorCode) {

                }
            });
        }
    }

    private void pausePlayback() {
        mediaPlayer.pause();
        isPaused = true;
    }

    @Override
    public void applyStyle(ABCMessageListStyle style) {

        // Icons are fixed resources rather than values from the style; the controller also
        // receives them so it can reset other rows when it stops their animations.
        sendSpeakerIcon = R.mipmap.icon_chat_speaker_blue_right;
        receiveSpeakerIcon = R.mipmap.icon_chat_speaker_blue_left;
        viewHolderController.setDrawable(sendSpeakerIcon, receiveSpeakerIcon);
        sendAnimRes = R.drawable.anim_send_voice;
        receiveAnimRes = R.drawable.anim_receive_voice;
        if (isSendMessage) {
            voiceAnimView.setImageResource(sendSpeakerIcon);
            if (style.getSendingProgressDrawable() != null) {
                sendingProgress.setProgressDrawable(style.getSendingProgressDrawable());
            }
            if (style.getSendingIndeterminateDrawable() != null) {
                sendingProgress.setIndeterminateDrawable(style.getSendingIndeterminateDrawable());
            }
        } else {
            voiceAnimView.setImageResource(receiveSpeakerIcon);
        }

        ViewGroup.LayoutParams params = avatarView.getLayoutParams();
        params.width = style.getAvatarWidth();
        params.height = style.getAvatarHeight();
        avatarView.setLayoutParams(params);
    }

    /**
     * Called through ViewHolderController to replay the last played message: it stops every
     * animation, puts the animated drawable back on this row and restarts from the beginning.
     */
    @Override
    public void replayVoice() {
        pausePlayback();
        viewHolderController.notifyAnimStop();
        if (isSendMessage) {
            voiceAnimView.setImageResource(sendAnimRes);
        } else {
            voiceAnimView.setImageResource(receiveAnimRes);
        }
        voiceAnimation = (AnimationDrawable) voiceAnimView.getDrawable();
        playVoice(viewHolderController.getLastPlayId(), (FENLELIOMessage) viewHolderController.getMessage());
    }

    @Override
    public void release() {
        try {
            // isPlaying throws IllegalStateException on a player in an invalid state, which is
            // caught here.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                viewHolderController.notifyAnimStop();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindView(final int position, ABCAudioMessage content, final FENLELIOMessage message) {

        // The stream type set here is replaced by STREAM_MUSIC in playVoice before each playback.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {

                // Returning false tells MediaPlayer the error was not handled, so the completion
                // listener still runs and resets the row.
                return false;
            }
        });

        boolean canShowAvatar;
        ABCUserInfo userInfo = message.getFromUser();
        // The user data loader may replace the sender info, keyed by uid or by the sender id as a
        // string when the message has no from-user.
        if (userDataLoader != null) {
            userInfo = userDataLoader.getUserInfoData(userInfo != null ? userInfo.getUid() :
                    String.valueOf(message.getMessage().getSender()), userInfo);
        }
        canShowAvatar = userInfo != null && userInfo.getAvatarUrl() != null && !userInfo.getAvatarUrl().isEmpty() ? true : false;
        if (canShowAvatar) {
            if (imageLoader != null) {
                imageLoader.loadAvatarImage(avatarView, userInfo);
            }
        } else if (imageLoader != null) {
            // The default head icon is only set when an image loader exists; with no loader the
            // avatar view is left as it is.
            avatarView.setImageResource(R.drawable.abc_headicon_default);
        }

        long duration = content.duration;
        String text = duration + context.getString(R.string.abc_symbol_second);


        // A quadratic in seconds gives the bubble width in dp: 10 s gives -4 + 45.26 + 75.214 =
        // 116.474, cast to 116, then multiplied by screen density. The width grows up to about 56
        // s and shrinks after that.
        int altValue = (int) ((duration * duration * -0.04D) + (duration * 4.526D) + 75.214D);
        bubbleView.setWidth((int) (altValue * density));
        durationText.setText(text);

        if (readStatusView != null) {
            boolean isReaded;
            AudioMessageExt audioMsgExt = IMUtil.getAudioMsgExt((content));
            // Only an extension with isRead equal to 1 counts as read; a missing extension shows
            // the unread dot.
            isReaded = audioMsgExt != null && audioMsgExt.getIsRead() == 1;
            int visibility = isReaded ? View.GONE : View.VISIBLE;
            readStatusView.setVisibility(visibility);
        }

        if (isSendMessage) {
            switch (message.getMessageStatus()) {
                case SEND_GOING:
                    sendingProgress.setVisibility(View.VISIBLE);
                    resendButton.setVisibility(View.GONE);
                    break;
                case SEND_FAILED:
                    sendingProgress.setVisibility(View.GONE);
                    resendButton.setVisibility(View.VISIBLE);
                    resendButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (msgStatusViewClickListener != null) {
                                msgStatusViewClickListener.onStatusViewClick(message);
                            }
                        }
                    });
                    break;
                case SEND_SUCCEED:
                    sendingProgress.setVisibility(View.GONE);
                    resendButton.setVisibility(View.GONE);
                    break;
            }
        } else {
            // Received rows only react to the draft and receive-in-progress statuses; other
            // statuses leave the resend button as it was.
            switch (message.getMessageStatus()) {
                case SEND_DRAFT:
                    resendButton.setVisibility(View.VISIBLE);
                    resendButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (msgStatusViewClickListener != null) {
                                msgStatusViewClickListener.onStatusViewClick(message);
                            }
                        }
                    });
                    break;
                case RECEIVE_GOING:
                    resendButton.setVisibility(View.GONE);
                    break;
            }
        }


        bubbleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msgClickListener != null) {
                    msgClickListener.onMessageClick(message);
                }
                viewHolderController.notifyAnimStop();
                viewHolderController.setMessage(message);
                if (isSendMessage) {
                    voiceAnimView.setImageResource(sendAnimRes);
                } else {
                    voiceAnimView.setImageResource(receiveAnimRes);
                }

                //获取Drawable对象
                voiceAnimation = (AnimationDrawable) voiceAnimView.getDrawable();
                // Registers this row's animation view under the message uuid so the controller can
                // stop it when another row starts playing.
                viewHolderController.addView(message.getMessage().getUuid(), voiceAnimView);
                ALog.e("ABCVoiceProvider", "MediaPlayer playing " + mediaPlayer.isPlaying() + "  now position " + position);

                // If this message was the last one played, a tap pauses it when playing or resumes
                // it when paused, and otherwise starts it again; a tap on a different message
                // stops all animations and plays it from the start.
                if (message.getMessage().getUuid().equals(viewHolderController.getLastPlayId())) {
                    if (mediaPlayer.isPlaying()) {
                        pausePlayback();
                        voiceAnimation.stop();
                        if (isSendMessage) {
                            voiceAnimView.setImageResource(sendSpeakerIcon);
                        } else {
                            voiceAnimView.setImageResource(receiveSpeakerIcon);
                        }
                    } else if (isPaused) {
                        mediaPlayer.start();
                        voiceAnimation.start();
                    } else {
                        viewHolderController.notifyAnimStop();
                        playVoice(message.getMessage().getUuid(), message);
                    }
                } else {
                    viewHolderController.notifyAnimStop();
                    playVoice(message.getMessage().getUuid(), message);
                }

            }
        });
        bubbleView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (msgLongClickListener != null) {
                    msgLongClickListener.onMessageLongClick(message);
                }
                // Returning true consumes the long press so the click handler does not also fire.
                return true;
            }
        });
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (avatarClickListener != null) {
                    avatarClickListener.onAvatarClick(message);
                }
            }
        });
    }

    /**
     * Received layouts get the read-status view, and sent layouts get the progress bar.
     */
    @Override
    public View newView(ViewGroup parent, boolean isSender) {
        View view;
        if (isSender) {
            view = LayoutInflater.from(context).inflate(R.layout.item_msg_voice_send, parent, false);
            sendingProgress = view.findViewById(R.id.abc_pb_msgitem_sending);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_msg_voice_receiver, parent, false);
            readStatusView = view.findViewById(R.id.abc_iv_msgitem_read_status);
        }
        isSendMessage = isSender;
        bubbleView = view.findViewById(R.id.abc_tv_msgitem_message);
        avatarView = view.findViewById(R.id.abc_iv_msgitem_avatar);
        voiceAnimView = view.findViewById(R.id.abc_iv_msgitem_voice_anim);
        durationText = view.findViewById(R.id.abc_tv_voice_length);
        resendButton = view.findViewById(R.id.abc_ib_msgitem_resend);
        // All rows share the same controller, and each new view becomes the controller's replay
        // listener.
        viewHolderController = ViewHolderController.getInstance();
        viewHolderController.setReplayVoiceListener(this);
        return view;
    }
}
