/*
 * Runs the doctor detail screen: it loads the doctor's details, the first page of patient
 * evaluations and the signed-in user's latest consultation with that doctor, and pages in more
 * evaluations on request. It also turns a tap on "consult" into the right next step: payment, the
 * question page or the chat page. interrogation() gets there in stages: account login, then IM
 * connection, then a doctor detail fetched with the user id, then the latest-consultation lookup.
 * After each async stage it calls itself again. Every request is added to one
 * CompositeSubscription, which onUnSubscribe clears together with any pending IM connection
 * listener. currentPage and evaluateCount hold the evaluation paging state that initAllData and
 * loadMoreAssessment share.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.ralvonia.api.utils.SignUtils;
import cn.ralvonia.api.utils.ToastUtil;

import com.norletia.im.core.im.ABCIMClient;
import com.norletia.im.core.listener.ABCConnectionStatusListener;
import com.norletia.im.mo.ABCConnectState;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.core.utils.KernelLoginUtils;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.CallBack;
import com.ralvonia.medicalinterrogation.net.api.MedicalInterrogationApi;
import com.ralvonia.medicalinterrogation.net.model.AppraisesInfoList;
import com.ralvonia.medicalinterrogation.net.model.BaseResponse;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.medicalinterrogation.ui.ActivitySvc;
import com.ralvonia.medicalinterrogation.ui.contract.DoctorDetailContract;
import com.jk.imlib.net.entity.LatestInterrogation;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DoctorDetailPresenter implements DoctorDetailContract.Presenter {

    DoctorDetailContract.View view;
    /**
     * Non-null only while interrogation() waits for the IM connection. It is set back to null
     * whenever it is unregistered, so onUnSubscribe unregisters it only if it is still pending.
     */
    ABCConnectionStatusListener connectStatusListener;
    /**
     * Value that initAllData restores to currentPage after a failed first load, so the next
     * attempt asks for page 1 again.
     */
    private final int firstPage = 1;
    private final int pageSize = 15;
    /**
     * Next evaluation page to request. It is advanced when a request is sent, not when it
     * succeeds.
     */
    private int currentPage = 1;
    /**
     * Number of evaluations shown so far. updateLoadMore compares it with the server total.
     */
    private int evaluateCount;
    private CompositeSubscription subscriptions;
    /**
     * Consultation built from the latest status lookup in interrogation(), with the caller's
     * patient tip applied.
     */
    private InterrogationInfo interrogationInfo;

    public DoctorDetailPresenter(DoctorDetailContract.View view) {
        subscriptions = new CompositeSubscription();
        this.view = view;
    }

    @Override
    public void onUnSubscribe() {
        // Unregistering here stops a later connect event from re-entering interrogation() and
        // touching a view that has gone.
        if (connectStatusListener != null) {
            ABCIMClient.getInstance().unRegisterOnConnectListener(connectStatusListener);
            connectStatusListener = null;
        }
        // clear() unsubscribes all pending requests but leaves the composite usable, so the
        // presenter can still send new requests afterwards.
        subscriptions.clear();
    }

    @Override
    public void loadDoctorInfo(final String doctorId) {
        // Stays null for a signed-out user; the detail is then requested without a user id and is
        // not flagged as login data.
        String temuserId = null;
        if (AccountService.getInstance().isLogin()) {
            UserInfo userInfo = AccountService.getInstance().getUserInfo();
            temuserId = userInfo.getUserid();
        }
        final String userId = temuserId;
        Subscription subscription = ApiClient.getMedicalInterrogationApi().doctorDetailsData(doctorId, userId)
                .map(ApiClient::pretreat)
                .subscribe(new CallBack<DoctorInfo>() {
                    @Override
                    public void onNext(DoctorInfo doctorInfo) {
                        // The login-data flag marks details fetched with a user id.
                        // interrogation() reads it to decide whether it must fetch the details
                        // again.
                        if (!TextUtils.isEmpty(userId)) {
                            doctorInfo.setLoginData(true);
                        }
                        view.displayDoctorInfo(doctorInfo);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void interrogation(DoctorInfo tmpDoctor, final String doctorId, final String patientTip) {
        view.showProgress(true);

        // 1.执行登陆操作
        if (!AccountService.getInstance().isLogin()) {
            // Signed out: open login and continue in its callback. If IM is already connected,
            // restart with a null doctor so the details are fetched again for this user.
            KernelLoginUtils.startLoginForResult(loginInfo -> {
                // 2.登陆完调用IM登陆
                if (ABCIMClient.getInstance().isLogin()) {
                    interrogation(null, doctorId, patientTip);
                } else {
                    view.showProgress(true); //显示登陆IM时的等待框
                    // IM is not connected yet, so wait for its connection state. The listener is
                    // kept in the field so onUnSubscribe can drop it if the screen closes first.
                    connectStatusListener = new ABCConnectionStatusListener() {
                        @Override
                        public void onConnectStatusChange(ABCConnectState state) {
                            // Only STATE_CONNECTED continues the flow. Other states leave the
                            // listener registered and keep waiting.
                            if (state == ABCConnectState.STATE_CONNECTED) { //登陆成功后递归调用
                                connectStatusListener = null;
                                // Unregister before re-entering, so later state changes cannot
                                // start a second consultation.
                                ABCIMClient.getInstance().unRegisterOnConnectListener(this);
                                interrogation(null, doctorId, patientTip);
                            }
                        }

                        @Override
                        public void onFail(int errorCode) {
                            // On failure, drop the listener and hide the progress indicator. The
                            // user has to start the consultation again.
                            connectStatusListener = null;
                            ABCIMClient.getInstance().unRegisterOnConnectListener(this);
                            view.showProgress(false);
                        }
                    };
                    ABCIMClient.getInstance().registerOnConnectListener(connectStatusListener);
                }
            });
            // Everything below needs a signed-in account, which the login callback provides.
            return;
        }

        // 3.已登陆，检查医生数据是否为登陆后获取
        UserInfo userInfo = AccountService.getInstance().getUserInfo();
        final DoctorInfo finalDoctor = tmpDoctor;
        // A null doctor, or one loaded while signed out, is fetched again. onNext then calls
        // interrogation() with the flagged doctor, so the second pass takes the status branch.
        // Example: anonymous detail, then fetch with the user id, then flag set, then status
        // check.
        if (finalDoctor == null || !finalDoctor.isLoginData()) {
            // 4.不是登陆后获取的，先重新获取医生详情，再做逻辑
            Subscription subscription = ApiClient.getMedicalInterrogationApi().doctorDetailsData(doctorId, userInfo.getUserid())
                    .map(ApiClient::pretreat)
                    .subscribe(new CallBack<DoctorInfo>() {
                        @Override
                        public void onNext(DoctorInfo doctorInfo) {
                            if (!TextUtils.isEmpty(userInfo.getUserid())) {
                                doctorInfo.setLoginData(true);
                            }
                            view.displayDoctorInfo(doctorInfo);
                            interrogation(doctorInfo, doctorId, patientTip);
                        }
                    });
            view.showProgress(true);
            subscriptions.add(subscription);
        } else {
            // 5.登陆后获取的，直接看问诊状态
            Map<String, String> params = new HashMap<>();
            params.put("doctorId", doctorId);
            params.put("isPushMsg", "0");
            params.put("patientId", userInfo.getUserid());
            Subscription subscription1 = com.jk.imlib.net.ApiClient.getImLibApi()
                    .getLatestInterrogationPaient(doctorId, "0", userInfo.getUserid(),
                            SignUtils.signValue(params, "SIGN_KEY_PLACEHOLDER"))
                    .observeOn(Schedulers.io())
                    .map(com.jk.imlib.net.ApiClient::pretreat)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CallBack<LatestInterrogation>() {
                        @Override
                        public void onNext(LatestInterrogation latestInterrogation) {
                            finalDoctor.setLoginData(true);
                            interrogationInfo = DoctorDetailPresenter.this
                                    .createInterrogation(finalDoctor, latestInterrogation);
                            // The tip passed in by the caller replaces the tip that
                            // createInterrogation copied from the latest record.
                            interrogationInfo.setPatientTip(patientTip);

                            view.syncInterrogationInfo(interrogationInfo);

                            // These states all mean there is no open consultation, so a new order
                            // is created. A fee above zero leads to payment; a free doctor saves
                            // the order and goes to asking. Example: HAS_ENDED with askFee 0 calls
                            // createInterrogationOrderAndAsk.
                            switch (interrogationInfo.getProgress()) {
                                case DRAFT: // 有草稿，和不存在草稿进入提问页面是一样的
                                case NULL:
                                case HAS_ENDED:
                                case HAVE_CANCEL:
                                case HAVE_TURNED_OUT:
                                case HAVE_EVALUATION:
                                case HAS_VISIT_END:
                                    // 没有就创建
                                    if (finalDoctor.getAskFee() > 0) { //收费就去支付
                                        createInterrogationOrderAndPay(String.valueOf(finalDoctor.getUserId()));
                                    } else { //不收费就先去保存
                                        createInterrogationOrderAndAsk(String.valueOf(finalDoctor.getUserId()));
                                    }
                                    break;
                                // The free flag always saves the order and goes to asking,
                                // whatever askFee is.
                                case FREE_INTERROGATION: // 免费部分标识，先保存下在进提问
                                    createInterrogationOrderAndAsk(String.valueOf(finalDoctor.getUserId()));
                                    break;
                                case HAVE_PAID: // 已支付，但是还没有提问
                                    view.gotoAsk();
                                    break;
                                // A consultation is already under way, so the chat opens with the
                                // doctor and the synced consultation.
                                case HAVE_ASK_QUESTIONS: // 已提问
                                case ALREADY_ACCEPTS: // 已接受
                                case HAVE_VISIT:
                                    ActivitySvc.startJkChatActivity(finalDoctor, interrogationInfo);
                                    break;
                                // Any other progress value only shows a short error toast and
                                // leaves the screen as it is.
                                default:
                                    ToastUtil.showShort(ContextManager.getContext(), "数据异常");
                                    break;
                            }
                        }

                        @Override
                        public void onCompleted() {
                            // Progress is hidden on completion.
                            view.showProgress(false);
                        }
                    });
            subscriptions.add(subscription1);
            view.showProgress(true);
        }
    }

    @Override
    public void addDoctor(String doctorId, String patientId) {
        // If ApiClient.check throws inside doOnNext, RxJava sends the exception to onError, which
        // reports false to the view.
        Subscription subscription = ApiClient.getMedicalInterrogationApi().addDoctor(doctorId, patientId,
                "2")
                .doOnNext(ApiClient::check)
                .subscribe(new CallBack<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        view.addDoctor(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.addDoctor(false);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void removeDoctor(String doctorId, String patientId) {
        // Same pattern as addDoctor: the response is checked first, and any error reports false.
        Subscription subscription = ApiClient.getMedicalInterrogationApi().removeDoctor(doctorId, patientId)
                .doOnNext(ApiClient::check)
                .subscribe(new CallBack<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        view.removeDoctor(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.removeDoctor(false);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void initAllData(String doctorId) {
        // Reset paging so the evaluation list starts again from page 1 with nothing counted.
        currentPage = 1;
        evaluateCount = 0;

        MedicalInterrogationApi api = ApiClient.getMedicalInterrogationApi();
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("isPushMsg", "0");
        // Signed out, this emits a single null, so zip still gets one item from each of its three
        // sources.
        Observable<LatestInterrogation> interrogationObservable;
        String tmpuserId = null;
        if (AccountService.getInstance().isLogin()) {
            UserInfo userInfo = AccountService.getInstance().getUserInfo();
            tmpuserId = userInfo.getUserid();
            params.put("patientId", tmpuserId);
            interrogationObservable = com.jk.imlib.net.ApiClient.getImLibApi().getLatestInterrogationPaient(doctorId,
                    "0", userInfo.getUserid(), SignUtils.signValue(params, "SIGN_KEY_PLACEHOLDER"))
                    .observeOn(Schedulers.io())
                    .map(com.jk.imlib.net.ApiClient::pretreat);
        } else {
            interrogationObservable = Observable.just(null);
        }
        final String userId = tmpuserId;

        // zip waits for one item from each request and delivers them together. An error from any
        // one of them ends the whole load in onError.
        Subscription subscription = Observable.zip(
                api.appraisesInfo(doctorId, 1, currentPage++, pageSize).map(ApiClient::pretreat),
                api.doctorDetailsData(doctorId, userId)
                        .map(ApiClient::pretreat),
                interrogationObservable,
                (appraisesInfo, doctorInfo, latestInterrogation) -> new InitData(appraisesInfo,
                        doctorInfo, latestInterrogation)
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallBack<InitData>() {
                    @Override
                    public void onNext(InitData initData) {
                        // A null list leaves evaluateCount at 0, which keeps load more on as long
                        // as the total is above zero.
                        if (initData.appraisesInfo.getList() != null) {
                            evaluateCount = initData.appraisesInfo.getList().size();
                        }
                        updateLoadMore(initData.appraisesInfo.getTotal());
                        view.refreshUserEvaluateUI(initData.appraisesInfo);

                        if (!TextUtils.isEmpty(userId)) {
                            initData.doctorInfo.setLoginData(true);
                        }
                        view.displayDoctorInfo(initData.doctorInfo);
                        // A null latest record gives a consultation with only the doctor and
                        // patient fields filled.
                        view.syncInterrogationInfo(
                                createInterrogation(initData.doctorInfo, initData.interrogation));
                    }

                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // currentPage was already advanced when the request was built, so it is
                        // put back to the first page.
                        currentPage = firstPage;
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void createInterrogationOrderAndPay(String doctorId) {
        UserInfo userInfo = AccountService.getInstance().getUserInfoImmediately();
        // The server returns the new order. Its details are synced to the view before the payment
        // screen opens.
        Subscription subscription = ApiClient.getMedicalInterrogationApi()
                .createInterrogationOrder(1, doctorId, userInfo.getUserid(), userInfo.getLoginname())
                .map(ApiClient::pretreat)
                .subscribe(new CallBack<InterrogationInfo>() {
                    @Override
                    public void onNext(InterrogationInfo interrogationInfo) {
                        view.syncInterrogationInfo(interrogationInfo);
                        view.gotoPay();
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void createInterrogationOrderAndAsk(String doctorId) {
        // Unlike the pay variant, this one shows progress and hides it on completion.
        view.showProgress(true);
        UserInfo userInfo = AccountService.getInstance().getUserInfoImmediately();
        Subscription subscription = ApiClient.getMedicalInterrogationApi()
                .createInterrogationOrder(1, doctorId, userInfo.getUserid(), userInfo.getLoginname())
                .map(ApiClient::pretreat)
                .subscribe(new CallBack<InterrogationInfo>() {
                    @Override
                    public void onNext(InterrogationInfo interrogationInfo) {
                        view.syncInterrogationInfo(interrogationInfo);
                        view.gotoAsk();
                    }

                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void loadMoreAssessment(String doctorId) {
        // The page is claimed before the response arrives. onError gives it back. Example:
        // currentPage 3 sends page 3 and becomes 4; a failure returns it to 3.
        Subscription subscription = ApiClient.getMedicalInterrogationApi().appraisesInfo(doctorId, 1,  currentPage++, pageSize)
                .map(ApiClient::pretreat)
                .subscribe(new CallBack<AppraisesInfoList>() {
                    @Override
                    public void onNext(AppraisesInfoList appraisesInfo) {
                        if (appraisesInfo.getList() != null) {
                            // Counts add up across pages, so updateLoadMore sees the running
                            // total.
                            evaluateCount += appraisesInfo.getList().size();
                        }
                        updateLoadMore(appraisesInfo.getTotal());
                        view.loadMoreUserEvaluateUI(appraisesInfo);
                    }

                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        currentPage--;
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Fetches a doctor's reception status as a string, unwrapped by pretreat.
     */
    private Observable<String> loadReceptionStatus(String doctorId) {
        return ApiClient.getMedicalInterrogationApi().getReceptionStatus(doctorId).map(ApiClient::pretreat);
    }

    /**
     * Example: total 40 with 30 loaded keeps load more on. Once all 40 are loaded it turns off.
     */
    private void updateLoadMore(int total) { //只要评估总数大于评估集合数量,就可以加载更多
        view.enableLoadMore(evaluateCount < total);
    }

    /**
     * Builds the consultation that is shared between screens. DoctorSelectPresenter calls it too.
     * Doctor fields are always copied; patient fields only when an account is signed in. A null
     * latest record leaves id, status and tips unset, and a null conStatus is stored as 0.
     */
    public static InterrogationInfo createInterrogation(DoctorInfo doctor, @Nullable LatestInterrogation interrogation) {
        InterrogationInfo interrogationInfo = new InterrogationInfo();
        interrogationInfo.setAskFee(doctor.getAskFee());
        interrogationInfo.setDoctorId(doctor.getUserId());
        interrogationInfo.setDoctorName(doctor.getRealName());
        interrogationInfo.setPatientIsBindDoctor(doctor.isPatientIsBindDoctor());

        if (AccountService.getInstance().isLogin()) {
            UserInfo userInfo = AccountService.getInstance().getUserInfo();
            interrogationInfo.setPatientId(userInfo.getUserid());
            interrogationInfo.setPatientName(userInfo.getNickname());
        }

        if (interrogation != null) {
            interrogationInfo.setId(String.valueOf(interrogation.getAskId()));
            interrogationInfo.setConStatus(interrogation.getConStatus() == null ? 0 : interrogation.getConStatus());
            interrogationInfo.setDoctorTip(interrogation.getDoctorTip());
            interrogationInfo.setPatientTip(interrogation.getPatientTip());
        }
        return interrogationInfo;
    }

    /**
     * Holds the three results that zip combines in initAllData, so onNext gets them as one item.
     */
    class InitData {
        private AppraisesInfoList appraisesInfo;
        private DoctorInfo doctorInfo;
        private LatestInterrogation interrogation;

        public InitData(AppraisesInfoList appraisesInfo, DoctorInfo doctorInfo, LatestInterrogation interrogation) {
            this.appraisesInfo = appraisesInfo;
            this.doctorInfo = doctorInfo;
            this.interrogation = interrogation;
        }
    }
}
