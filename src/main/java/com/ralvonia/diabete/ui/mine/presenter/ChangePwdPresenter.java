/*
 * Drives a password change through three requests. getValidateCode fetches a user token and then
 * requests a code for the mobile number. checkValidateCode verifies a code for a mobile number and
 * passes the result to viewCheckValidateCodeSuccess. newPassword submits the new password with a
 * user token. Each step reports success or failure to the view, and all subscriptions go into one
 * list that onUnSubscribe walks.
 */
package com.ralvonia.diabete.ui.mine.presenter;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.diabete.network.ApiClient;
import com.ralvonia.diabete.network.ErrorAction;
import com.ralvonia.diabete.ui.mine.contract.ChangePwdContract;

import java.util.ArrayList;
import java.util.List;

import ralvonia.com.login.model.UserToken;
import ralvonia.com.login.model.UserVerificationCode;
import ralvonia.com.login.ui.presenter.UserTokenPresenter;

import rx.Subscription;
import rx.functions.Action1;

public class ChangePwdPresenter implements ChangePwdContract.Presenter {

    private ChangePwdContract.IView view;

    /**
     * Holds every subscription started here, including the inner one created inside
     * getValidateCode's token callback.
     */
    private List<Subscription> subscriptions;

    public ChangePwdPresenter(ChangePwdContract.IView view) {
        this.view = view;
        subscriptions = new ArrayList<>();
    }

    @Override
    public void getValidateCode(String mobile) {
        view.showLoading("正在加载");
        // Two chained requests: the token request's success action starts the code request with
        // the returned token. Either failure hides loading and reports through
        // viewGetValidateCodeFailure, so the view sees the same failure callback whichever step
        // failed.
        subscriptions.add(UserTokenPresenter.getToken().subscribe(new Action1<UserToken>() {
            @Override
            public void call(UserToken userToken) {
                Subscription subscription = UserTokenPresenter.getValidateCodeByToken(mobile, userToken.getToken(), "0")
                        .subscribe(new Action1<UserVerificationCode>() {
                            @Override
                            public void call(UserVerificationCode code) {
                                view.dismissLoading();
                                view.viewGetValidateCodeSuccess(code);
                            }
                        }, new ErrorAction<Throwable>() {
                            @Override
                            public void errorMsg(String s) {
                                view.dismissLoading();
                                view.viewGetValidateCodeFailure(s);
                            }
                        });
                // The inner subscription exists only once the token has arrived, so it is added
                // here, which lets onUnSubscribe cancel the code request too.
                subscriptions.add(subscription);
            }
        }, new ErrorAction<Throwable>() {
            @Override
            public void errorMsg(String s) {
                view.dismissLoading();
                view.viewGetValidateCodeFailure(s);
            }
        }));
    }

    @Override
    public void checkValidateCode(String mobileCode, String mobile) {
        view.showLoading("正在加载");
        // Loading is shown before the request; on success the token goes to
        // viewCheckValidateCodeSuccess, and only the failure path dismisses loading here.
        subscriptions.add(ApiClient.getPersonalInfoApi().checkValidateCode(mobileCode, mobile).map(ApiClient::pretreat)
                .subscribe(token -> view.viewCheckValidateCodeSuccess(token), new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(String s) {
                        view.dismissLoading();
                        view.viewCheckValidateCodeFaulure(s);
                    }
                }));
    }

    @Override
    public void newPassword(String pwd, String userToken) {
        // This response is checked by ApiClient.pretreat, and the success branch always shows the
        // same fixed message. This method dismisses loading but never shows it itself.
        subscriptions.add(ApiClient.getPersonalInfoApi().newPassword(pwd, userToken)
                .doOnNext(ApiClient::pretreat)
                .subscribe(response -> {
                    LogUtils.i(response);
                    view.dismissLoading();
                    view.viewNewPasswordSuccess("修改成功");
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(String s) {
                        view.dismissLoading();
                        view.viewNewPasswordFailure(s);
                        LogUtils.i(s);
                    }
                }));
    }

    @Override
    public void onUnSubscribe() {
        // The null and size guard skips the loop for an empty list; in RxJava, unsubscribing a
        // subscription that has already finished has no effect.
        if (subscriptions != null && subscriptions.size() > 0) {
            for (Subscription subscription : subscriptions) {
                subscription.unsubscribe();
            }
        }
    }
}
