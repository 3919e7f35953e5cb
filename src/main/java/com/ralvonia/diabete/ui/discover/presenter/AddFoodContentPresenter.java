/*
 * Presenter for adding food content that holds no state, so unsubscribing does nothing.
 */
package com.ralvonia.diabete.ui.discover.presenter;

import com.ralvonia.diabete.ui.discover.contract.AddFoodContentContract;

public class AddFoodContentPresenter implements AddFoodContentContract.Presenter {

    @Override
    public void onUnSubscribe() {

    }
}
