/*
 * Fetches the doctor list for a search through the shared API client and reports the result to the
 * view. It shows a loading indicator first when asked to. Each request's subscription goes into
 * one composite, so a single onUnSubscribe cancels every request still in flight.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.CallBack;
import com.ralvonia.medicalinterrogation.net.model.DoctorList;
import com.ralvonia.medicalinterrogation.net.model.SearchDoctorParams;
import com.ralvonia.medicalinterrogation.ui.contract.SearchNewsDoctorContract;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SearchNewsDoctorPresenter implements SearchNewsDoctorContract.IPresenter {

  private SearchNewsDoctorContract.IView view;
  private CompositeSubscription subscriptions;

  public SearchNewsDoctorPresenter(SearchNewsDoctorContract.IView view) {
    this.view = view;
    this.subscriptions = new CompositeSubscription();
  }

  @Override
  public void doctorListAll(boolean isShouldShowProgress, SearchDoctorParams params) {
    if (isShouldShowProgress) {
      view.showLoading("正在加载");
    }
    // The response goes through ApiClient::pretreat before CallBack sees it. A failure there
    // reaches onError rather than onNext.
    Subscription subscription = ApiClient.getMedicalInterrogationApi().doctorListData(params)
        .map(ApiClient::pretreat)
        .subscribe(new CallBack<DoctorList>() {
          @Override
          public void onNext(DoctorList data) {
            view.viewDoctorListAllSuccess(data);
          }

          @Override
          public void onError(Throwable e) {
            // The base CallBack handling runs before the view is told about the failure.
            super.onError(e);
            view.viewDoctorListAllFailure(e.getMessage());
          }

          @Override
          public void onCompleted() {
            super.onCompleted();
            // The loading indicator is dismissed from the completion callback.
            view.dismissLoading();
          }
        });
    subscriptions.add(subscription);
  }

  @Override
  public void onUnSubscribe() {
    // Once unsubscribed, an RxJava composite immediately unsubscribes anything added later. Later
    // doctorListAll calls will not reach the view.
    subscriptions.unsubscribe();
  }

}
