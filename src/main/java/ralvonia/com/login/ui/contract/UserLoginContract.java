/*
 * Declares the login screen's MVP pair. Presenter methods start account login, third-party login,
 * a user-info fetch and user saving, and the view has one success and one failure callback for
 * each. Failure callbacks take a plain message string, while success callbacks take the parsed
 * model or the saved UserInfo.
 */
package ralvonia.com.login.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.IBaseView;

import com.ralvonia.core.account.entity.UserInfo;

import ralvonia.com.login.model.UserInfoModel;
import ralvonia.com.login.model.UserLoginModel;

/**
 * 功能：UserLoginContract用户登录注册契约
 */
public interface UserLoginContract {
    /**
     * Extends IBaseView, so implementers also supply the loading and dismiss hooks that the
     * presenter calls.
     */
    interface IView extends IBaseView {

        //账号登陆请求完成
        void viewUserLoginSuccess(UserLoginModel userModel);

        void viewUserLoginFailure(String message);

        //第三方登陆完成
        void viewOtherUserLoginSuccess(UserLoginModel userModel);

        void viewOtherUserLoginFailure(String message);

        //获取用户信息完成
        void viewGetUserInfoSuccess(UserInfoModel userInfoModel);

        void viewGetUserInfoFailure(String message);

        //保存用户数据完成
        void loginComplete(UserInfo userInfo);

        void loginFailure(String errorMsg);
    }

    interface Presenter extends BasePresenter {
        //常规登陆
        void userLogin(String userName, String password);

        //第三方登陆
        void otherUserLogin(String openId, String oauthToken, String type);

        //获取用户信息
        void getUserInfo(String partnerId);

        //保存用户信息
        void saveUser(UserInfo userInfo);

    }
}
