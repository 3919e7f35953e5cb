/*
 * Declares the register screen's MVP pair. It covers verification-code requests and checks,
 * registration results, third-party login, a user-info fetch, password reset and user saving. Each
 * presenter request has a matching success and failure callback on the view, and failures arrive
 * as message strings.
 */
package ralvonia.com.login.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.IBaseView;

import com.ralvonia.core.account.entity.UserInfo;

import ralvonia.com.login.model.UserInfoModel;
import ralvonia.com.login.model.UserLoginModel;
import ralvonia.com.login.model.UserVerificationCode;

/**
 * 功能：UserRegisterContract注册契约
 */
public interface UserRegisterContract {

    interface IView extends IBaseView {
        void viewGetValidateCodeSuccess(UserVerificationCode usrCode);

        void viewGetValidateCodeFailure(String message);

        /**
         * viewRegsiterFailure is the failure partner of viewRegisterSuccess for the registration
         * request.
         */
        void viewRegsiterFailure(String message);

        void viewOtherUserLoginSuccess(UserLoginModel userModel);

        void viewOtherUserLoginFailure(String message);

        void viewRegisterSuccess(UserLoginModel userModel);

        void viewGetUserInfoSuccess(UserInfoModel userInfoModel);

        void viewGetUserInfoFailure(String message);

        // 校验验证码成功
        void viewCheckValidateCodeSuccess();

        void viewCheckValidateCodeFailure(String message);

        //找回密码
        void viewNewPasswordSuccess();

        void viewNewPasswordFailure(String message);

        //保存用户数据完成
        void viewSaveUserSuccess(UserInfo userInfo);

        void viewSaveUserFailure(String errorMsg);
    }

    /**
     * register is not declared here; the presenter offers it as an extra public method outside
     * this interface.
     */
    interface Presenter extends BasePresenter {

        void getValidateCode(String userName, String codeType);
        //第三方登陆
        void otherUserLogin(String openId, String oauthToken, String type);

        //获取用户信息
        void getUserInfo(String partnerId);

        // 验证码校验
        void checkValidateCode(String mobile, String validateCode);

        //用户改密码
        void newPassword(String userName, String pwd);

        //保存用户信息
        void saveUser(UserInfo userInfo);

    }
}
