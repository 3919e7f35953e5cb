/*
 * Pairs a presenter that submits a question to a doctor, together with a PatientRecordCache, with
 * a view that moves to the chat page when given the resulting ask id.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.baseview.IProgressBarControl;

import com.ralvonia.medicalinterrogation.entity.PatientRecordCache;

public interface AskSubmitQuestionContract {
    interface Presenter extends BasePresenter {
        void submitQuestion(String doctorId,String question,PatientRecordCache patientRecordCache);
    }

    interface View extends IProgressBarControl{
        void turnToChatPage(String askId);
    }
}
