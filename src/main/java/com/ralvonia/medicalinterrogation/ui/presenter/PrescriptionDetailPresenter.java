/*
 * Loads a prescription's details and the status of an order linked to it, sending each unwrapped
 * result to the view. Both requests are added to subscriptions, so onUnSubscribe cancels them.
 * Progress is shown at the start of each request and hidden both when data arrives and when the
 * stream completes.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import com.ralvonia.core.account.AccountService;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.CallBack;
import com.ralvonia.medicalinterrogation.net.model.BaseResponse;
import com.ralvonia.medicalinterrogation.net.model.OrderStatusBean;
import com.ralvonia.medicalinterrogation.net.model.PrescriptionBean;
import com.ralvonia.medicalinterrogation.ui.contract.PrescriptionDetailContract;

import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class PrescriptionDetailPresenter implements PrescriptionDetailContract.Presenter {

    PrescriptionDetailContract.View view;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public PrescriptionDetailPresenter(PrescriptionDetailContract.View view) {
        this.view = view;
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    @Override
    public void loadPrescription(String prescriptionId) {
        // Progress is hidden in onNext so the view is usable once the prescription is shown, and
        // again in onCompleted for a stream that completes with no item.
        view.showProgress(true);
        subscriptions.add(ApiClient.getPrescriptionApi()
                .prescriptionDetail(prescriptionId)
                .map(new Func1<BaseResponse<PrescriptionBean>, PrescriptionBean>() {
                    @Override
                    public PrescriptionBean call(BaseResponse<PrescriptionBean> response) {
                        return ApiClient.pretreat(response);
                    }
                })
                .subscribe(new CallBack<PrescriptionBean>() {
                    @Override
                    public void onNext(PrescriptionBean prescription) {
                        view.showProgress(false);
                        view.updateUi(prescription);
                    }

                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }
                }));
    }

    @Override
    public void getOrderStatus(String orderId) {
        view.showProgress(true);
        // Reads the current user's id at call time and sends it with orderId to the lookup by
        // other order code; pretreat unwraps the OrderStatusBean.
        final String userId = AccountService.getInstance()
                .getUserInfoImmediately().getUserid();

        subscriptions.add(ApiClient.getRecordApi()
                .getOrdresFromOtherOrderCode(userId, orderId)
                .map(ApiClient::pretreat)
                .subscribe(new CallBack<OrderStatusBean>() {

                    @Override
                    public void onNext(OrderStatusBean orderStatusBean) {
                        view.showProgress(false);
                        view.updateOrderStatus(orderStatusBean);
                    }

                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }
                }));
    }
}
