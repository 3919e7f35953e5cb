/*
 * Opens the doctor list and patient chat screens, first preparing the instant-messaging
 * conversation a chat needs. The doctor list starts wrap a DoctorDelivery in a Bundle under
 * "DOCTOR_DELIVERY". Two of the chat starts go through getOrCreateConversation, which returns a
 * locally stored private conversation at once or asks the IM client to create one and answers
 * through OnConversationCreated. Their success handlers store doctor and interrogation details in
 * the conversation's extension, and then startPatientChat bundles everything and starts
 * PatientChatActivity. The remaining chat start skips the lookup and uses the conversation it is
 * given.
 */
package com.ralvonia.medicalinterrogation.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.ToastUtil;

import com.norletia.im.core.im.ABCIMClient;
import com.norletia.im.core.listener.ABCResultCallback;
import com.norletia.im.core.message.conversation.ABCConversation;
import com.norletia.im.core.message.system.ConversationType;
import com.norletia.im.mo.ABCUserInfo;
import com.norletia.im.util.ABCErrorCode;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.medicalinterrogation.ui.activity.DoctorListActivity;
import com.ralvonia.medicalinterrogation.ui.activity.PatientChatActivity;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.jk.imlib.ImManager;
import com.jk.imlib.bean.Progress;
import com.jk.imlib.bean.UserMo;
import com.jk.imlib.bean.ext.ConversationExt;
import com.jk.imlib.bean.ext.UserInfoExt;
import com.jk.imlib.utils.IMUtil;

import java.util.ArrayList;

public class ActivitySvc
{
    /**
     * Result of getOrCreateConversation. Success comes on the calling thread for a stored
     * conversation, or from the IM client's callback for a new one; failure carries the client's
     * error message.
     */
    interface OnConversationCreated
    {
        void onConversationCreateSuccess(ABCConversation conversation);

        void onConversationCreateFail(String message);
    }

