/*
 * Drives the user's doctor list. The presenter refreshes the list, fetches a doctor's info or last
 * ask, and removes a doctor. The view receives the list or an error message, opens the chat or
 * detail screen, or learns that a removal succeeded. Every per-doctor presenter call takes the
 * ABCConversation it concerns, and the chat, detail and removal callbacks hand that conversation
 * type back.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.baseview.IProgressBarControl;

import com.norletia.im.core.message.conversation.ABCConversation;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.medicalinterrogation.net.model.MyDoctorInfo;
import com.jk.imlib.ui.adapter.JKPatientConversationAdapter;

import java.util.List;

public interface MyDoctorContract {
    interface Presenter extends BasePresenter {
        void updateMyDoctorInfo(String userid);

        /**
         * This method also takes a listener from JKPatientConversationAdapter, which gives results
         * a second path besides the view.
         */
        void getDoctorInfoData(String userId, String doctorId, ABCConversation conversation, JKPatientConversationAdapter.GetDoctorInfoListener getDoctorInfoListener);

        void getLastAskData(String docId, String userId, ABCConversation conversation);

        void removeDoctor(String userId, String docId, ABCConversation conversation);
    }

    interface View extends IProgressBarControl {
        void updateMyDoctorUI(List<MyDoctorInfo> myDoctorList);

        void updateMyDoctorUIFailure(String errorMsg);

        void startChatActivity(DoctorInfo doctorInfo, InterrogationInfo lastAskInfo, ABCConversation conversation);

        void startDoctorDetailActivity(ABCConversation conversation);

        void viewRemoveDoctorSuccess(ABCConversation conversation);
    }
}
