/*
 * Backs a doctor-selection flow. The presenter loads departments, pages through a department's
 * doctors, and reads, saves or updates the last ask for a chosen doctor. The view has a success
 * callback for each step, and failure callbacks for the department and doctor loads. The
 * isLoadMore flag of getDoctorList also appears on updateDoctorList and getDoctorListFail, which
 * lets a result be matched to the kind of request. Each ask callback carries the InterrogationInfo
 * together with the DoctorInfo it belongs to.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.baseview.IProgressBarControl;

import com.ralvonia.medicalinterrogation.entity.PatientRecordCache;
import com.ralvonia.medicalinterrogation.net.model.DepartmentInfo;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;

import java.util.List;

public interface DoctorSelectContract {
    interface Presenter extends BasePresenter {
        void loadDepartmentData();

        void getDoctorList(String deptId, boolean isLoadMore);

        void getLastAsk(DoctorInfo doctorInfo);

        void saveAsk(InterrogationInfo interrogationInfo, DoctorInfo doctorInfo);

        /**
         * The type selector is a plain String, and no constants for it are declared here;
         * updateAskSuccess receives the interrogation and doctor objects.
         */
        void updateAsk(String type, String askId, PatientRecordCache patientRecordCache, InterrogationInfo interrogationInfo, DoctorInfo doctorInfo);
    }

    interface IView extends IProgressBarControl {
        void loadDepartmentDataFail(String errorMsg);

        void showDepartmentDialog(List<DepartmentInfo> infos);

        void updateDoctorList(List<DoctorInfo> doctorList, boolean isLoadMore);

        void setLoadMoreEnable(boolean isLoadMore);

        void getDoctorListFail(boolean isLoadMore, String errorMsg);

        void getLastAskSuccess(InterrogationInfo interrogationInfo, DoctorInfo doctorInfo);

        void showToast(String message);

        void saveAskSuccess(InterrogationInfo interrogationInfo, DoctorInfo doctorInfo);

        void updateAskSuccess(InterrogationInfo interrogationInfo, DoctorInfo doctorInfo);

    }
}
