/*
 * Reads and writes JSON extension objects kept in the extra fields of IM messages, their sender
 * user info and conversations, parsing with fastjson and falling back to new empty objects when an
 * extra is missing or fails to parse. A conversation's ConversationExt is the shared state:
 * setMsgCommonExt and setUserCommonExt copy it, plus the logged-in user's profile, onto outgoing
 * messages. updateConversationExt merges incoming messages back into it and persists it. When a
 * message disagrees with the stored status or ask id, resolveConflict asks the server for the
 * latest interrogation and overwrites the stored values asynchronously. It also builds
 * conversation preview text, skipping bookkeeping message types by looking at nearby messages.
 */
package com.jk.imlib.utils;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import cn.ralvonia.api.utils.SignUtils;

import com.norletia.im.call.kit.message.CallEndMessage;
import com.norletia.im.core.im.ABCIMClient;
import com.norletia.im.core.message.content.ABCMessageContent;
import com.norletia.im.core.message.conversation.ABCConversation;
import com.norletia.im.core.message.plug.ABCAudioMessage;
import com.norletia.im.core.message.plug.ABCImageMessage;
import com.norletia.im.core.message.plug.ABCRecallMessage;
import com.norletia.im.core.message.plug.ABCTextMessage;
import com.norletia.im.core.message.plug.ABCVideoMessage;
import com.norletia.im.core.message.system.ABCMessage;
import com.norletia.im.core.message.system.ConversationType;
import com.norletia.im.util.ALog;
import com.norletia.imkit.model.FENLELIOMessage;
import com.alibaba.fastjson.JSON;
import com.jk.imlib.ImManager;
import com.jk.imlib.bean.UserMo;
import com.jk.imlib.bean.UserRoleType;
import com.jk.imlib.bean.ext.AudioMessageExt;
import com.jk.imlib.bean.ext.ConversationExt;
import com.jk.imlib.bean.ext.MessageExt;
import com.jk.imlib.bean.ext.UserInfoExt;
import com.jk.imlib.extmsg.model.HealthProductsMessage;
import com.jk.imlib.extmsg.model.PrescriptionMessage;
import com.jk.imlib.extmsg.model.ShowTimeMessage;
import com.jk.imlib.extmsg.model.StatusChangeMessage;
import com.jk.imlib.extmsg.model.SystemMessage;
import com.jk.imlib.extmsg.model.UserInfoMessage;
import com.jk.imlib.net.ApiClient;
import com.jk.imlib.net.entity.BaseResponse;
import com.jk.imlib.net.entity.LatestInterrogation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class IMUtil {
    /**
     * A null message yields an empty MessageExt, so callers can call setters on the result without
     * their own null check.
     */
    public static MessageExt getMsgExt(ABCMessage e){
        if (e == null){
            return new MessageExt();
        }
        return getMsgExt(e.getMessageContent());
    }
    /**
     * Gets its result by parsing the content's extra. It falls back to a new MessageExt when the
     * content is null, the extra is empty, or reading or parsing throws.
     */
    public static MessageExt getMsgExt(ABCMessageContent m){
        MessageExt messageExt = new MessageExt();
        if (m != null){
            // The outer try covers exceptions thrown by getExtra itself; the inner one covers
            // parse failures of malformed JSON.
            try{
                if (!TextUtils.isEmpty(m.getExtra())){
                    try{
                        messageExt = JSON.parseObject(m.getExtra(), MessageExt.class);
                    }catch (Exception e){
                        e.printStackTrace();
                        messageExt = new MessageExt();
                    }
                }
            }catch (Exception e){
                messageExt = new MessageExt();
                e.printStackTrace();
            }
        }
        return messageExt;
    }
    /**
     * Mirrors getMsgExt for audio messages: an empty AudioMessageExt is returned for a null
     * message, an empty extra, or unparsable JSON.
     */
    public static AudioMessageExt getAudioMsgExt(ABCAudioMessage audioMessage) {
        AudioMessageExt audioMessageExt = new AudioMessageExt();
        if(audioMessage!=null){
            try{
                if (!TextUtils.isEmpty(audioMessage.getExtra())){
                    try{
                        audioMessageExt=JSON.parseObject(audioMessage.getExtra(),AudioMessageExt.class);
                    }catch (Exception e){
                        e.printStackTrace();
                        audioMessageExt=new AudioMessageExt();
                    }
                }
            }catch (Exception e){
                audioMessageExt=new AudioMessageExt();
                e.printStackTrace();
            }
        }
        return audioMessageExt;
    }

    /**
     * Overwrites the whole extra string with the serialized ext, so anything stored there that
     * AudioMessageExt does not model is dropped. It returns null when either argument is null;
     * otherwise it returns the same instance.
     */
    public static ABCAudioMessage setAudioMsgExt(ABCAudioMessage message, AudioMessageExt messageExt){
        if(message==null || messageExt==null) return null;
        message.setExtra(JSON.toJSONString(messageExt));
        return message;
    }


    /**
     * Replaces the content's extra entirely, so callers read with getMsgExt, change fields, and
     * write back to keep existing values. A null message or content ends in the catch and is only
     * logged.
     */
    public static void setMsgExt(ABCMessage message, MessageExt messageExt){
        try {
            ABCMessageContent m = message.getMessageContent();
            m.setExtra(JSON.toJSONString(messageExt));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Writes into the sender user info's extra; if the content has no user info, the resulting
     * NullPointerException is caught and nothing is stored.
     */
    public static void setUserExt(ABCMessage message, UserInfoExt messageExt){
        try {
            ABCMessageContent m = message.getMessageContent();
            m.getUserInfo().setExtra(JSON.toJSONString(messageExt));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each link from message to content to user info to extra is checked before parsing; any gap
     * or parse error leaves the empty default.
     */
    public static UserInfoExt getUserExt(ABCMessage message){
        UserInfoExt userInfoExt = new UserInfoExt();
        if(message != null) {
            try {
                if (message.getMessageContent() != null && message.getMessageContent().getUserInfo() != null && !TextUtils.isEmpty(message.getMessageContent().getUserInfo().getExtra())){
                    userInfoExt = JSON.parseObject(message.getMessageContent().getUserInfo().getExtra(), UserInfoExt.class);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return userInfoExt;
    }

    /**
     * Serializing and saving happen together: each call persists the conversation through the IM
     * client with no callback, not just an in-memory change.
     */
    public static void setConversationExt(ABCConversation conversation, ConversationExt ext){
        if (conversation == null || ext == null)
            return;
        try {
            conversation.setExtra(JSON.toJSONString(ext));
            ABCIMClient.getInstance().createOrUpdateConversation(conversation, null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static ConversationExt getConversationExt(ABCConversation conversation){
        ConversationExt ext = new ConversationExt();
        if (conversation != null){
            try {
                if (conversation.getExtra() != null && !TextUtils.isEmpty(conversation.getExtra())) {
                    ext = JSON.parseObject(conversation.getExtra(), ConversationExt.class);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return ext;
    }


    /**
     * Stamps a message with the status, ask id, archive id and send time stored on its
     * conversation, which is looked up by conversation type and receiver. Other fields already in
     * the message's extra survive because the existing ext is read first.
     */
    public static void setMsgCommonExt(ABCMessage msg){
        try {
            //执行业务逻辑
            ABCConversation conversation = ABCIMClient.getInstance().getConversationSync(msg.getConversationType(), msg.getReceiver());
            ConversationExt conversationExt = getConversationExt(conversation);
            if(conversationExt!=null) {
                MessageExt msgExt = getMsgExt(msg);
                msgExt.setConversationStatus(conversationExt.getConversationStatus());
                msgExt.setAskId(conversationExt.getAskId());
                msgExt.setArchiveId(conversationExt.getArchiveId());
                msgExt.setSendTime(conversationExt.getSendTime());
                setMsgExt(msg, msgExt);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fills the sender user-info extra field by field. Department, hospital, title, sex and age
     * start from the conversation's stored sender info, and each is replaced by the logged-in
     * user's own value when that value is non-empty. Example: stored hospital "A" and an empty
     * profile hospital keep "A"; a profile hospital "B" gives "B". Unlike setMsgCommonExt, the
     * lookup here sits outside the try, so exceptions from it propagate to the caller.
     */
    public static void setUserCommonExt(ABCMessage msg){
        if (msg == null)
            return;
        //执行业务逻辑
        ABCConversation conversation = ABCIMClient.getInstance().getConversationSync(msg.getConversationType(), msg.getReceiver());
        ConversationExt conversationExt = getConversationExt(conversation);
        UserInfoExt senderExtInfo = conversationExt.getSenderExtInfo() != null ? conversationExt.getSenderExtInfo() : new UserInfoExt();
        String hospitalName = senderExtInfo.getHospitalName();
        String doctorTitle = senderExtInfo.getDoctorTitle();
        String departmentName = senderExtInfo.getDepartmentName();
        String sex = senderExtInfo.getSex();
        String age = senderExtInfo.getAge();
        UserMo userMo = ImManager.getInstance().getUserInfo();
        if (userMo != null && userMo.getExt()!=null) {
            if (!TextUtils.isEmpty(userMo.getExt().getDepartmentName()))
                departmentName = userMo.getExt().getDepartmentName();
            if (!TextUtils.isEmpty(userMo.getExt().getHospitalName()))
                hospitalName = userMo.getExt().getHospitalName();
            if (!TextUtils.isEmpty(userMo.getExt().getDoctorTitle()))
                doctorTitle = userMo.getExt().getDoctorTitle();
            if (!TextUtils.isEmpty(userMo.getExt().getSex()))
                sex = userMo.getExt().getSex();
            if (!TextUtils.isEmpty(userMo.getExt().getAge()))
                age = userMo.getExt().getAge();
        }
        try {
            UserInfoExt userInfoExt = IMUtil.getUserExt(msg);
            userInfoExt.setAge(age);
            userInfoExt.setSex(sex);
            userInfoExt.setHospitalName(hospitalName);
            userInfoExt.setDoctorTitle(doctorTitle);
            userInfoExt.setDepartmentName(departmentName);
            // A nonzero source type is what updateConversationExt copies onto the conversation and
            // its sender info on the receiving side.
            userInfoExt.setSourceType(1);
            IMUtil.setUserExt(msg, userInfoExt);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Merges a message into the conversation's ext and saves it. Ask id, archive id and each
     * sender profile field overwrite stored values only when non-empty, so a message with blank
     * fields never erases known data. A source type of 0 counts as absent. The force flag only
     * affects the conflict check below.
     */
    public static void updateConversationExt(ABCConversation conversation, ABCMessage msg, boolean force){
        if (conversation == null || msg == null)
            return;
        try {
            MessageExt msgExt = IMUtil.getMsgExt(msg);
            ConversationExt conversationExt = IMUtil.getConversationExt(conversation);
            if (!TextUtils.isEmpty(msgExt.getAskId()))
                conversationExt.setAskId(msgExt.getAskId());
            if (!TextUtils.isEmpty(msgExt.getArchiveId()))
                conversationExt.setArchiveId(msgExt.getArchiveId());
            UserInfoExt userInfoExt = IMUtil.getUserExt(msg);

            if (userInfoExt != null){
                UserInfoExt senderExt = conversationExt.getSenderExtInfo();
                if(senderExt==null){
                    senderExt = new UserInfoExt();
                }
                if (!TextUtils.isEmpty(userInfoExt.getDepartmentName()))
                    senderExt.setDepartmentName(userInfoExt.getDepartmentName());
                if (!TextUtils.isEmpty(userInfoExt.getDoctorTitle()))
                    senderExt.setDoctorTitle(userInfoExt.getDoctorTitle());
                if (!TextUtils.isEmpty(userInfoExt.getHospitalName()))
                    senderExt.setHospitalName(userInfoExt.getHospitalName());
                if (!TextUtils.isEmpty(userInfoExt.getSex()))
                    senderExt.setSex(userInfoExt.getSex());
                if (!TextUtils.isEmpty(userInfoExt.getAge()))
                    senderExt.setAge(userInfoExt.getAge());
                if(userInfoExt.getSourceType()!=0) {
                    senderExt.setSourceType(userInfoExt.getSourceType());
                    conversationExt.setSourceType(userInfoExt.getSourceType());
                }

                conversationExt.setSenderExtInfo(senderExt);
            }
            // Status changes apply only when the message's send time is strictly newer than the
            // stored one. Example: with stored time 1000, a late offline message with time 900 is
            // ignored, so older history cannot roll back the status; a message with 1200 replaces
            // the status, the time and the ask id.
            if ((msg.getMessageContent() instanceof StatusChangeMessage)){//状态改变需要记录时间戳
                ALog.d("updateConversationExt", "收到状态改变消息", "当前状态", conversationExt.getConversationStatus(), "改变为", msgExt.getConversationStatus());
                if (msgExt.getSendTime() > conversationExt.getSendTime()){//记录状态改变最新的时间戳，防止拉取的离线消息将最新的状态覆盖
                    conversationExt.setConversationStatus(msgExt.getConversationStatus());
                    conversationExt.setSendTime(msgExt.getSendTime());
                    conversationExt.setAskId(msgExt.getAskId());
                    // Because && binds tighter than ||, coupon and department data are copied when
                    // the message carries a department name, or when its ask id is non-null and
                    // differs from the ask id the coupon data was last recorded for.
                    if (!TextUtils.isEmpty(msgExt.getDepartmentName()) || msgExt.getAskId() != null && !msgExt.getAskId().equals(conversationExt.getCouponReceiveAskId())) {//防止状态改变第一时间，IMExt可能为空，但大多数情况如果不为空则是有效的取值
                        conversationExt.setCouponReceive(msgExt.getCouponReceive());
                        conversationExt.setDepartmentName(msgExt.getDepartmentName());
                        conversationExt.setCouponReceiveAskId(msgExt.getAskId());
                    }
                }
            }else if((msg.getMessageContent() instanceof ShowTimeMessage)&&!msg.getSender().equals(ABCIMClient.getInstance().getCurUid())){
                conversationExt.setLastShowDateTime(msg.getRecTimestamp());
            }
            //防止消息延时，导致会话状态还原到最新的消息状态，所以采取，同步（上报服务）
            if (!force && msgExt.getConversationStatus() != conversationExt.getConversationStatus() || msgExt.getAskId() != null && !msgExt.getAskId().equals(conversationExt.getAskId())) {
                resolveConflict(conversation.getConversationId(), ABCIMClient.getInstance().getCurUid(), conversation);
            }
            IMUtil.setConversationExt(conversation, conversationExt);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when the client is logged out or any input is null. Text messages show their text
     * alone. Other known types show a bracketed label, prefixed with "senderName:" outside private
     * conversations. Bookkeeping types are replaced by the preview of a nearby message through
     * getLatestShowText.
     */
    public static CharSequence getMessageSimpleShowTxt(ABCMessage message, TextView tv) {
        if (!ABCIMClient.getInstance().isLogin() || message == null || message.getMessageContent() == null || tv == null)
            return "";

        ABCMessageContent messageContent = message.getMessageContent();
        boolean isPrivate = message.getConversationType() == ConversationType.PRIVATE;
        String senderName = "";
        if (messageContent.getUserInfo() != null) {
            senderName = messageContent.getUserInfo().getDisplayName();
        }
        CharSequence showTxt = "";
        if (messageContent instanceof ABCTextMessage) {
            ABCTextMessage messageTxt = (ABCTextMessage) messageContent;
            showTxt = messageTxt.text;
        } else if (messageContent instanceof ABCImageMessage) {//暂定，显示为图片
            showTxt = isPrivate ? "[图片]" : String.format("%s:[图片]", senderName);
        } else if (messageContent instanceof ABCAudioMessage) {//暂定，显示为语音
            showTxt = isPrivate ? "[语音]" : String.format("%s:[语音]", senderName);
        } else if (messageContent instanceof ABCRecallMessage) {
            showTxt = isPrivate ? "[撤回了一条消息]" : String.format("%s:[撤回了一条消息]", senderName);
        }else if (messageContent instanceof ABCVideoMessage) {
            showTxt = isPrivate ? "[小视频]" : String.format("%s:[小视频]", senderName);
        }else if (messageContent instanceof PrescriptionMessage) {
            showTxt = isPrivate ? "[处方笺]" : String.format("%s:[处方笺]", senderName);
        }else if (messageContent instanceof UserInfoMessage) {
            showTxt = isPrivate ? "[健康档案]" : String.format("%s:[健康档案]", senderName);
        }else if (messageContent instanceof HealthProductsMessage) {
            // Doctors never get a health-product preview; they see the nearest other message
            // instead, matching the skip rule in getLatestShowText.
            showTxt = ImManager.getInstance().getUserRole() == UserRoleType.DOCTOR ? getLatestShowText(message,tv) : isPrivate ? "[安康推荐]" : String.format("%s:[安康推荐]", senderName);
        }else if(messageContent instanceof SystemMessage){
            //患者端，显示系统消息，医生端显示为最近一条正常消息
            showTxt = ABCIMClient.getInstance().getCurUid().equals(message.getSender())||ImManager.getInstance().getUserRole() == UserRoleType.DOCTOR ? getLatestShowText(message,tv) : ((SystemMessage)message.getMessageContent()).getContent();
        }else if(messageContent instanceof StatusChangeMessage){
            showTxt = getLatestShowText(message,tv);
        }else if(messageContent instanceof ShowTimeMessage){
            showTxt = getLatestShowText(message,tv);
        }else if(messageContent instanceof CallEndMessage){
            showTxt = "[视频会话]";
        }
        else {
            // Unknown content types are logged as full JSON before the generic label is returned.
            ALog.e(JSON.toJSONString(message));
            showTxt = "[未知消息类型]";
        }
        return showTxt;
    }

    /**
     * Fetches up to 20 messages of the same conversation relative to this message's timestamp. It
     * returns the preview of the first one, in the order returned, that is not skipped. If every
     * fetched message is skipped or none exist, the result is "". The chosen message is never a
     * type that delegates back here, so the recursion through getMessageSimpleShowTxt stops after
     * one level.
     */
    private static CharSequence getLatestShowText(ABCMessage message, TextView tv) {
        List<ABCMessage> messages = ABCIMClient.getInstance().getMessagesSync(message.getConversationType(),message.getConversationId(),message.getTimestamp(), 20);
        CharSequence showText = "";
        if(messages!=null&&!messages.isEmpty()){
            for (ABCMessage abcMessage:messages) {
                if(abcMessage.getMessageContent() instanceof StatusChangeMessage || abcMessage.getMessageContent() instanceof ShowTimeMessage)
                    continue;
                if(abcMessage.getMessageContent() instanceof SystemMessage){
                    if (ABCIMClient.getInstance().getCurUid().equals(abcMessage.getSender())||ImManager.getInstance().getUserRole() == UserRoleType.DOCTOR){
                        continue;
                    }
                }
                if(abcMessage.getMessageContent() instanceof HealthProductsMessage&&ImManager.getInstance().getUserRole() == UserRoleType.DOCTOR){
                    continue;
                }
                showText = getMessageSimpleShowTxt(abcMessage,tv);
                break;
            }
        }
        return showText;
    }

    /**
     * One cached Paint is reused across calls; each call only resets its text size before
     * measuring.
     */
    private static Paint textPaint;
    /**
     * Height is ceil(descent - top) + 2 pixels. Example: top -30.2 and descent 7.9 give ceil(38.1)
     * = 39, so the method returns 41.
     */
    public static int getFontHeight(TextView text) {
        if(textPaint==null){
            textPaint = new Paint();
        }
        textPaint.setTextSize(text.getTextSize());
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }

    /**
     * The role decides which argument fills which query field. updateConversationExt passes the
     * conversation id as doctorId and the current user as patientId. For a doctor this sends the
     * current user as the doctor and the conversation id as the patient; for a patient it is the
     * reverse.
     */
    public static void resolveConflict(String doctorId, String patientId, ABCConversation conversation){
        final boolean isDoctor = ImManager.getInstance().getUserRole() == UserRoleType.DOCTOR;
        String asker =isDoctor?patientId:doctorId;
        String receiver = isDoctor?doctorId:patientId;

        // The map holds the same three query values the request sends, so the patient-side call
        // can be signed over them; the doctor-side call carries no signature.
        Map<String,Object> lastConditon = new HashMap<>();
        lastConditon.put("doctorId",asker);
        lastConditon.put("isPushMsg","1");
        lastConditon.put("patientId",receiver);
        Observable<BaseResponse<LatestInterrogation>> lastApi = isDoctor?
                ApiClient.getImLibApi().getLatestInterrogation(asker,"1",receiver):
                ApiClient.getImLibApi().getLatestInterrogationPaient(asker,"1", receiver, SignUtils.signValue(lastConditon, "YOUR_SIGN_KEY"));
        // From here on, mapping and onNext run on an io thread, so the conversation save in onNext
        // happens off the calling thread. The subscription is not kept, so it cannot be cancelled.
        lastApi.observeOn(Schedulers.io()) //切换到io线程进行数据处理
                .map(new Func1<BaseResponse<LatestInterrogation>, LatestInterrogation>() {
                    @Override
                    public LatestInterrogation call(BaseResponse<LatestInterrogation> loginResultBaseResponse) {
                        // Any exception thrown while unwrapping here, or by the request, goes to
                        // onError, which only logs and leaves the conversation as last saved.
                        return ApiClient.pretreat(loginResultBaseResponse);
                    }
                })
                .subscribe(new Observer<LatestInterrogation>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                    @Override
                    public void onNext(LatestInterrogation lastInterrogationBean) {
                        // Updates happen only with a non-null status and a nonzero ask id. The ext
                        // is re-read from the conversation at callback time, so merges saved in
                        // the meantime are kept and only status and ask id are overwritten.
                        if(lastInterrogationBean.getConStatus()!=null&&lastInterrogationBean.getAskId()!=0){
                            final int con_status = lastInterrogationBean.getConStatus();
                            final long askId = lastInterrogationBean.getAskId();
                            ConversationExt conversationExt = IMUtil.getConversationExt(conversation);
                            conversationExt.setConversationStatus(con_status);
                            conversationExt.setAskId(String.valueOf(askId));
                            IMUtil.setConversationExt(conversation, conversationExt);
                        }
                    }
                });
    }

    /**
     * Persists the message through the IM client without a callback; a null message is ignored.
     */
    public static void updateMessage(ABCMessage message){
        if (message == null){
            return;
        }
        ABCIMClient.getInstance().updateMsg(message, null);
    }

    /**
     * Returns false to hide status-change messages, system messages the current user sent, and
     * health-product messages when the viewer is a doctor; all other messages are shown. The
     * grouping relies on && binding tighter than ||.
     */
    public static boolean msgFilter(FENLELIOMessage message){
        if ((message.getMessage().getMessageContent() instanceof StatusChangeMessage)
                ||(message.getMessage().getMessageContent() instanceof SystemMessage)&&ABCIMClient.getInstance().getCurUid().equals(message.getMessage().getSender())
                ||(message.getMessage().getMessageContent() instanceof HealthProductsMessage)&&ImManager.getInstance().getUserRole() == UserRoleType.DOCTOR){
            return false;
        }
        return true;
    }

    /**
     * Copies the reverse direction of setMsgCommonExt and adds department and coupon data; a null
     * ext gives an empty MessageExt.
     */
    public static MessageExt getMessageExtFromConversation(ConversationExt conversation){
        MessageExt msgExt = new MessageExt();
        if (conversation == null){
            return msgExt;
        }
        msgExt.setDepartmentName(conversation.getDepartmentName());
        msgExt.setCouponReceive(conversation.getCouponReceive());
        msgExt.setArchiveId(conversation.getArchiveId());
        msgExt.setAskId(conversation.getAskId());
        msgExt.setConversationStatus(conversation.getConversationStatus());
        msgExt.setSendTime(conversation.getSendTime());
        return msgExt;
    }

}
