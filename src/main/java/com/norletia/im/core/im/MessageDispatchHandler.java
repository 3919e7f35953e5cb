/*
 * Turns message lifecycle events from the MessageHandler interface into updates of one
 * ConversationController. Each callback sets fields on the message, such as conversation id,
 * receive time or send status, then hands it to control.setMessageRead, except checkDuplicate,
 * which calls setMessageStatus. Every boolean callback returns true unconditionally.
 * processMessage separately starts media uploads through DeviceHttpClient, and reset releases the
 * controller.
 */
package com.norletia.im.core.im;

import com.norletia.im.control.ConversationController;
import com.norletia.im.core.handler.MessageHandler;
import com.norletia.im.core.listener.ABCResultUploadCallback;
import com.norletia.im.core.message.content.ABCMediaContent;
import com.norletia.im.core.message.plug.ABCAudioMessage;
import com.norletia.im.core.message.plug.ABCImageMessage;
import com.norletia.im.core.message.plug.ABCVideoMessage;
import com.norletia.im.core.message.system.ABCMessage;
import com.norletia.im.core.message.system.ConversationType;
import com.norletia.im.core.message.type.ABCSendStatus;
import com.norletia.im.http.DeviceHttpClient;
import com.norletia.im.util.ALog;

/**
 * 消息事件分发
 */
public class MessageDispatchHandler implements MessageHandler {
    private ConversationController control;

    public MessageDispatchHandler(ConversationController control) {
        this.control = control;
    }

    /**
     * 收到消息，设置会话id后交给控制器
     *
     * @return 总是true
     */
    @Override
    public boolean needsAck(ABCMessage message, boolean displayNotification) {
        // Private chats are keyed by the other party: if the sender u1 is the current user and the
        // receiver is u2, the id becomes u2; otherwise it is the sender. Group chats use the
        // receiver, and other conversation types keep their existing id. getSender() must not be
        // null here.
        if (message.getConversationType() == ConversationType.PRIVATE) {
            if (message.getSender().equals(ABCIMClient.getInstance().getCurUid())) {
                message.setConversationId(message.getReceiver());
            } else {
                message.setConversationId(message.getSender());
            }
        } else if (message.getConversationType() == ConversationType.GROUP) {
            message.setConversationId(message.getReceiver());
        }

        // 收到消息，messageId置空，记录接收时间
        message.setMessageId(null);
        message.setRecTimestamp(System.currentTimeMillis());

        // Runs after the id and receive time are set, so the controller sees the final fields.
        control.setMessageRead(message, displayNotification);
        return true;
    }


    /**
     * 发送成功的回调
     *
     * @return 总是true
     */
    @Override
    public boolean acceptsMessage(ABCMessage message) {
        message.setSendStatus(ABCSendStatus.SENT);
        control.setMessageRead(message, false);
        return true;
    }

    /**
     * 发送失败的回调
     *
     * @return 总是true
     */
    @Override
    public boolean isDuplicate(ABCMessage message) {
        ALog.d("handleMessageFailure");
        message.setSendStatus(ABCSendStatus.FAILED);
        control.setMessageRead(message, false);
        return true;
    }

    /**
     * 消息发送中
     *
     * @return 总是true
     */
    @Override
    public boolean isExpired(ABCMessage message) {
        message.setSendStatus(ABCSendStatus.SENDING);
        // Outgoing messages are filed under the receiver, which for a private chat sent by the
        // current user matches the id needsAck would choose.
        message.setConversationId(message.getReceiver());
        control.setMessageRead(message, false);
        return true;
    }

    /**
     * 分发消息
     */
    @Override
    public void dispatchMessage(ABCMessage message) {
        control.setMessageRead(message, false);
    }

    @Override
    public void reset() {
        // Skips release when the constructor was given no controller.
        if (control != null) {
            control.release();
        }
    }

    /**
     * 上传媒体消息内容
     *
     * @param message            消息
     * @param resultUploadListener 结果
     */
    @Override
    public void processMessage(ABCMessage message, ABCResultUploadCallback<ABCMessage> resultUploadListener) {
        // Non-media content, and media types other than audio, image and video, start no upload,
        // so resultUploadListener is never called.
        if (message.getMessageContent() instanceof ABCMediaContent) {
            ABCMediaContent mediaMessage = (ABCMediaContent) message.getMessageContent();
            if (mediaMessage instanceof ABCAudioMessage) {
                DeviceHttpClient.getInstance().uploadAudioMessage(message, (ABCAudioMessage) message.getMessageContent(),
                        resultUploadListener);
            } else if (mediaMessage instanceof ABCImageMessage) {
                DeviceHttpClient.getInstance().uploadImageMessage(message, (ABCImageMessage) message.getMessageContent(),
                        resultUploadListener);
            } else if (mediaMessage instanceof ABCVideoMessage) {
                DeviceHttpClient.getInstance().uploadVideoMessage(message, (ABCVideoMessage) message.getMessageContent(),
                        resultUploadListener);
            }
        }
    }

    @Override
    public boolean checkDuplicate(ABCMessage message, boolean needsAck) {
        // Unlike the other callbacks, this one goes to setMessageStatus and passes needsAck
        // through.
        control.setMessageStatus(message, needsAck);
        return true;
    }

}
