/*
 * Creates and edits patient records on the record service, then hands the view a
 * PatientRecordCache describing the saved patient. Both operations run the same chain on an io
 * thread: reuse the token cached under PATIENT_RECORD_ACCESS_TOKEN or fetch and cache a new one,
 * serialize the PatientRecord to JSON, sign it with String2MD5Code over body and token, post it
 * synchronously, and unwrap the body. On the main thread the response status decides between
 * reporting success and showing a toast. The progress indicator goes on before the request and off
 * in both onNext and onError.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import android.text.TextUtils;

import cn.ralvonia.api.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.entity.Sex;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.medicalinterrogation.entity.PatientRecordCache;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.CallBack;
import com.ralvonia.medicalinterrogation.net.model.DongGuanResponse;
import com.ralvonia.medicalinterrogation.net.model.GuangDongResponse;
import com.ralvonia.medicalinterrogation.net.model.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.Token;
import com.ralvonia.medicalinterrogation.ui.contract.CreatePatientRecordContract;
import com.ralvonia.medicalinterrogation.utils.TupleUtil;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CreatePatientRecordPresenter implements CreatePatientRecordContract.Presenter {
    /**
     * Key for the record-service token in TupleUtil. This class and ChoosePatientRecordPresenter
     * both use it, so a token one of them fetches is reused by the other.
     */
    public static final String PATIENT_RECORD_ACCESS_TOKEN = "PATIENT_RECORD_ACCESS_TOKEN";

    CreatePatientRecordContract.IView view;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public CreatePatientRecordPresenter(CreatePatientRecordContract.IView view) {
        this.view = view;
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    @Override
    public void createPatient(String name, String age, Sex sex) {
        final UserInfo userInfo = AccountService.getInstance().getUserInfoImmediately();
        // Age loses its 岁 suffix in both the cached copy and the request, so "30岁" becomes "30".
        // The cache starts with a null id, filled from the server response on success.
        PatientRecordCache cache = new PatientRecordCache(null, name, sex, age.replaceAll("岁",""));
        PatientRecord patientRecord = new PatientRecord(age.replaceAll("岁",""),name,String.valueOf(sex.getBjSex()),userInfo.getUserid());
        view.showProgress(true);
        // The token is read from TupleUtil once, on the caller's thread, when the chain is built.
        // A null or empty value triggers a fetch on the io thread.
        Subscription subscription = Observable.just(TupleUtil.get(PATIENT_RECORD_ACCESS_TOKEN, null))
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        if (TextUtils.isEmpty(s)) {
                            try {
                                Response<DongGuanResponse<Token>> response = ApiClient.getTokenApi().getToken(userInfo.getUserid()).execute();
                                // The fetched token is stored before it is used, so later create,
                                // edit and load calls skip the token request.
                                TupleUtil.put(PATIENT_RECORD_ACCESS_TOKEN, response.body().getData().getToken());
                                return response.body().getData().getToken();
                            } catch (IOException e) {
                                throw new IllegalStateException(e);
                            }
                        }
                        return s;
                    }
                })
                .map(new Func1<String, Response<GuangDongResponse>>() {
                    @Override
                    public Response<GuangDongResponse> call(String s) {
                        try {
                            String body = JSON.toJSONString(patientRecord);
                            // The sign binds this exact JSON text to the token, and the same body
                            // string that was hashed is the one sent.
                            String sign = String2MD5Code("body=" + body + "&token=" + s);
                            return ApiClient.getRecordApi().createPatientRecord(body, sign).execute();
                        } catch (IOException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }).map(new Func1<Response<GuangDongResponse>, GuangDongResponse>() {
                    @Override
                    public GuangDongResponse call(Response<GuangDongResponse> response) {
                        // Only the parsed body is passed on. The HTTP status is not checked, so
                        // the switch below sees whatever the service put in its status field.
                        return response.body();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallBack<GuangDongResponse>() {


                    @Override
                    public void onNext(GuangDongResponse guangDongResponse) {
                        // Status "0" is the success case, and the server-assigned id is copied
                        // into the cache before it goes to the view. "106", "107" and "114" each
                        // show their own toast, and any other status only hides progress.
                        switch (guangDongResponse.getStatus()){
                            case "0":
                                cache.setId(guangDongResponse.getId());
                                view.success(cache);
                                break;
                            case "106":
                                ToastUtil.showShort(ContextManager.getContext(), "签名认证失败");
                                break;
                            case "107":
                                ToastUtil.showShort(ContextManager.getContext(), "非法请求");
                                break;
                            case "114":
                                ToastUtil.showShort(ContextManager.getContext(), "已存在相同档案名称");
                                break;
                        }
                        view.showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The inherited error handling runs first; the progress indicator is then
                        // hidden so the view does not keep spinning.
                        super.onError(e);
                        view.showProgress(false);
                    }
                });
        subscriptions.add(subscription);

    }

    @Override
    public void editPatient(String name, String age, Sex sex, String id) {
        final UserInfo userInfo = AccountService.getInstance().getUserInfoImmediately();
        // Editing puts the caller's id into both the cache and the record, so on success the cache
        // is returned as built, without reading an id from the response.
        PatientRecordCache cache = new PatientRecordCache(id, name, sex, age.replaceAll("岁",""));
        PatientRecord patientRecord = new PatientRecord(age.replaceAll("岁",""),name,String.valueOf(sex.getBjSex()),userInfo.getUserid(),id);
        view.showProgress(true);
        Subscription subscription = Observable.just(TupleUtil.get(PATIENT_RECORD_ACCESS_TOKEN, null))
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        if (TextUtils.isEmpty(s)) {
                            try {
                                Response<DongGuanResponse<Token>> response = ApiClient.getTokenApi().getToken(userInfo.getUserid()).execute();
                                TupleUtil.put(PATIENT_RECORD_ACCESS_TOKEN, response.body().getData().getToken());
                                return response.body().getData().getToken();
                            } catch (IOException e) {
                                throw new IllegalStateException(e);
                            }
                        }
                        return s;
                    }
                })
                .map(new Func1<String, Response<GuangDongResponse>>() {
                    @Override
                    public Response<GuangDongResponse> call(String s) {
                        try {
                            String body = JSON.toJSONString(patientRecord);
                            String sign = String2MD5Code("body=" + body + "&token=" + s);
                            return ApiClient.getRecordApi().updatePatientRecord(body, sign).execute();
                        } catch (IOException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }).map(new Func1<Response<GuangDongResponse>, GuangDongResponse>() {
                    @Override
                    public GuangDongResponse call(Response<GuangDongResponse> response) {
                        return response.body();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallBack<GuangDongResponse>() {


                    @Override
                    public void onNext(GuangDongResponse guangDongResponse) {
                        // Status handling matches createPatient, except that "107" has no case
                        // here and only hides progress.
                        switch (guangDongResponse.getStatus()){
                            case"0":
                                view.success(cache);
                                break;
                            case"106":
                                ToastUtil.showShort(ContextManager.getContext(), "签名认证失败");
                                break;
                            case"114":
                                ToastUtil.showShort(ContextManager.getContext(), "已存在相同档案名称");
                                break;
                        }

                        view.showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showProgress(false);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 计算字符串的MD5值，返回大写的十六进制串
     */
    public static String String2MD5Code(String input) {
        // Hashes the input's bytes in the platform default encoding. If MD5 is unavailable, the
        // string's hashCode is used instead; toUpperCase leaves its decimal text unchanged.
        String data;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(input.getBytes());
            data = bytesToHex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            data = String.valueOf(input.hashCode());
        }
        return data.toUpperCase();
    }

    /**
     * Writes two lowercase hex digits per byte, and the caller upper-cases the result, so a
     * 16-byte MD5 digest gives a 32-character string.
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder md5str = new StringBuilder();
        //把数组每一字节换成16进制连成md5字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            // Java bytes are signed, so adding 256 maps -128..-1 onto 128..255; for example, byte
            // -1 becomes 255 and prints as ff.
            digital = bytes[i];
            if (digital < 0) {
                digital += 256;
            }
            // Values below 16 produce a single hex digit, so a leading zero keeps each byte two
            // characters wide: 10 becomes 0a, not a.
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString();
    }
}
