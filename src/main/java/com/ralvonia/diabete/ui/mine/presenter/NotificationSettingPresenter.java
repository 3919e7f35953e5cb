/*
 * Reads and changes the user's notification settings through the diabetes API, keeping Session's
 * copy in step for other code, such as the reminder presenter, that checks it. Settings use
 * numeric codes: "1" for new messages, "2" for medication reminders and "3" for blood glucose
 * reminders. Each request shows a loading indicator first and dismisses it on success, or through
 * ErrorAction on failure.
 */
package com.ralvonia.diabete.ui.mine.presenter;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.diabete.network.ApiClient;
import com.ralvonia.diabete.network.ErrorAction;
import com.ralvonia.diabete.network.Session;
import com.ralvonia.diabete.service.SyncRemindService;
import com.ralvonia.diabete.ui.mine.bean.RemindBean;
import com.ralvonia.diabete.ui.mine.contract.NotificationSettingContract;

public class NotificationSettingPresenter implements NotificationSettingContract.Presenter {
    private NotificationSettingContract.IView view;

    public NotificationSettingPresenter(NotificationSettingContract.IView view) {
        this.view = view;
    }

    public void getRemindStatus() {
        view.showLoading("");
        ApiClient.getDiabetesApi()
                .userNoticeList()
                .map(ApiClient::pretreat)
                .subscribe(userNoticeListBean -> {
                    // The fetched list is cached in Session before the view renders it.
                    Session.getSession().setNotificationSettings(userNoticeListBean);
                    view.loadRemindStatus(userNoticeListBean);
                    view.dismissLoading();
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(String errorMsg) {
                        view.dismissLoading();
                        view.loadRemindStatusFailed(errorMsg);
                    }
                });
    }

    @Override
    public void changeRemind(RemindBean.RemindType type, boolean openRemind) {
        // Any type other than BLOOD_GLUCOSE is sent as the medication code "2".
        String codeRemind = (type == RemindBean.RemindType.BLOOD_GLUCOSE) ? "3" : "2";
        view.showLoading("");
        ApiClient.getDiabetesApi()
                .userNoticeUpdate(openRemind ? "1" : "0", codeRemind)
                .map(ApiClient::pretreat)
                .subscribe(s -> {
                    view.changeSuccess(type, openRemind);
                    // Session changes only after the server accepts the update, and
                    // SyncRemindService is started with the same type and flag only after that.
                    Session.getSession().setNotificationSetting((type == RemindBean.RemindType.BLOOD_GLUCOSE) ? 3 : 2, openRemind);
                    SyncRemindService.startActionNotificationSettingChange(ContextManager.getContext(), type, openRemind);
                    view.dismissLoading();
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(String errorMsg) {
                        view.dismissLoading();
                        view.changeFailed(type, openRemind, errorMsg);
                    }
                });
    }

    @Override
    public void changeNewMsgNotify(boolean b) {
        view.showLoading("");
        ApiClient.getDiabetesApi()
                .userNoticeUpdate(b ? "1" : "0", "1")
                .map(ApiClient::pretreat)
                .subscribe(s -> {
                    Session.getSession().setNotificationSetting(1, b);
                    view.changeSuccess(null, b);
                    view.dismissLoading();
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(String errorMsg) {
                        view.changeFailed(null, b, errorMsg);
                        view.dismissLoading();
                    }
                });
    }

    @Override
    public void loadStatus() {
        // Loading the screen's status is the same request as getRemindStatus.
        getRemindStatus();
    }

    @Override
    public void onUnSubscribe() {

    }
}
