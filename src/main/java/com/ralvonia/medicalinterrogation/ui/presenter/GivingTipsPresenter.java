/*
 * Presenter for the tipping screen: loads a doctor's details for display and submits a tip order
 * whose result is handed to the view for payment. Both requests are pretreated by ApiClient and
 * delivered through CallBack, and their subscriptions go into one CompositeSubscription.
 * onUnSubscribe clears that set so a view being torn down stops getting callbacks.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.CallBack;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.GivingTip;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.medicalinterrogation.ui.contract.GivingTipsContract;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class GivingTipsPresenter implements GivingTipsContract.Presenter {
    GivingTipsContract.IView view;
    /**
     * Collects every request started here; clear() unsubscribes them all but leaves the composite
     * usable, so the presenter can start new requests after onUnSubscribe.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    public GivingTipsPresenter(GivingTipsContract.IView view) {
        this.view = view;
    }

    @Override
    public void onUnSubscribe() {
        compositeSubscription.clear();
    }

    @Override
    public void loadDoctorInfo(String doctorId) {
        // With no logged-in user there is no author id to send, so the doctor request is skipped
        // and the view gets no callback at all.
        if(!AccountService.getInstance().isLogin()) {
            return;
        }

        UserInfo userInfo = AccountService.getInstance().getUserInfo();
        String authorId = userInfo.getUserid();

        Subscription subscription = ApiClient.getMedicalInterrogationApi()
                .doctorDetailsData(doctorId, authorId)
                .map(ApiClient::pretreat)
                .subscribe(new CallBack<DoctorInfo>() {
                    @Override
                    public void onNext(DoctorInfo doctorInfo) {
                        view.displayDoctorInfo(doctorInfo);
                    }
                });

        // Tracked so onUnSubscribe can cancel the request if the view goes away before the details
        // arrive.
        compositeSubscription.add(subscription);
    }

    @Override
    public void givingTips(DoctorDelivery doctorDelivery, InterrogationInfo interrogationInfo,
                           int tipMoney, String tipContent ) {
        // The spinner stays up until onCompleted below hides it.
        view.showProgress(true);

        UserInfo userInfo = AccountService.getInstance().getUserInfoImmediately();
        Subscription subscription = ApiClient.getMedicalInterrogationApi()
                .givingTips(interrogationInfo.getId(), userInfo.getUserid(), userInfo.getUsername(),
                        doctorDelivery.getDoctorId(), doctorDelivery.getDoctorName(),
                        tipMoney, tipContent)
                .map(ApiClient::pretreat)
                .subscribe(new CallBack<GivingTip>() {
                    @Override
                    public void onNext(GivingTip givingTip) {
                        // The created GivingTip is passed straight to the view's payment step;
                        // this presenter does nothing more with it.
                        view.gotoPay(givingTip);
                    }

                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }
                });
        // Added to the same composite as loadDoctorInfo, so one onUnSubscribe call cancels either
        // request.
        compositeSubscription.add(subscription);
    }
}
