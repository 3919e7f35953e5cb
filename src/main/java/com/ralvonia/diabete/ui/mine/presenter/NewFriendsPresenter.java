/*
 * Implements the new-friends presenter contract with an unsubscribe hook that does nothing.
 */
package com.ralvonia.diabete.ui.mine.presenter;

import com.ralvonia.diabete.ui.mine.contract.NewFriendsContract;

public class NewFriendsPresenter implements NewFriendsContract.Presenter{
    @Override
    public void onUnSubscribe() {

    }
}
