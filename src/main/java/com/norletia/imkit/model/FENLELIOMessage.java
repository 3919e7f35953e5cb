/*
 * Wraps one IM message for the message list and works out display values from its content object:
 * sender, text, local-or-remote media path, duration, image aspect ratio and a send/receive
 * status. Each getter reads message.getMessageContent() again and branches on the content's
 * concrete type, so nothing is cached and a content change shows on the next call. equals and
 * hashCode use the uuid when either side has one and otherwise the messageId. As a result, two
 * wrappers around separate copies of one message match in lists and hash sets.
 */
package com.norletia.imkit.model;

import android.text.TextUtils;

import com.norletia.im.core.im.ABCIMClient;
import com.norletia.im.core.message.content.ABCMediaContent;
import com.norletia.im.core.message.content.ABCMessageContent;
import com.norletia.im.core.message.plug.ABCAudioMessage;
import com.norletia.im.core.message.plug.ABCImageMessage;
import com.norletia.im.core.message.plug.ABCTextMessage;
import com.norletia.im.core.message.plug.ABCVideoMessage;
import com.norletia.im.core.message.system.ABCMessage;
import com.norletia.im.core.message.type.ABCSendStatus;
import com.norletia.im.mo.ABCUserInfo;

import java.io.File;

/**
 * 消息列表中的一条消息。两条的 uuid 相同（无 uuid 时 messageId 相同）即视为同一条。
 */
public class FENLELIOMessage {

    public enum MessageStatus {
        SEND_DRAFT,
        SEND_GOING,
        SEND_SUCCEED,
        SEND_FAILED,
        RECEIVE_GOING,
        RECEIVE_SUCCEED,
        RECEIVE_FAILED
    }

    private final ABCMessage message;
    private int progress;

    public FENLELIOMessage(ABCMessage message) {
        this.message = message;
    }

    public ABCMessage getMessage() {
        return message;
    }

    /**
     * 消息自带的发送者信息；没有时只有发送者 id
     */
    public ABCUserInfo getFromUser() {
        ABCMessageContent content = message.getMessageContent();
        if (content != null && content.getUserInfo() != null) {
            return content.getUserInfo();
        }
        // The fallback builds a new user object from the sender id alone, with the other two
        // constructor arguments null.
        return new ABCUserInfo(message.getSender(), null, null);
    }

    public String getText() {
        ABCMessageContent content = message.getMessageContent();
        if (content instanceof ABCTextMessage) {
            return ((ABCTextMessage) content).text;
        }
        // Content that is not text falls back to its searchable word; when there is no content at
        // all, the message's own searchable word is used.
        return content != null ? content.getSearchableWord() : message.getSearchableWord();
    }

    /**
     * 本地文件存在时为本地路径，否则为上传后的地址
     */
    public String getMediaFilePath() {
        ABCMessageContent content = message.getMessageContent();
        if (content instanceof ABCMediaContent) {
            ABCMediaContent media = (ABCMediaContent) content;
            // This checks the file system on every call, so a path whose file has since been
            // deleted falls through to the remote URL.
            if (!TextUtils.isEmpty(media.getFilePath()) && new File(media.getFilePath()).exists()) {
                return media.getFilePath();
            }
            return media.getUrl();
        }
        return null;
    }

    /**
     * 语音、视频的时长（秒）
     */
    public long getDuration() {
        ABCMessageContent content = message.getMessageContent();
        if (content instanceof ABCAudioMessage) {
            return ((ABCAudioMessage) content).duration;
        } else if (content instanceof ABCVideoMessage) {
            return ((ABCVideoMessage) content).duration;
        }
        return 0;
    }

    /**
     * 图片宽高比，未知时为 0
     */
    public float getImageScale() {
        ABCMessageContent content = message.getMessageContent();
        if (content instanceof ABCImageMessage) {
            ABCImageMessage image = (ABCImageMessage) content;
            // Width divided by height, e.g. 800 x 600 gives 1.333; a zero or negative height
            // returns 0 instead of dividing.
            return image.height > 0 ? (float) image.width / image.height : 0;
        }
        return 0;
    }

    /**
     * 上传进度（0~100）
     */
    public int getProgress() {
        return progress;
    }

    public MessageStatus getMessageStatus() {
        ABCSendStatus status = message.getSendStatus();
        // The sender is compared with the current user id; a null sender counts as not mine.
        boolean mine = message.getSender() != null && message.getSender().equals(ABCIMClient.getInstance().getCurUid());
        // Incoming messages always report RECEIVE_SUCCEED whatever their send status, so
        // RECEIVE_GOING and RECEIVE_FAILED never come out of this method.
        if (!mine) {
            return MessageStatus.RECEIVE_SUCCEED;
        }
        // A message of mine that has no send status is treated as sent.
        if (status == null) {
            return MessageStatus.SEND_SUCCEED;
        }
        // READY_ATTACHED and SENDING both show as in progress, FAILED shows as failed, and every
        // other status maps to SEND_SUCCEED.
        switch (status) {
            case READY_ATTACHED:
            case SENDING:
                return MessageStatus.SEND_GOING;
            case FAILED:
                return MessageStatus.SEND_FAILED;
            default:
                return MessageStatus.SEND_SUCCEED;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FENLELIOMessage)) {
            return false;
        }
        ABCMessage other = ((FENLELIOMessage) o).message;
        if (message == null || other == null) {
            return message == other;
        }
        // The uuid wins when either side has one. If only one side has a uuid, TextUtils.equals
        // returns false even when the messageIds agree.
        if (!TextUtils.isEmpty(message.getUuid()) || !TextUtils.isEmpty(other.getUuid())) {
            return TextUtils.equals(message.getUuid(), other.getUuid());
        }
        // Both uuids are empty here; a null messageId on this side never matches, even against
        // another null.
        return message.getMessageId() != null && message.getMessageId().equals(other.getMessageId());
    }

    @Override
    public int hashCode() {
        if (message == null) {
            return 0;
        }
        // This mirrors equals: a non-empty uuid is hashed, otherwise the messageId, so equal
        // wrappers get equal hashes.
        if (!TextUtils.isEmpty(message.getUuid())) {
            return message.getUuid().hashCode();
        }
        return message.getMessageId() != null ? message.getMessageId().hashCode() : 0;
    }
}
