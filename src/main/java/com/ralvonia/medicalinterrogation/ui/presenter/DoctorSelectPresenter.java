/*
 * Runs the doctor selection screen. It caches the department list after the first load and pages
 * through doctors, either a fixed set of 6 when no department is chosen or pages of 20 within a
 * department. It also drives the consultation steps started from this screen: looking up the
 * latest consultation, creating an order and submitting a question. The doctors list collects
 * pages across calls and is cleared on refresh. currentPage moves on only after a full page
 * arrives. All requests go into one CompositeSubscription, which onUnSubscribe clears.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import android.text.TextUtils;

import cn.ralvonia.api.utils.SignUtils;

import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.medicalinterrogation.entity.PatientRecordCache;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.CallBack;
import com.ralvonia.medicalinterrogation.net.model.BaseResponse;
import com.ralvonia.medicalinterrogation.net.model.DepartmentInfo;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.DoctorList;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.medicalinterrogation.net.model.SearchDoctorParams;
import com.ralvonia.medicalinterrogation.ui.contract.DoctorSelectContract;
import com.jk.imlib.net.entity.LatestInterrogation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DoctorSelectPresenter implements DoctorSelectContract.Presenter {
    DoctorSelectContract.IView view;
    /**
     * Filled by the first successful department load and reused after that.
     */
    private List<DepartmentInfo> departments;
    /**
     * Page that getDoctorListData requests next. It is reset to 1 on refresh.
     */
    private int currentPage = 1; // 当前页
    /**
     * Overwritten by getDoctorListData on each call: 6 without a department, 20 with one.
     */
    private int pageSize = 20; // 一页20项
    /**
     * Doctors from every page loaded since the last refresh. It is passed to the view as a whole.
     */
    private List<DoctorInfo> doctors = new ArrayList<>();
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public DoctorSelectPresenter(DoctorSelectContract.IView view) {
        this.view = view;
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    @Override
    public void loadDepartmentData() {
        // A cached non-empty list opens the dialog without a request. An empty list counts as not
        // loaded and is fetched again.
        if (departments != null && !departments.isEmpty()) {
            view.showDepartmentDialog(departments);
            return;
        }
        view.showProgress(true);
        Subscription subscription = ApiClient.getMedicalInterrogationApi().departmentHome()
                .map(ApiClient::pretreat)
                .subscribe(new CallBack<List<DepartmentInfo>>() {
                    @Override
                    public void onNext(List<DepartmentInfo> data) {
                        departments = data;
                        view.showDepartmentDialog(data);
                    }

                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void getDoctorList(final String departmentId, boolean reFlush) {
        // Refresh starts over from page 1. Load more is offered only when a department is chosen.
        if (reFlush) {
            currentPage = 1;
            view.setLoadMoreEnable(!TextUtils.isEmpty(departmentId));
        }
        getDoctorListData(departmentId, reFlush);
    }

    @Override
    public void saveAsk(final InterrogationInfo interrogationInfo, final DoctorInfo doctor) {
        view.showProgress(true);
        UserInfo userInfo = AccountService.getInstance().getUserInfoImmediately();
        Subscription subscription = ApiClient.getMedicalInterrogationApi()
                .createInterrogationOrder(1, String.valueOf(interrogationInfo.getDoctorId()),
                        userInfo.getUserid(), userInfo.getLoginname())
                .map(ApiClient::pretreat)
                .subscribe(new CallBack<InterrogationInfo>() {
                    @Override
                    public void onNext(InterrogationInfo data) {
                        // The created order and the chosen doctor both go back to the view.
                        view.saveAskSuccess(data, doctor);
                    }

                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }
                });
        subscriptions.add(subscription);
    }


    @Override
    public void getLastAsk(final DoctorInfo doctor) {
        // Does nothing for a signed-out user.
        if (!AccountService.getInstance().isLogin()) {
            return;
        }

        UserInfo userInfo = AccountService.getInstance().getUserInfo();
        if (TextUtils.isEmpty(String.valueOf(doctor.getUserId()))) {
            return;
        } else if (TextUtils.isEmpty(userInfo.getUserid())) {
            return;
        } else if (TextUtils.isEmpty(userInfo.getLoginname())) {
            return;
        }
        view.showProgress(true);
        // The signature covers the same three values that are sent as query arguments.
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", String.valueOf(doctor.getUserId()));
        params.put("isPushMsg", "0");
        params.put("patientId", userInfo.getUserid());
        Subscription subscription2 = com.jk.imlib.net.ApiClient.getImLibApi()
                .getLatestInterrogationPaient(String.valueOf(doctor.getUserId()), "0", userInfo.getUserid(),
                        SignUtils.signValue(params, "SIGN_KEY_PLACEHOLDER"))
                .observeOn(Schedulers.io()).map(com.jk.imlib.net.ApiClient::pretreat)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallBack<LatestInterrogation>() {
                    @Override
                    public void onNext(LatestInterrogation latestInterrogation) {
                        // Reuses the detail screen's builder, so both screens produce the same
                        // consultation fields.
                        view.getLastAskSuccess(DoctorDetailPresenter.createInterrogation(doctor,
                                latestInterrogation), doctor);
                    }

                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }
                });
        subscriptions.add(subscription2);
    }

    @Override
    public void updateAsk(String askId, String text, final PatientRecordCache patient,
                          final InterrogationInfo newInterrogationInfo, final DoctorInfo doctor) {
        view.showProgress(true);
        // Submits the question text with the patient's name, id, age and sex. The sex is converted
        // with getBjSex and sent as a string.
        Subscription subscription = ApiClient.getMedicalInterrogationApi()
                .submitQuestion(askId, patient.getName(), patient.getId(), String.valueOf(patient.getSex().getBjSex()),
                        patient.getAge(), text)
                .map(ApiClient::pretreat)
                .subscribe(new CallBack<InterrogationInfo>() {
                    @Override
                    public void onNext(InterrogationInfo interrogationInfo) {
                        view.updateAskSuccess(interrogationInfo, doctor);
                    }

                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 获取医生列表数据
     *
     * @param departmentId 科室id
     * @param reflush      是否刷新
     */
    public void getDoctorListData(final String departmentId, final boolean reflush) {
        view.showProgress(true);
        Observable<BaseResponse<DoctorList>> baseResponseObservable;
        // With no department chosen, a single list of 6 doctors is requested with the plain query.
        if (TextUtils.isEmpty(departmentId)) {
            pageSize = 6; //未选科室时查询6个医生
            baseResponseObservable = ApiClient.getMedicalInterrogationApi()
                    .doctorListData(departmentId, true, currentPage, pageSize);
        } else {
            pageSize = 20;
            //分页查询医生列表
            SearchDoctorParams params = new SearchDoctorParams();
            params.setFreeAskFlag(true);
            params.setParentDepartmentIds(new String[]{departmentId});
            params.setLimit(pageSize);
            params.setPage(currentPage);
            params.setSort(1);
            baseResponseObservable = ApiClient.getMedicalInterrogationApi().doctorListData(params);
        }

        Subscription subscription = baseResponseObservable
                .map(ApiClient::pretreat)
                .subscribe(
                        new CallBack<DoctorList>() {
                            @Override
                            public void onNext(DoctorList data) {
                                if (doctors != null) {
                                    if (reflush) {
                                        // A refresh drops the old pages before adding the new one.
                                        doctors.clear();
                                    }
                                    // An empty result shows the no-doctors message with the empty
                                    // flag and passes a null list. currentPage is not advanced.
                                    if (data.getTotal() == 0 || data.getList().isEmpty()) {
                                        view.getDoctorListFail(true, "当前科室没有医生");
                                        view.updateDoctorList(null, reflush);
                                        return;
                                    }
                                    doctors.addAll(data.getList());
                                    view.updateDoctorList(doctors, reflush);
                                    // A full page means more may follow. Example: 20 items with
                                    // pageSize 20 turn load more on and move to page 2; 13 items
                                    // turn it off and the page stays. Without a department, load
                                    // more always stays off.
                                    boolean enableLoadMore = data.getList().size() == pageSize;
                                    view.setLoadMoreEnable(enableLoadMore
                                            && !TextUtils.isEmpty(departmentId));
                                    if (enableLoadMore) {
                                        currentPage++;
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Failures are reported with the empty flag off and the exception
                                // message.
                                view.getDoctorListFail(false, e.getMessage());
                            }

                            @Override
                            public void onCompleted() {
                                // Progress is hidden once the request completes.
                                view.showProgress(false);
                            }
                        });
        subscriptions.add(subscription);
    }
}
