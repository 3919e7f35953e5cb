/*
 * Drives the registration, verification-code and password-reset flows. Each method starts an Rx
 * request, adds its Subscription to one shared list, and reports to the view through a success and
 * failure callback pair. A code request chains two calls: it first fetches a token, then requests
 * the code with it. User saving reuses the signed request from the login presenter, and
 * onUnSubscribe cancels every subscription in the list.
 */
package ralvonia.com.login.ui.presenter;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.core.account.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

import ralvonia.com.login.model.BjBaseResponse;
import ralvonia.com.login.model.UserInfoModel;
import ralvonia.com.login.model.UserLoginModel;
import ralvonia.com.login.model.UserToken;
import ralvonia.com.login.model.UserVerificationCode;
import ralvonia.com.login.net.core.ErrorAction;
import ralvonia.com.login.net.core.ModelErrorTransfer;
import ralvonia.com.login.net.service.UserHostService;
import ralvonia.com.login.ui.contract.UserRegisterContract;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 功能：UserRegisterActivity的Presenter
 */
public class UserRegisterPresenter implements UserRegisterContract.Presenter {


    private UserRegisterContract.IView registerView;
    /**
     * Holds both top-level and nested subscriptions; the token chain adds its inner request here
     * from inside a callback.
     */
    private List<Subscription> registerSubscriptions;

    public UserRegisterPresenter(UserRegisterContract.IView iView){
        this.registerView = iView;
        this.registerSubscriptions = new ArrayList<>();
    }

    @Override
    public void getValidateCode(final String phone, final String codeType) {
        // Loading is shown once for the whole two-step chain and is dismissed by whichever step
        // ends it: either error path or the final success.
        registerView.showLoading("正在加载");
        registerSubscriptions.add(UserTokenPresenter.getToken()
                .subscribe(new Action1<UserToken>() {
                    @Override
                    public void call(UserToken userToken) {
                        // The inner request is subscribed only after a token arrives, and its
                        // subscription joins the same list so onUnSubscribe can cancel it too.
                        registerSubscriptions.add(UserTokenPresenter.getValidateCodeByToken(phone, userToken.getToken(), codeType)
                                .subscribe(new Action1<UserVerificationCode>() {
                                    @Override
                                    public void call(UserVerificationCode userVerificationCode) {
                                        // Dismissing first means the view handles the code with
                                        // the indicator already closed.
                                        registerView.dismissLoading();
                                        registerView.viewGetValidateCodeSuccess(userVerificationCode);
                                    }
                                }, new ErrorAction<Throwable>() {
                                    @Override
                                    public void errorMsg(String error) {
                                        registerView.dismissLoading();
                                        registerView.viewGetValidateCodeFailure(error);
                                    }
                                })
                        );
                    }
                }, new ErrorAction<Throwable>() {
                    // A failure to fetch the token goes to the same callback as a failure of the
                    // code request, so both steps end in viewGetValidateCodeFailure.
                    @Override
                    public void errorMsg(String error) {
                        registerView.dismissLoading();
                        registerView.viewGetValidateCodeFailure(error);
                    }
                }));

    }

    /**
     * Registration is a public extra outside the contract. It shows loading and maps the reply to
     * a UserLoginModel, but only the failure path dismisses the indicator here.
     */
    public void register(String userName,String password,String validateCode) {
        registerView.showLoading("正在加载");
        registerSubscriptions.add(
                UserHostService.getHostApi().register(userName,password,validateCode)
                        .map(new ModelErrorTransfer<UserLoginModel>())
                        .subscribe(new Action1<UserLoginModel>() {
                            @Override
                            public void call(UserLoginModel userLoginModel) {
                                LogUtils.i(userLoginModel);
                                registerView.viewRegisterSuccess(userLoginModel);
                            }
                        }, new ErrorAction<Throwable>() {
                            @Override
                            public void errorMsg(String error) {
                                LogUtils.i(error);
                                registerView.dismissLoading();
                                registerView.viewRegsiterFailure(error);
                            }
                        }));
    }

