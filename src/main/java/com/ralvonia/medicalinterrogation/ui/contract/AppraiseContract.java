/*
 * Declares the appraisal screen's pair: the presenter loads a doctor's appraisal details and
 * submits a new appraisal, and the view receives the loaded info or a success signal.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.baseview.IProgressBarControl;

import com.ralvonia.medicalinterrogation.net.model.AppraisesInfoList;

public interface AppraiseContract {
    interface Presenter extends BasePresenter {
        void loadAppraiseDetail(String doctorId);

        /**
         * The score and tags travel as strings like the ids, so this signature fixes no number
         * format for them.
         */
        void submitAppraise(String doctorId, String content, String score, String tags, String orderId);
    }

    interface IView extends IProgressBarControl {
        void displayAppraiseInfo(AppraisesInfoList.AppraisesInfo appraisesInfo);

        void appraiseSuccess();
    }
}
