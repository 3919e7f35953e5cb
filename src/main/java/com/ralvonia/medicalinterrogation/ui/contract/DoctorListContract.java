/*
 * Pairs a paged request for one department's doctors, with page number and size passed as strings,
 * with view callbacks for the DoctorList and for the netError and hasNet states.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.baseview.IProgressBarControl;

import com.ralvonia.medicalinterrogation.net.model.DoctorList;

public interface DoctorListContract {
    interface Presenter extends BasePresenter {
        void loadDoctorList(String deptId, String pageNum, String pageSize);

    }

    interface View extends IProgressBarControl {
        void displayDoctorList(DoctorList doctorList);

        void netError();
        void hasNet();
    }
}
