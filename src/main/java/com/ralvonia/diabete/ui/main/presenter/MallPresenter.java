/*
 * Satisfies the mall contract with an onUnSubscribe that has nothing to cancel.
 */
package com.ralvonia.diabete.ui.main.presenter;

import com.ralvonia.diabete.ui.main.contract.MallContract;

public class MallPresenter implements MallContract.Presenter {
    @Override
    public void onUnSubscribe() {

    }
}
