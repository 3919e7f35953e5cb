/*
 * Declares a reminder screen where the presenter loads rule strings and reminders and can add,
 * delete or change a reminder. The view supplies a ContentResolver and an array of selected flags
 * for the presenter to read, so calls run in both directions.
 */
package com.ralvonia.diabete.ui.mine.contract;

import android.content.ContentResolver;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.IBaseView;

import com.ralvonia.diabete.ui.mine.bean.LoadingState;
import com.ralvonia.diabete.ui.mine.bean.RemindBean;
import com.ralvonia.ui.window.FullViewLoadingListener;

import java.util.List;

public interface MyRemindContract {

    //view
    interface IView extends IBaseView {

        ContentResolver getContentResolver();

        boolean[] getSelected();

        void showRuleView(List<String> rules);

        void updateList(List<RemindBean> reminds);

        void showToast(String msg);

        void onSaveResult(boolean result);

        void onEditResult(boolean deleted, boolean isFinish);

        void dismissLoading(LoadingState type, String message);

        void showFullViewLoading(boolean success, boolean cancelAble, FullViewLoadingListener listener);

        /**
         * Declaring finish on the view lets the presenter close the screen.
         */
        void finish();
    }

    //presenter
    interface Presenter extends BasePresenter {

        void loadRuleData();

        void addRemind(RemindBean bean);

        void delRemind(String id);

        /**
         * One method covers both editing and deleting, chosen by isDelete; the outcome comes back
         * through onEditResult with its deleted and isFinish flags.
         */
        void changeRemind(RemindBean remindBean, boolean isDelete);

        void loadData();
    }
}