    @Override
    public void otherUserLogin(String clientId, String openId, String accessToken) {
        registerSubscriptions.add(
                UserHostService.getHostApi()
                        .otherUserLogin(clientId, openId, accessToken)
                        .map(new ModelErrorTransfer<UserLoginModel>())
                        .subscribe(new Action1<UserLoginModel>() {
                            @Override
                            public void call(UserLoginModel loginModel) {
                                // Success forwards the login model and leaves loading untouched;
                                // failure closes the indicator before reporting.
                                registerView.viewOtherUserLoginSuccess(loginModel);
                            }
                        }, new ErrorAction<Throwable>() {
                            @Override
                            public void errorMsg(String errorInfo) {
                                registerView.dismissLoading();
                                registerView.viewOtherUserLoginFailure(errorInfo);
                            }
                        })
        );
    }

    @Override
    public void getUserInfo(String userId) {
        registerSubscriptions.add(
                UserHostService.getHostApi()
                        .getUserInfo(userId)
                        .map(new ModelErrorTransfer<UserInfoModel>())
                        .subscribe(new Action1<UserInfoModel>() {
                            @Override
                            public void call(UserInfoModel userInfoModel) {
                                // The view is notified before the model is logged; loading is
                                // closed only on failure.
                                registerView.viewGetUserInfoSuccess(userInfoModel);
                                LogUtils.i(userInfoModel);
                            }
                        }, new ErrorAction<Throwable>() {
                            @Override
                            public void errorMsg(String error) {
                                registerView.dismissLoading();
                                registerView.viewGetUserInfoFailure(error);
                            }
                        }));

    }

    @Override
    public void checkValidateCode(String phone, String validateCode) {
        registerSubscriptions.add(
                UserHostService.getHostApi()
                        .checkValidateCode(phone, validateCode)
                        .map(new ModelErrorTransfer<String>())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String s) {
                                registerView.dismissLoading();
                                registerView.viewCheckValidateCodeSuccess();
                            }
                        }, new ErrorAction<Throwable>() {
                            @Override
                            public void errorMsg(String error) {
                                registerView.dismissLoading();
                                registerView.viewCheckValidateCodeFailure(error);
                            }
                        })
        );
    }

    @Override
    public void newPassword(String phone, String password) {
        registerSubscriptions.add(
                UserHostService.getHostApi()
                        .newPassword(phone, password)
                        .map(new ModelErrorTransfer<String>())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String s) {
                                registerView.dismissLoading();
                                registerView.viewNewPasswordSuccess();
                            }
                        }, new ErrorAction<Throwable>() {
                            @Override
                            public void errorMsg(String error) {
                                registerView.dismissLoading();
                                registerView.viewNewPasswordFailure(error);
                            }
                        })
        );
    }

    @Override
    public void saveUser(final UserInfo userInfo) {
        // Reuses the static save request from the login presenter, so field names and signing are
        // the same for both screens.
        registerSubscriptions.add(UserLoginPresenter.saveUserObservable(userInfo)
                .subscribe(new Action1<BjBaseResponse<Void>>() {
                    @Override
                    public void call(BjBaseResponse<Void> voidBjBaseResponse) {
                        // Here loading is dismissed before the view callback, the reverse of the
                        // order in the login presenter's saveUser.
                        registerView.dismissLoading();
                        registerView.viewSaveUserSuccess(userInfo);
                    }
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(String errorInfo) {
                        registerView.dismissLoading();
                        registerView.viewSaveUserFailure(errorInfo);
                    }
                }));
    }

    @Override
    public void onUnSubscribe() {
        // Entries are unsubscribed but not removed, including the inner code-request subscriptions
        // added during the token chain.
        if (registerSubscriptions != null && registerSubscriptions.size() > 0) {
            for (Subscription subscription : registerSubscriptions) {
                subscription.unsubscribe();
            }
        }
    }
}
