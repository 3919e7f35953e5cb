/*
 * Drives a doctor's detail screen. The presenter loads the doctor, the appraisals and the
 * interrogation state, adds or removes the doctor, and starts an interrogation, and the view
 * receives each result. Appraisal lists reach the view through two callbacks, refresh and
 * loadMore, and enableLoadMore switches paging on or off. The view exposes gotoAsk and gotoPay as
 * the two ways to continue once an interrogation order exists.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.baseview.IProgressBarControl;

import com.ralvonia.medicalinterrogation.net.model.AppraisesInfoList;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;

public interface DoctorDetailContract {
    interface Presenter extends BasePresenter {
        void initAllData(String doctorId);

        /**
         * The view has a method of the same name that takes a boolean success flag, so presenter
         * and view share this name but not its signature.
         */
        void addDoctor(String userId, String doctorId);

        void removeDoctor(String userId, String doctorId);

        void loadDoctorInfo(String userId);

        void loadMoreAssessment(String loadDoctorId);

        void interrogation(DoctorInfo doctorInfo, String askId, String docId);
        void createInterrogationOrderAndAsk(String docId);
        void createInterrogationOrderAndPay(String docId);
    }

    interface View extends IProgressBarControl {
        void displayDoctorInfo(DoctorInfo doctorInfo);

        void addDoctor(boolean success);

        void removeDoctor(boolean success);

        void refreshUserEvaluateUI(AppraisesInfoList appraisesInfoList);

        void loadMoreUserEvaluateUI(AppraisesInfoList appraisesInfoList);

        void enableLoadMore(boolean isLoadMore);

        void gotoPay();
        void gotoAsk();
        void syncInterrogationInfo(InterrogationInfo interrogationInfo);

    }
}
