/*
 * Declares the doctor-side conversation screen contract: three lifecycle hooks for the presenter
 * and view callbacks for the conversation list, its failure, the unread total, a single changed
 * conversation and a loading indicator.
 */
package com.jk.imlib.ui.contract;

import com.norletia.im.core.message.conversation.ABCConversation;
import com.norletia.im.util.ABCErrorCode;

import java.util.List;

public interface DoctorConversationContract {
    interface Presenter {
        void onCreate();

        void onDestroy();

        void onResume();
    }

    interface IView {
        void viewgetAllConversionSuccess(List<ABCConversation> conversations);

        void viewgetAllConversionFailure(ABCErrorCode errorCode);

        void viewUnReadMsgSuccess(int unReadCount);

        void viewonConverstionChangeSuccess(ABCConversation conversation);

        /**
         * DoctorConversationPresenter passes true when a sync starts and false when it ends.
         */
        void viewShowLoading(boolean isShow);

    }
}
