/*
 * Declares a daily health record screen: the presenter fetches records for a given Date, and the
 * view, which controls a progress bar, displays the resulting list.
 */
package com.ralvonia.diabete.ui.mine.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.baseview.IProgressBarControl;

import com.ralvonia.diabete.model.HealthRecord;

import java.util.Date;
import java.util.List;

public interface TodayHealthRecordContract {

    //view
    interface IView extends IProgressBarControl {

        void display(List<HealthRecord> records);
    }

    //presenter
    interface Presenter extends BasePresenter {

        void getRecords(Date date);
    }
}
