/*
 * Submits a patient's question to a chosen department and opens the chat page once the request
 * goes through. The patient's name, id, sex and age come from the PatientRecordCache the caller
 * picked, and the free-text description goes both to the server and to the chat page. The
 * request's Subscription joins a CompositeSubscription that onUnSubscribe clears, which drops any
 * pending callback.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import android.util.Log;

import cn.ralvonia.api.utils.ToastUtil;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.medicalinterrogation.entity.PatientRecordCache;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.CallBack;
import com.ralvonia.medicalinterrogation.net.ResponseException;
import com.ralvonia.medicalinterrogation.net.SilentException;
import com.ralvonia.medicalinterrogation.net.model.BaseResponse;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.medicalinterrogation.ui.contract.AskSubmitQuestionContract;

import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class AskSubmitQuestionPresenter implements AskSubmitQuestionContract.Presenter {

    private AskSubmitQuestionContract.View view;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public AskSubmitQuestionPresenter(AskSubmitQuestionContract.View view) {
        this.view = view;
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    @Override
    public void submitQuestion(String departmentId, String userDesc, PatientRecordCache record) {
        view.showProgress(true);
        // Sex is sent as the decimal string of getBjSex(), and age is passed exactly as the record
        // stores it.
        Subscription subscription = ApiClient.getMedicalInterrogationApi().submitQuestion(
                departmentId,
                record.getName(),
                record.getId(),
                String.valueOf(record.getSex().getBjSex()),
                record.getAge(),
                userDesc
        )
                .map(new Func1<BaseResponse<InterrogationInfo>, InterrogationInfo>() {
                    @Override
                    public InterrogationInfo call(BaseResponse<InterrogationInfo> info) {
                        return ApiClient.pretreat(info);
                    }
                })
                .subscribe(new CallBack<InterrogationInfo>() {

                    @Override
                    public void onNext(InterrogationInfo info) {
                        // The returned InterrogationInfo is ignored; only the user's own
                        // description is carried to the chat page.
                        view.turnToChatPage(userDesc);
                    }

                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Calling onCompleted first hides the progress indicator on every error
                        // path, before the error is classified.
                        onCompleted();
                        Log.e("CallBack", "http error", e);
                        // A ResponseException carries a server status code and message. Any other
                        // throwable gets the generic network toast, unless it is a
                        // SilentException, which shows nothing.
                        if (e instanceof ResponseException) {
                            ResponseException exception = (ResponseException) e;
                            // 10010: the question was already submitted, open the chat anyway
                            if (exception.getStatus().getCode() == 10010) {
                                view.turnToChatPage(userDesc);
                            } else {
                                ToastUtil.showToast(ContextManager.getContext(), exception.getStatus().getInfo());
                            }
                        } else {
                            if (!(e instanceof SilentException)) {
                                ToastUtil.showToast(ContextManager.getContext(), "网络异常");
                            }
                        }
                    }
                });
        subscriptions.add(subscription);
    }
}
