/*
 * Builds outgoing chat messages for one conversation and hands them to a chat listener, and also
 * launches the whiteboard and video-call screens. The text, image, voice and prescription sends
 * each wrap their content in the matching message body. Each one then puts that body in an
 * ABCMessage addressed by the conversation's id and type, and passes it to dispatchMessage, which
 * forwards it to the listener or drops it when there is none. The whiteboard and video-call
 * methods create no message and start their activities directly. No method here reassigns the
 * constructor's state, so one instance serves one conversation.
 */
package com.jk.imlib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;

import com.norletia.im.call.kit.ui.ABCCallActivity;
import com.norletia.im.call.model.ABCCallSession;
import com.norletia.im.core.im.ABCIMClient;
import com.norletia.im.core.message.conversation.ABCConversation;
import com.norletia.im.core.message.plug.ABCAudioMessage;
import com.norletia.im.core.message.plug.ABCImageMessage;
import com.norletia.im.core.message.plug.ABCTextMessage;
import com.norletia.im.core.message.system.ABCMessage;
import com.norletia.im.core.message.system.ConversationType;
import com.norletia.im.mo.ABCUserInfo;
import com.fenlelio.sdk.wbui.mo.WeikeMo;
import com.fenlelio.sdk.wbui.util.PaperType;
import com.jk.imlib.ImManager;
import com.jk.imlib.bean.UserMo;
import com.jk.imlib.extmsg.model.PrescriptionMessage;
import com.jk.imlib.listener.ABCChatListener;
import com.jk.imlib.ui.wb.ABCWhiteBoardActivity;

import java.io.File;

/**
 * 医生和病人发送某些消息的工具类
 */
public class JKImMsgSendUtils {

    /**
     * Used to read the stored user profile and, in startWhiteBoard, as the Activity that launches
     * the whiteboard, so it must be an Activity when that method is called.
     */
    private Context context;
    protected ABCConversation conversation;
    protected ABCUserInfo peerUserInfo;
    protected ABCUserInfo selfUserInfo;
    private ABCChatListener chatListener;

    public JKImMsgSendUtils(Context context, ABCConversation conversation, ABCUserInfo peerUserInfo, ABCUserInfo selfUserInfo, ABCChatListener chatListener) {
        this.context = context;
        this.conversation = conversation;
        this.peerUserInfo = peerUserInfo;
        this.selfUserInfo = selfUserInfo;
        this.chatListener = chatListener;
    }

    /**
     * 向当前会话发送一条文本消息
     * @param text 待发送的消息文本
     */
    public void sendTextMsg(String text) {
        // The same text fills the first and third arguments, and the second is the peer's display
        // name, or an empty string when no peer info was given. A null text throws before anything
        // is built.
        ABCTextMessage abcMessage = ABCTextMessage.obtain(text.toString(),
                peerUserInfo != null ? peerUserInfo.getDisplayName() : "", text.toString());
        ABCMessage message = ABCMessage.obtain(conversation.getConversationId(),
                conversation.getConversationType(), abcMessage);
        this.dispatchMessage(message);
    }

    /**
     * 发送图片消息
     * @param imagePath 图片在本地的路径
     */
    public void sendImage(String imagePath) {
        // The sender name comes from the locally stored own profile, not from peerUserInfo, and it
        // is empty when no profile has been saved.
        UserMo userMo = PreferencesUtil.getInstance(context).getUserInfo();
        String senderName = userMo != null ? userMo.getName() : "";

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile reads only the image header: it returns no
        // bitmap but fills outWidth and outHeight, so no pixel memory is used. If the file can't
        // be decoded, both are left at -1, and those values go into the message unchanged.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        final int imageWidth = options.outWidth;
        final int imageHeight = options.outHeight;
        ABCImageMessage abcMessage = ABCImageMessage.obtain(imageWidth, imageHeight, imagePath, senderName, "发来一张图片");
        ABCMessage message = ABCMessage.obtain(conversation.getConversationId(), conversation.getConversationType(), abcMessage);
        this.dispatchMessage(message);
    }

    /**
     * 打开白板
     */
    public void startWhiteBoard() {
        long time = System.currentTimeMillis();
        ConversationType type = ConversationType.ROOM;
        WeikeMo weikeMo = new WeikeMo();
        weikeMo.paper_type= PaperType.PORTRAIT_16_9.value();
        // The board id is the launch time in milliseconds.
        weikeMo.id = time;
        // The context is cast to Activity, so calling this with any other kind of Context throws
        // ClassCastException.
        ABCWhiteBoardActivity.startWhiteBoardActivity((Activity) context, 2, weikeMo, conversation);
    }

    /**
     * 发送语音消息
     * @param file 语音文件
     * @param time 语音时长
     */
    public void sendVocie(File file, int time) {
        // peerUserInfo must be non-null here, because its display name is read directly, unlike in
        // sendTextMsg. time is passed through as the voice length.
        ABCAudioMessage abcAudioMessage = ABCAudioMessage.obtain(time, file.getPath(),
                peerUserInfo.getDisplayName(), "语音消息");
        ABCMessage message = ABCMessage.obtain(conversation.getConversationId(),
                conversation.getConversationType(), abcAudioMessage);
        this.dispatchMessage(message);
    }

    /** 发起视频通话
     * @param conversation 当前会话
     * @param userInfo 对方用户信息
     */
    public void sendVideoCall(ABCConversation conversation, ABCUserInfo userInfo){
        // The caller's identity is rebuilt from ImManager's stored user, not taken from the
        // selfUserInfo field, and the parameters shadow the fields of the same name. ImManager
        // must hold a user, or reading its uid throws.
        UserMo userMo = ImManager.getInstance().getUserInfo();
        ABCUserInfo selfUserInfo = new ABCUserInfo(userMo.getUid(), userMo.getName(), userMo.getPortraitUri());

        ABCCallSession session = new ABCCallSession();
        session.setSelfUserInfo(selfUserInfo);
        session.setUserInfo(userInfo);
        session.setSelfUid(userMo.getUid());
        session.setRecId(conversation.getConversationId());
        session.setType(conversation.getConversationType());
        // The sender id comes from the IM client's current uid, while the self uid above comes
        // from ImManager, so the two values are read from separate sources.
        session.setSendID(ABCIMClient.getInstance().getCurUid());
        ABCCallActivity.startCallActivityForABCKIT(ImManager.getInstance().getContext(), session, true);
    }

    /**
     * 发送处方类型的消息
     */
    public void sendPrescription(String disease, String headImg, String prescriptionUrl) {
        // The three prescription values go unchanged into the custom message body, and none of
        // them is checked.
        PrescriptionMessage msg = PrescriptionMessage.obtain(disease, headImg, prescriptionUrl);
        ABCMessage message = ABCMessage.obtain(conversation.getConversationId(), conversation.getConversationType(), msg);
        this.dispatchMessage(message);
    }

    /**
     * Every send method ends here. With no listener, the message is discarded without notice, so
     * sending has no effect unless the constructor received a listener.
     */
    private void dispatchMessage(ABCMessage message) {
        if (null != chatListener) {
            chatListener.sendMessage(message);
        }
    }

}
