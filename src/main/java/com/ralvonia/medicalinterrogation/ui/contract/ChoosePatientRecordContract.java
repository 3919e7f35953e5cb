/*
 * Patient records come back through the CallBack passed to loadPatientRecords rather than through
 * the view, whose interface declares no methods.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.ralvonia.medicalinterrogation.net.CallBack;
import com.ralvonia.medicalinterrogation.net.model.PatientRecord;

import java.util.List;

public interface ChoosePatientRecordContract {
    interface Presenter extends BasePresenter {
        void loadPatientRecords(CallBack<List<PatientRecord>> callback);
    }

    interface IView {
    }
}
