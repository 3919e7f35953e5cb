/*
 * Declares a three-step password change: request a code for a phone number, check that code so
 * that the view receives an AccessToken, then send a token with the new password.
 */
package com.ralvonia.diabete.ui.mine.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.IBaseView;

import com.ralvonia.diabete.model.AccessToken;

import ralvonia.com.login.model.UserVerificationCode;

public interface ChangePwdContract {

    //view
    interface IView extends IBaseView {

        void viewGetValidateCodeSuccess(UserVerificationCode result);

        void viewGetValidateCodeFailure(String msg);

        void viewCheckValidateCodeSuccess(AccessToken result);

        void viewCheckValidateCodeFaulure(String msg);

        void viewNewPasswordSuccess(String result);

        void viewNewPasswordFailure(String msg);
    }

    //presenter
    interface Presenter extends BasePresenter {

        void getValidateCode(String phoneNumber);

        void checkValidateCode(String phoneNumber, String contactCode);

        /**
         * Takes the token as a string, whereas the check step hands the view an AccessToken
         * object.
         */
        void newPassword(String accessToken, String verifyPassWord);
    }
}
