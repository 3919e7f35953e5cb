/*
 * Presenter for the my-collection screen; its onUnSubscribe hook does nothing.
 */
package com.ralvonia.diabete.ui.mine.presenter;

import com.ralvonia.diabete.ui.mine.contract.MyCollectionContract;

public class MyCollectionPresenter implements MyCollectionContract.Presenter {

    @Override
    public void onUnSubscribe() {

    }

}
