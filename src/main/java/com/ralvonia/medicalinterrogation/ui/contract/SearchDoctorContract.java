/*
 * Here the presenter returns data directly instead of calling the view: it reads, adds, deletes
 * and clears search history entries and reports the largest id. The view declares nothing.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.ralvonia.medicalinterrogation.database.entity.DepartmentDoctorSearchHistory;

import java.util.List;

public interface SearchDoctorContract {
    interface View {

    }

    interface Presenter extends BasePresenter {
        List<DepartmentDoctorSearchHistory> querySearchHistoryData();

        void addHistoryData(String name);

        void deletedAllData();

        void deletedData(String name);

        /**
         * Returns a primitive long, so an empty history must still map to a number rather than
         * null.
         */
        long  queryMaxId();
    }


}
