/*
 * Satisfies the records contract; onUnSubscribe is empty because this presenter makes no requests.
 */
package com.ralvonia.diabete.ui.main.presenter;

import com.ralvonia.diabete.ui.main.contract.RecordsContract;

public class RecordPresenter implements RecordsContract.Presenter {
    @Override
    public void onUnSubscribe() {

    }
}
