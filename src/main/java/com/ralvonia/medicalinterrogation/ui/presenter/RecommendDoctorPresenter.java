/*
 * Satisfies the recommend-doctor contract with no state, so onUnSubscribe has nothing to cancel.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import com.ralvonia.medicalinterrogation.ui.contract.RecommendDoctorContract;

public class RecommendDoctorPresenter implements RecommendDoctorContract.Presenter {

    @Override
    public void onUnSubscribe() {

    }

}
