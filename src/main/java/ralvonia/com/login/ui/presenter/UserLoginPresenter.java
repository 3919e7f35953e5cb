/*
 * Drives the login screen. Each presenter method starts an Rx request, adds its Subscription to a
 * shared list, and reports the outcome to the view through paired success and failure callbacks.
 * Login and user-info calls go through the host API, whose replies are mapped into models. User
 * saving goes through a separate signed request built by a static helper, which the register
 * presenter also reuses. onUnSubscribe cancels every tracked subscription.
 */
package ralvonia.com.login.ui.presenter;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.SignUtils;

import com.ralvonia.core.account.entity.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ralvonia.com.login.model.BjBaseResponse;
import ralvonia.com.login.model.UserInfoModel;
import ralvonia.com.login.model.UserLoginModel;
import ralvonia.com.login.net.core.ErrorAction;
import ralvonia.com.login.net.core.ModelErrorTransfer;
import ralvonia.com.login.net.core.ResponseException;
import ralvonia.com.login.net.service.BjService;
import ralvonia.com.login.net.service.UserHostService;
import ralvonia.com.login.ui.contract.UserLoginContract;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 功能：UserLoginActivity的Presenter
 */
public class UserLoginPresenter implements UserLoginContract.Presenter {
    private UserLoginContract.IView loginView;
    /**
     * Each request's subscription is added here so onUnSubscribe can cancel it; entries are not
     * removed when a request finishes.
     */
    private List<Subscription> loginSubscriptions;

    public UserLoginPresenter(UserLoginContract.IView iView){
        this.loginView = iView;
        this.loginSubscriptions = new ArrayList<>();
    }

    @Override
    public void userLogin(String userName, String password) {
        // Only this method shows the loading indicator; the other requests here dismiss it on
        // failure, closing one opened earlier.
        loginView.showLoading("正在加载");
        loginSubscriptions.add(
                UserHostService.getHostApi().userLogin(userName,password)
                .map(new ModelErrorTransfer<UserLoginModel>())
                .subscribe(new Action1<UserLoginModel>() {
                    @Override
                    public void call(UserLoginModel loginModel) {
                        loginView.viewUserLoginSuccess(loginModel);
                        loginView.dismissLoading();
                    }
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(String errorInfo) {
                        loginView.dismissLoading();
                        loginView.viewUserLoginFailure(errorInfo);
                    }
                }));
    }

    @Override
    public void otherUserLogin(String clientId, String openId, String accessToken) {
        loginSubscriptions.add(
                UserHostService.getHostApi().otherUserLogin(clientId, openId, accessToken)
                .map(new ModelErrorTransfer<UserLoginModel>())
                .subscribe(new Action1<UserLoginModel>() {
                    @Override
                    public void call(UserLoginModel loginModel) {
                        // Success leaves the loading indicator as it was; only the failure path
                        // closes it.
                        loginView.viewOtherUserLoginSuccess(loginModel);
                    }
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(String errorInfo) {
                        loginView.dismissLoading();
                        loginView.viewOtherUserLoginFailure(errorInfo);
                    }
                })
        );
    }

    @Override
    public void getUserInfo(String userId) {
        loginSubscriptions.add(
                UserHostService.getHostApi()
                .getUserInfo(userId)
                .map(new ModelErrorTransfer<UserInfoModel>())
                .subscribe(new Action1<UserInfoModel>() {
                    @Override
                    public void call(UserInfoModel userInfoModel) {
                        // Success logs the model and passes it on without touching the loading
                        // indicator.
                        LogUtils.i(userInfoModel);
                        loginView.viewGetUserInfoSuccess(userInfoModel);
                    }
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(String error) {
                        loginView.dismissLoading();
                        loginView.viewGetUserInfoFailure(error);
                    }
                }));
    }

    /**
     * Returns the save-user request as an Observable without subscribing to it, so each caller
     * decides when it runs; both this presenter and the register presenter subscribe to it from
     * saveUser.
     */
    public static Observable<BjBaseResponse<Void>> saveUserObservable(UserInfo userInfo){
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("customerId", userInfo.getUserid());
        paramsMap.put("headPortrait", userInfo.getFace());
        paramsMap.put("nickname", userInfo.getNickname());
        paramsMap.put("phone", userInfo.getLoginPhone());
        // The signature is computed over the four fields before the sign entry is added, so it
        // does not cover itself; adding or removing a field changes what is signed.
        paramsMap.put("sign", SignUtils.signValue(paramsMap, "YOUR_SAVE_SIGN_KEY"));
        return BjService.getSaveApi()
                .saveUser(paramsMap)
                .doOnNext(new Action1<BjBaseResponse<Void>>() {
                    @Override
                    public void call(BjBaseResponse<Void> voidBjBaseResponse) {
                        // A reply whose message reports failure becomes a ResponseException.
                        // RxJava routes an exception thrown in doOnNext to the subscriber's error
                        // callback instead of its success callback.
                        if (!voidBjBaseResponse.getMsg().isSuccess()) {
                            throw new ResponseException(voidBjBaseResponse.getMsg().getInfo());
                        }
                    }
                });
    }

    @Override
    public void saveUser(final UserInfo userInfo) {
        loginSubscriptions.add(saveUserObservable(userInfo)
                .subscribe(new Action1<BjBaseResponse<Void>>() {
                    @Override
                    public void call(BjBaseResponse<Void> voidBjBaseResponse) {
                        // userInfo is final so the anonymous callback can hand the same object
                        // back to the view once saving succeeds.
                        loginView.loginComplete(userInfo);
                        loginView.dismissLoading();
                    }
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(String errorInfo) {
                        loginView.loginFailure(errorInfo);
                        loginView.dismissLoading();
                    }
                }));
    }

    @Override
    public void onUnSubscribe() {
        // Subscriptions are unsubscribed but the list is kept, so a later call walks the same
        // entries again.
        if (loginSubscriptions != null && loginSubscriptions.size() > 0){
            for (Subscription subscription : loginSubscriptions) {
                subscription.unsubscribe();
            }
        } 
    }
}
