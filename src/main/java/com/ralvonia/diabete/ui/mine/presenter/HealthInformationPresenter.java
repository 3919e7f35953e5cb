/*
 * Presenter for the health-information screen; its onUnSubscribe hook has no work to do.
 */
package com.ralvonia.diabete.ui.mine.presenter;

import com.ralvonia.diabete.ui.mine.contract.HealthInformationContract;

public class HealthInformationPresenter implements HealthInformationContract.Presenter {

    @Override
    public void onUnSubscribe() {

    }

}
