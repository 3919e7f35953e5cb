package com.jk.imlib.ui.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.WeakHandler;

import com.norletia.im.core.im.ABCIMClient;
import com.norletia.im.core.listener.ABCConnectionStatusListener;
import com.norletia.im.core.listener.ABCResultCallback;
import com.norletia.im.core.message.conversation.ABCConversation;
import com.norletia.im.mo.ABCConnectState;
import com.norletia.im.util.ABCErrorCode;
import com.alibaba.fastjson.JSON;
import com.jk.imlib.ImManager;
import com.jk.imlib.bean.JKDoctorData;
import com.jk.imlib.bean.ext.ConversationExt;
import com.jk.imlib.bean.ext.UserInfoExt;
import com.jk.imlib.listener.ABCEvent;
import com.jk.imlib.ui.contract.PatientConversationContract;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Conversation-change and unread events are debounced through a main-looper handler before they
 * reach the view.
 */
public class JKPatientConversationPresenter implements Handler.Callback, ABCConnectionStatusListener,
        PatientConversationContract.Presenter {

    private PatientConversationContract.IView view;

    private WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);

    private static final int MSG_CONVERSATION_CHANGE = 1;
    private static final int MSG_UNREAD_COUNT = 2;

    /**
     * Debounce window in milliseconds: events closer together than this collapse into the last
     * one.
     */
    private static final int DELAY_MILLIS = 300;

    public JKPatientConversationPresenter(PatientConversationContract.IView view) {
        this.view = view;
    }

    @Override
    public void onUnSubscribe() {

    }

    @Override
    public void onConnectStatusChange(ABCConnectState status) {
        if (status == ABCConnectState.STATE_CONNECTED) {
            refreshData();
        }
    }

    @Override
    public void onFail(int i) {

    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
        ABCIMClient.getInstance().registerOnConnectListener(this);
    }

    /**
     * Pending delayed messages are removed first so nothing reaches the view after teardown.
     */
    @Override
    public void onDestroy() {
        handler.removeMessages(MSG_CONVERSATION_CHANGE);
        handler.removeMessages(MSG_UNREAD_COUNT);
        EventBus.getDefault().unregister(this);
        ABCIMClient.getInstance().unRegisterOnConnectListener(this);
        view = null;
    }

    /**
     * Unlike the doctor presenter, this refreshes on every resume regardless of connection state.
     */
    @Override
    public void onResume() {
        refreshData();
    }

    private void refreshData() {
        getAllConversion();
        ImManager.getInstance().requestUnRead();
    }

    public void getAllConversion() {
        // 获取所有会话
        ABCIMClient.getInstance().getAllConversion(new ABCResultCallback<List<ABCConversation>>() {
            @Override
            public void onSuccess(List<ABCConversation> abcConversations) {
                LogUtils.i(abcConversations);
                if (view == null) return;
                view.viewgetAllConversionSuccess(abcConversations);
            }

            @Override
            public void onError(ABCErrorCode errorCode) {
                if (view == null) return;
                view.viewgetAllConversionFailure(errorCode);
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // After teardown a stale message is consumed without touching the view.
        if (view == null) return true;

        switch (msg.what) {
            case MSG_CONVERSATION_CHANGE:
                view.viewonConverstionChangeSuccess((ABCConversation) msg.obj);
                break;
            case MSG_UNREAD_COUNT:
                view.viewUnReadMsgSuccess((Integer) msg.obj);
                break;
        }
        return false;
    }

    /**
     * Runs on the posting thread; the main-looper handler moves delivery to the main thread. Each
     * event cancels the pending one, so only the last conversation in a 300 ms burst arrives.
     */
    @Subscribe
    public void onConverstionChange(ABCEvent.ConversationEvent event) {
        handler.removeMessages(MSG_CONVERSATION_CHANGE);
        Message msg = Message.obtain();
        msg.what = MSG_CONVERSATION_CHANGE;
        msg.obj = event.conversation;
        handler.sendMessageDelayed(msg, DELAY_MILLIS);
    }

    /**
     * Same debounce: unread counts 3, 4, 5 arriving within 300 ms deliver only 5.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllUnRead(ABCEvent.AllUnRead event) {
        LogUtils.i("未读消息数量为：" + getClass().getSimpleName() + ":" + event.unRead);
        handler.removeMessages(MSG_UNREAD_COUNT);
        Message msg = Message.obtain();
        msg.what = MSG_UNREAD_COUNT;
        msg.obj = event.unRead;
        handler.sendMessageDelayed(msg, DELAY_MILLIS);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncIng(ABCEvent.SyncIng event) {
        view.showLoading("");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncEnd(ABCEvent.SyncEnd event) {
        view.dismissLoading();
        getAllConversion();
    }

    /**
     * Mutates doctors: matched ones are removed, leaving only doctors with no conversation, and
     * each of those is appended as a placeholder.
     */
    public List<ABCConversation> mergeDoctorListToConversations(List<ABCConversation> conversations, List<JKDoctorData> doctors) {
        List<ABCConversation> doctorConversations = new ArrayList<>();
        // With no conversations, returns an empty list and leaves doctors unchanged, so doctors
        // without chats get no placeholders.
        if (conversations == null || conversations.isEmpty()) return doctorConversations;

        ABCConversation conversation;
        JKDoctorData doctor;
        for (int i = 0; i < conversations.size(); i++) {
            conversation = conversations.get(i);
            // Matches a doctor id against the conversation's sender user id; a null doctor id
            // never matches.
            if (doctors != null && !doctors.isEmpty()) {
                Iterator<JKDoctorData> iterator = doctors.iterator();
                String doctorId;
                String senderUserId;
                while (iterator.hasNext()) {
                    doctorId = iterator.next().getDoctorId();
                    senderUserId = conversation.getSenderUserId();
                    if (doctorId != null && doctorId.equals(senderUserId)) {
                        iterator.remove();
                    }
                }
            }
            doctorConversations.add(conversation);
        }
        // Example: senders A and B with doctors A and C give [A, B, placeholder C].
        if (doctors != null && !doctors.isEmpty()) {
            for (int i = 0; i < doctors.size(); i++) {
                doctor = doctors.get(i);
                conversation = new ABCConversation();
                // Placeholders get the current time and conversation status -1; the doctor id
                // doubles as the conversation id.
                conversation.setTime(System.currentTimeMillis());
                conversation.setConversationId(doctor.getDoctorId());
                conversation.setConversationTitle(doctor.getRealName());
                conversation.setSenderUserName(doctor.getRealName());
                conversation.setPortraitUrl(doctor.getHeadImg());

                ConversationExt conversationExt = new ConversationExt();
                conversationExt.setConversationStatus(-1);
                UserInfoExt userInfoExt = new UserInfoExt();
                userInfoExt.setHospitalName(doctor.getHospitalName());
                userInfoExt.setDepartmentName(doctor.getDepartmentName());
                userInfoExt.setDoctorTitle(doctor.getDoctorTitle());
                conversationExt.setSenderExtInfo(userInfoExt);

                conversation.setExtra(JSON.toJSONString(conversationExt));
                doctorConversations.add(conversation);
            }
        }

        return doctorConversations;
    }

}
