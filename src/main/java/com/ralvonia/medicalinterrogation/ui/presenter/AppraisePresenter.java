/*
 * Drives the appraisal screen: it fetches an order's existing appraisal for display and submits a
 * new one, and pushes results back through the view given to the constructor. Each request's
 * Subscription joins one shared CompositeSubscription. Clearing it through onUnSubscribe cancels
 * every request still in flight, so no later callback reaches the view.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.CallBack;
import com.ralvonia.medicalinterrogation.net.model.AppraisesInfoList;
import com.ralvonia.medicalinterrogation.net.model.BaseResponse;
import com.ralvonia.medicalinterrogation.ui.contract.AppraiseContract;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class AppraisePresenter implements AppraiseContract.Presenter {
    AppraiseContract.IView view;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public AppraisePresenter(AppraiseContract.IView view) {
        this.view = view;
    }

    @Override
    public void onUnSubscribe() {
        // clear() unsubscribes everything added so far but leaves the composite usable, so later
        // load or submit calls still work afterwards.
        subscriptions.clear();
    }

    @Override
    public void loadAppraiseDetail(String orderId) {
        // No progress indicator is shown for this request; ApiClient.pretreat unwraps the response
        // and its result goes straight to the view.
        Subscription subscription =ApiClient.getMedicalInterrogationApi().appraiseDetail(orderId)
                .map(ApiClient::pretreat)
                .subscribe(new CallBack<AppraisesInfoList.AppraisesInfo>() {

                    @Override
                    public void onNext(AppraisesInfoList.AppraisesInfo infoList) {
                        view.displayAppraiseInfo(infoList);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void submitAppraise(String orderId,String doctorId, String rateContent, String level, String remark) {
        view.showProgress(true);
        UserInfo userInfo = AccountService.getInstance().getUserInfoImmediately();
        // The submitter's id and nickname come from the current account. The API takes level
        // before rateContent, the reverse of this method's parameter order.
        Subscription subscription = ApiClient.getMedicalInterrogationApi().appraise(orderId,doctorId,userInfo.getUserid(),
                level,rateContent,userInfo.getNickname(),remark)
                .doOnNext(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        // If check throws, RxJava routes the exception to the subscriber's
                        // onError, so onNext and appraiseSuccess are skipped for that response.
                        ApiClient.check(baseResponse);
                    }
                })
                .subscribe(new CallBack<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse response) {
                        view.appraiseSuccess();
                    }
                    @Override
                    public void onCompleted() {
                        // The progress indicator switched on at the start of submitAppraise is
                        // turned off here, after onNext has run.
                        view.showProgress(false);
                    }

                });
        subscriptions.add(subscription);
    }
}
