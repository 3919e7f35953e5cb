/*
 * Searches doctors using a SearchDoctorParams object and a loadMore flag, then reports a
 * DoctorList or an error message to a view that extends IBaseView.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.IBaseView;

import com.ralvonia.medicalinterrogation.net.model.DoctorList;
import com.ralvonia.medicalinterrogation.net.model.SearchDoctorParams;

public interface SearchNewsDoctorContract {
    interface IPresenter extends BasePresenter {
        void doctorListAll(boolean loadMore,SearchDoctorParams searchDoctorParams);
    }

    interface IView extends IBaseView {
        void viewDoctorListAllSuccess(DoctorList doctorList);
        void viewDoctorListAllFailure(String errorMsg);
    }
}
