/*
 * Declares the patient-side conversation screen contract, which has the same lifecycle hooks and
 * list, failure, unread and change callbacks as the doctor contract. Here the presenter extends
 * BasePresenter and the view extends IBaseView, and there is no loading callback.
 */
package com.jk.imlib.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.IBaseView;

import com.norletia.im.core.message.conversation.ABCConversation;
import com.norletia.im.util.ABCErrorCode;

import java.util.List;

public interface PatientConversationContract {
    interface Presenter extends BasePresenter {
        void onCreate();

        void onDestroy();

        void onResume();
    }

    interface IView extends IBaseView {
        void viewgetAllConversionSuccess(List<ABCConversation> conversations);

        void viewgetAllConversionFailure(ABCErrorCode errorCode);

        void viewUnReadMsgSuccess(int unReadCount);

        void viewonConverstionChangeSuccess(ABCConversation conversation);

    }
}
