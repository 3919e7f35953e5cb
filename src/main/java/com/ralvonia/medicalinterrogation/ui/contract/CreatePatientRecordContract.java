/*
 * Pairs creating and editing a patient record with one view callback, success, which receives a
 * PatientRecordCache for either operation.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.baseview.IProgressBarControl;

import com.ralvonia.core.account.entity.Sex;
import com.ralvonia.medicalinterrogation.entity.PatientRecordCache;

public interface CreatePatientRecordContract {
    interface Presenter extends BasePresenter {
        void createPatient(String age, String name, Sex sex);

        /**
         * The parameter order differs from createPatient, with name first and age last, so each
         * call must match its own signature.
         */
        void editPatient(String name, String patientId, Sex sex, String age);
    }

    interface IView extends IProgressBarControl {
        void success(PatientRecordCache patientRecordCache);
    }
}
