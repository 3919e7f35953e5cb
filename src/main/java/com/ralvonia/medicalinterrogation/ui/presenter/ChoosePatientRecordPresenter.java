/*
 * Loads the signed-in user's patient records from the record service and delivers them on the main
 * thread to a CallBack the caller supplies. If no one is logged in, it starts the login flow and
 * runs again when login reports back. The request runs on an io thread in three steps: get an
 * access token, cached under the key shared with CreatePatientRecordPresenter or fetched fresh,
 * then send a signed body, then check the status and parse the data. Subscriptions collect in one
 * CompositeSubscription that onUnSubscribe clears.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.utils.KernelLoginUtils;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.CallBack;
import com.ralvonia.medicalinterrogation.net.model.DongGuanResponse;
import com.ralvonia.medicalinterrogation.net.model.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.Token;
import com.ralvonia.medicalinterrogation.ui.contract.ChoosePatientRecordContract;
import com.ralvonia.medicalinterrogation.utils.TupleUtil;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChoosePatientRecordPresenter implements ChoosePatientRecordContract.Presenter {

    private CompositeSubscription subscriptions = new CompositeSubscription();


    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    @Override
    public void loadPatientRecords(CallBack<List<PatientRecord>> callBack) {
        if (!AccountService.getInstance().isLogin()) {
            // The lambda re-enters this method, so the login check runs again before any request
            // is made; the return below keeps this call from sending anything.
            KernelLoginUtils.startLoginForResult(info -> {
                loadPatientRecords(callBack);
            });
            return;
        }
        final String userId = AccountService.getInstance().getUserInfo().getUserid();
        // Observable.just reads the cached token at once, on the calling thread, when the chain is
        // built; only the map steps that follow run on the io scheduler.
        Subscription subscription = Observable.just(TupleUtil.get(CreatePatientRecordPresenter.PATIENT_RECORD_ACCESS_TOKEN, null))
                .subscribeOn(Schedulers.io())
                .map(access_token -> {
                    if (!(TextUtils.isEmpty(access_token))){
                        return access_token;
                    }
                    // A blocking execute() works here because this map already runs off the main
                    // thread. The IOException is wrapped because a lambda for map cannot throw
                    // checked exceptions, and RxJava turns the wrapper into onError.
                    try {
                        Response<DongGuanResponse<Token>> response = ApiClient.getTokenApi().getToken(userId).execute();
                        TupleUtil.put(CreatePatientRecordPresenter.PATIENT_RECORD_ACCESS_TOKEN, response.body().getData().getToken());
                        return response.body().getData().getToken();
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                })
                .map(token -> {
                    // The signed payload is the JSON {"userId": ...}; the sign is the upper-case
                    // MD5 of "body=<json>&token=<token>", built by the same helper the create and
                    // edit calls use.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userId", userId);
                    String body = jsonObject.toString();
                    String sign = CreatePatientRecordPresenter.String2MD5Code("body=" + body + "&token=" + token);
                    try {
                        return ApiClient.getRecordApi().getPatientRecord(body, sign).execute();
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                })
                .map(response -> {
                    // Any status other than "0" fails the stream with the HTTP response message.
                    // On success the data field is a JSON array string, parsed into PatientRecord
                    // objects.
                    if (!TextUtils.equals(response.body().getStatus() ,"0")){
                        throw new IllegalStateException(response.message());
                    }
                    return JSON.parseArray(response.body().getData(),PatientRecord.class);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack);
        subscriptions.add(subscription);
    }
}
