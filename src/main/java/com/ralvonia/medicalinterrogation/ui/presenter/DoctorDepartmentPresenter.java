/*
 * Fetches the department list and hands it to the view, with a progress indicator shown while the
 * request is open. ApiClient.pretreat unwraps the response before the view sees it. The
 * Subscription is kept in a CompositeSubscription, and onUnSubscribe clears it to drop pending
 * callbacks.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.CallBack;
import com.ralvonia.medicalinterrogation.net.model.BaseResponse;
import com.ralvonia.medicalinterrogation.net.model.DepartmentInfo;
import com.ralvonia.medicalinterrogation.ui.contract.DoctorDepartmentContract;

import java.util.List;

import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class DoctorDepartmentPresenter implements DoctorDepartmentContract.Presenter {

    private DoctorDepartmentContract.View view;
    private CompositeSubscription subscriptions = new CompositeSubscription();


    public DoctorDepartmentPresenter(DoctorDepartmentContract.View view) {
        this.view = view;

    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    @Override
    public void loadDepartments() {
        // Progress goes on before the request is built and off in onCompleted, which runs after
        // onNext has delivered the list.
        view.showProgress(true);
        Subscription subscription = ApiClient.getMedicalInterrogationApi().departmentHome()
                .map(new Func1<BaseResponse<List<DepartmentInfo>>, List<DepartmentInfo>>() {
                    @Override
                    public List<DepartmentInfo> call(BaseResponse<List<DepartmentInfo>> listBaseResponse) {
                        // The view gets whatever list pretreat returns from the response.
                        return ApiClient.pretreat(listBaseResponse);
                    }
                })
                .subscribe(new CallBack<List<DepartmentInfo>>() {
                    @Override
                    public void onNext(List<DepartmentInfo> departments) {
                        view.displayDepartments(departments);
                    }

                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }

                });
        // Adding the subscription here lets onUnSubscribe cancel this load if it is still in
        // flight.
        subscriptions.add(subscription);
    }
}
