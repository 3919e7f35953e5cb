/*
 * Requests a doctor's reception times by doctor id; the view gets a DoctorReceptionInfo on success
 * or a message string on failure, plus progress control.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.baseview.IProgressBarControl;

import com.ralvonia.medicalinterrogation.net.model.DoctorReceptionInfo;

public interface ReceptionTimeContract {

    interface Presenter extends BasePresenter {
        void getRecent2DayReceptionTime(String doctorId);
    }

    interface IView extends IProgressBarControl {
        void viewGetRecent2DayReceptionTimeSuccess(DoctorReceptionInfo doctorReceptionInfo);

        void viewGetRecent2DayReceptionTimeFailure(String msg);
    }
}