    /**
     * Only the given name is set on the delivery, stored as its doctor name. Unlike the other
     * overload, no FLAG_ACTIVITY_NEW_TASK is set, so the context should be an Activity, because
     * Android can refuse activity starts from other contexts without that flag.
     */
    public static void startDoctorListActivity(Context context, String departmentName)
    {
        Intent intent = new Intent(context, DoctorListActivity.class);
        Bundle bundle = new Bundle();
        DoctorDelivery doctorDelivery = DoctorDelivery.newBuilder().setDoctorName(departmentName).build();
        bundle.putParcelable("DOCTOR_DELIVERY", doctorDelivery);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 更多专家
     */
    public static void startDoctorListActivity(Context context, String firstId, String scecondId, String departmentName)
    {
        Intent intent = new Intent(context, DoctorListActivity.class);
        Bundle bundle = new Bundle();
        DoctorDelivery doctorDelivery = DoctorDelivery.newBuilder().setDepartmentName(departmentName).setDepartmentId(firstId).setSonDepartmentId(scecondId).build();
        bundle.putParcelable("DOCTOR_DELIVERY", doctorDelivery);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Uses the given conversation as is, with no lookup and no extension update. No question,
     * source or images are passed, so the chat screen receives nulls for those extras.
     */
    public static void startJkChatActivity(ABCConversation conversation, DoctorInfo doctorInfo, InterrogationInfo interrogationInfo)
    {
        DoctorDelivery doctorDelivery = DoctorDelivery.newBuilder(doctorInfo).build();
        startPatientChat(conversation, interrogationInfo, doctorDelivery, null, null, null);
    }

    /**
     * Path for a newly asked question: the doctor id from the delivery keys the conversation, and
     * on success the question, source id and images go on to the chat screen. On failure a toast
     * shows the IM error and no screen opens.
     */
    public static void startJkChatActivity(String question,//问题
                                           String sourceId,//来源
                                           InterrogationInfo interrogationInfo,
                                           DoctorInfo doctorInfo,
                                           ArrayList<String> images)//图片
    {
        final DoctorDelivery doctorDelivery = DoctorDelivery.newBuilder(doctorInfo).build();
        getOrCreateConversation(doctorDelivery.getDoctorId(), doctorDelivery.getDoctorName(), doctorDelivery.getDoctorAvatar(), new OnConversationCreated()
        {
            @Override
            public void onConversationCreateSuccess(ABCConversation conversation)
            {//保存会话
                // The extension is filled here with the ask id and archive id, the doctor's
                // department, title and hospital, and the patient's sex code from
                // interrogationInfo. Its status is set to HAVE_ASK_QUESTIONS.
                final ConversationExt conversationExt = IMUtil.getConversationExt(conversation);
                conversationExt.setAskId(interrogationInfo.getId());
                UserInfoExt senderExtInfo = new UserInfoExt();
                senderExtInfo.setDepartmentName(doctorInfo.getDepartmentName());
                senderExtInfo.setDoctorTitle(doctorInfo.getDoctorTitle());
                senderExtInfo.setHospitalName(doctorInfo.getHospitalName());
                senderExtInfo.setSex(String.valueOf(interrogationInfo.getSex().getBjSex()));
                conversationExt.setSenderExtInfo(senderExtInfo);
                conversationExt.setArchiveId(interrogationInfo.getArchiveId());
                conversationExt.setConversationStatus(Progress.HAVE_ASK_QUESTIONS.getValue());//当前目标状态,初始化为提问中
                // The IM user's own extension also gets the patient's sex, so the current user
                // profile held by ImManager matches this question.
                UserMo userInfo = ImManager.getInstance().getUserInfo();
                UserInfoExt ext = userInfo.getExt();
                ext.setSex(String.valueOf(interrogationInfo.getSex().getBjSex()));
                userInfo.setExt(ext);
                ImManager.getInstance().setUserInfo(userInfo);
                // The extension is stored on the conversation before the chat starts with that
                // conversation.
                IMUtil.setConversationExt(conversation, conversationExt);

                // interrogationInfo gets the same status, so the two objects handed to the chat
                // screen agree.
                interrogationInfo.setConStatus(Progress.HAVE_ASK_QUESTIONS.getValue());
                startPatientChat(conversation, interrogationInfo, doctorDelivery, sourceId, question, images);
            }

            @Override
            public void onConversationCreateFail(String message)
            {
                ToastUtil.showShort(ContextManager.getContext(), message);
            }
        });
    }

    /**
     * Path for reopening a chat about an existing interrogation: the doctor's user id, converted
     * to a string, keys the conversation. A failure is only logged, so the user sees no message
     * and no screen opens.
     */
    public static void startJkChatActivity(DoctorInfo doctorInfo, InterrogationInfo interrogationInfo)
    {
        final DoctorDelivery doctorDelivery = DoctorDelivery.newBuilder(doctorInfo).build();
        getOrCreateConversation(String.valueOf(doctorInfo.getUserId()), doctorInfo.getRealName(), doctorInfo.getHeadImg(), new OnConversationCreated()
        {
            @Override
            public void onConversationCreateSuccess(ABCConversation conversation)
            {
                ConversationExt conversationExt = IMUtil.getConversationExt(conversation);
                // Reuses the extension's existing sender info and overwrites only the three doctor
                // fields, keeping any other values already stored there.
                UserInfoExt userInfoExt = conversationExt.getSenderExtInfo();
                userInfoExt.setDepartmentName(doctorInfo.getDepartmentName());
                userInfoExt.setDoctorTitle(doctorInfo.getDoctorTitle());
                userInfoExt.setHospitalName(doctorInfo.getHospitalName());
                conversationExt.setSenderExtInfo(userInfoExt);
                // A stored status other than 0 is kept, and only an unset status of 0 takes the
                // interrogation's status. For example, a conversation already at 2 keeps 2 even if
                // interrogationInfo reports 1.
                if (IMUtil.getConversationExt(conversation).getConversationStatus() == 0)
                {
                    conversationExt.setConversationStatus(interrogationInfo.getConStatus());
                }
                IMUtil.setConversationExt(conversation, conversationExt);

                startPatientChat(conversation, interrogationInfo, doctorDelivery, null, null, null);
            }

            @Override
            public void onConversationCreateFail(String message)
            {
                LogUtils.e(message);
            }
        });
    }

    /**
     * Packs the current account user as ABCUserInfo, together with the conversation, interrogation
     * and delivery, into one Bundle; sourceId, question and images may be null. The keys
     * "DOCTOR_DELIVERY" and "INTERROGATION_PROGRESS" are the same ones AppraiseActivity reads.
     */
    private static void startPatientChat(ABCConversation conversation, InterrogationInfo interrogationInfo, DoctorDelivery doctorDelivery, String sourceId, String question, ArrayList<String> images)
    {
        UserInfo userInfo = AccountService.getInstance().getUserInfoImmediately();
        ABCUserInfo abcUserInfo = new ABCUserInfo(userInfo.getUserid(), userInfo.getNickname(), userInfo.getFace());

        Context context = ContextManager.getContext();
        Intent intent = new Intent(context, PatientChatActivity.class);
        // The start uses the context from ContextManager rather than a caller's Activity, so the
        // new-task flag is set to let the launch proceed from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putParcelable("ABCConversation", conversation);
        bundle.putParcelable("AbcUserInfo", abcUserInfo);
        bundle.putParcelable("INTERROGATION_PROGRESS", interrogationInfo);
        bundle.putParcelable("DOCTOR_DELIVERY", doctorDelivery);
        bundle.putString("source_id", sourceId);
        bundle.putString("question", question);
        bundle.putStringArrayList("images", images);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Looks up the private conversation synchronously first; the asynchronous create runs only
     * when no stored conversation is returned or no callback is given.
     */
    private static void getOrCreateConversation(String conversationId, String title, String portraitUrl, final OnConversationCreated callback)
    {
        ABCConversation conversationTmp = ABCIMClient
                .getInstance()
                .getConversationSync(ConversationType.PRIVATE, conversationId);

        // A stored conversation keeps its own title and portrait, and only empty ones are filled
        // from the arguments before success is reported.
        if (conversationTmp != null && callback != null)
        {
            if (TextUtils.isEmpty(conversationTmp.getConversationTitle()))
            {
                conversationTmp.setConversationTitle(title);
            }
            if (TextUtils.isEmpty(conversationTmp.getPortraitUrl()))
            {
                conversationTmp.setPortraitUrl(portraitUrl);
            }
            callback.onConversationCreateSuccess(conversationTmp);
            return;
        }

        ABCConversation conversation = new ABCConversation();
        conversation.setConversationType(ConversationType.PRIVATE);
        conversation.setConversationId(conversationId);
        conversation.setConversationTitle(title);
        conversation.setPortraitUrl(portraitUrl);
        // The new conversation's time is the current wall-clock time in milliseconds.
        conversation.setTime(System.currentTimeMillis());

        // Success passes on the conversation the client reports to this callback.
        ABCIMClient.getInstance().createOrUpdateConversation(conversation, new ABCResultCallback<ABCConversation>()
        {
            @Override
            public void onSuccess(ABCConversation conversation)
            {
                if (callback != null)
                {
                    callback.onConversationCreateSuccess(conversation);
                }
            }

            @Override
            public void onError(ABCErrorCode abcErrorCode)
            {
                // Only the error's message text reaches the caller, not the error code object.
                if (callback != null)
                {
                    callback.onConversationCreateFail(abcErrorCode.getMessage());
                }
            }
        });
    }

}
