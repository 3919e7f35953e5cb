/*
 * Declares a health record list keyed by record type, with paged loading controlled by a refresh
 * flag, deletion by record id and a button label per type. The view receives records, a loading
 * state with a message, the load-more switch, a full-view loading request and a boolean delete
 * result.
 */
package com.ralvonia.diabete.ui.mine.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.IBaseView;

import com.ralvonia.diabete.model.HealthRecord;
import com.ralvonia.diabete.ui.mine.bean.LoadingState;
import com.ralvonia.ui.window.FullViewLoadingListener;

import java.util.List;

public interface DataAnalysisContract {

    //view
    interface IView extends IBaseView {

        void showData(List<HealthRecord> records);

        void dismissLoading(LoadingState state, String msg);

        void setLoadMoreEnable(boolean enable);

        void showFullViewLoading(boolean success, boolean cancelAble, FullViewLoadingListener listener);

        void delResult(boolean result);
    }

    //presenter
    interface Presenter extends BasePresenter {

        void deleteItem(HealthRecord.RecordType type, String recordId);

        void loadData(HealthRecord.RecordType type, boolean refresh);

        /**
         * The only method here that returns a value directly: a label string for the given type.
         */
        String getBtnText(HealthRecord.RecordType type);
    }
}
