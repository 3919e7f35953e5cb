/*
 * Implements LoginContract.Presenter with an onUnSubscribe that does nothing.
 */
package com.ralvonia.diabete.ui.presenter;

import com.ralvonia.diabete.ui.contract.LoginContract;

public class LoginPresenter implements LoginContract.Presenter {
    @Override
    public void onUnSubscribe() {

    }
}
