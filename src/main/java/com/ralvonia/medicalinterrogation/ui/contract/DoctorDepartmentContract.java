/*
 * Pairs a department load that takes no arguments with a view callback that receives the
 * DepartmentInfo list, plus the progress control inherited from IProgressBarControl.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.baseview.IProgressBarControl;

import com.ralvonia.medicalinterrogation.net.model.DepartmentInfo;

import java.util.List;

public interface DoctorDepartmentContract {
    interface Presenter extends BasePresenter {
        void loadDepartments();
    }

    interface View extends IProgressBarControl {
        void displayDepartments(List<DepartmentInfo> departments);
    }
}
