/*
 * Presenter for the personal-profile screen: it loads and updates the patient profile, fetches the
 * province/city tree, flattens that tree into picker lists, uploads a compressed avatar and
 * renames the user. The single progressBar object given to the constructor is used both to toggle
 * the spinner and, by cast, as the PersonalInfoContract.IView that receives results, so whatever
 * is passed in must implement both interfaces. Most requests are added to one
 * CompositeSubscription, which onUnSubscribe clears when the screen goes away. The callback-less
 * profile update and the avatar upload are not added to it.
 */
package com.ralvonia.diabete.ui.mine.presenter;

import android.text.TextUtils;

import cn.ralvonia.api.mvp.ui.baseview.IProgressBarControl;
import cn.ralvonia.api.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.diabete.model.BaseErrorResponse;
import com.ralvonia.diabete.model.BaseResponse;
import com.ralvonia.diabete.model.City;
import com.ralvonia.diabete.model.CityInfo;
import com.ralvonia.diabete.model.UserEntity;
import com.ralvonia.diabete.network.ApiClient;
import com.ralvonia.diabete.network.CallBack;
import com.ralvonia.diabete.network.RetryWithDelay;
import com.ralvonia.diabete.network.UploadUtils;
import com.ralvonia.diabete.ui.mine.contract.PersonalInfoContract;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class PersonalInfoPresenter implements PersonalInfoContract.Presenter {
    private IProgressBarControl progressBar;
    /**
     * clear() unsubscribes every tracked request but leaves the composite usable, so new requests
     * can still be added after onUnSubscribe.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public PersonalInfoPresenter(IProgressBarControl progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    @Override
    public void pUpdatePersonalInfo(UserEntity info, Runnable callback) {
        progressBar.showProgress(true);
        // check runs on each response before onNext. If it throws, the error goes to the CallBack
        // instead and callback is not run. The spinner shown above is hidden again in onCompleted.
        Subscription subscription = ApiClient.getDiabetesApi().updatePatientInfo(info)
                .doOnNext(ApiClient::check)
                .subscribe(new CallBack<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse orderFormPayNotice) {
                        callback.run();
                    }

                    @Override
                    public void onCompleted() {
                        progressBar.showProgress(false);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void pUpdatePersonalInfo(UserEntity info) {
        // retryWhen sits before doOnNext, so RetryWithDelay(10, 3000) only resubscribes on errors
        // from the request itself, not on errors thrown by check. Both outcomes are swallowed by
        // the empty handlers, and the subscription is never added to subscriptions, so
        // onUnSubscribe does not cancel it.
        ApiClient.getDiabetesApi().updatePatientInfo(info)
                .retryWhen(new RetryWithDelay(10, 3000))
                .doOnNext(ApiClient::check)
                .subscribe(response -> {
                }, throwable -> {
                });
    }

    @Override
    public void pGetPersonalInfo() {
        // pretreat turns the raw response into the UserEntity handed to onNext. The view receives
        // it through the same cast of progressBar used elsewhere.
        Subscription subscription = ApiClient.getDiabetesApi().getPatientInfo()
                .map(ApiClient::pretreat)
                .subscribe(new CallBack<UserEntity>() {
                    @Override
                    public void onNext(UserEntity userEntity) {
                        ((PersonalInfoContract.IView) progressBar).vDisplay(userEntity);
                    }

                    @Override
                    public void onCompleted() {
                        progressBar.showProgress(false);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void pGetCitys() {
        progressBar.showProgress(true);

        // The city tree is passed to the view unchanged. Callers then flatten it with
        // pGetProvinceList and pGetCityList.
        Subscription subscription = ApiClient.getHospitalApi().getCitySet()
                .map(ApiClient::pretreat)
                .subscribe(new CallBack<List<City>>() {
                    @Override
                    public void onNext(List<City> listBaseEntity) {
                        ((PersonalInfoContract.IView) progressBar).vGetCitySuccess(listBaseEntity);
                    }

                    @Override
                    public void onCompleted() {
                        progressBar.showProgress(false);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public List<String> pGetProvinceList(List<City> citys) {
        // Names are kept in input order, so index i here lines up with index i of pGetCityList. An
        // empty input gives an empty list.
        List<String> provinces = new ArrayList<>(citys.size());

        for (int i = 0; i < citys.size(); i++) {
            provinces.add(citys.get(i).getName());
        }
        return provinces;
    }

    @Override
    public List<List<String>> pGetCityList(List<City> citys) {
        // Builds one inner list of child names per top-level entry. For example, [A{a1, a2},
        // B{b1}] gives [[a1, a2], [b1]] alongside provinces [A, B]. Every child must be a
        // CityInfo, or the cast throws.
        List<List<String>> citysList = new ArrayList<>(citys.size());

        for (int i = 0; i < citys.size(); i++) {
            List<String> citySet = new ArrayList<>(citys.get(i).getChildren().size());
            for (int j = 0; j < citys.get(i).getChildren().size(); j++) {
                citySet.add(((CityInfo) citys.get(i).getChildren().get(j)).getName());
            }
            citysList.add(citySet);
        }
        return citysList;
    }

    @Override
    public void uploadAvatar(File file) {
        progressBar.showProgress(true);

        // The multipart form is built inside the compression callback, so it sends the compressed
        // result while keeping the original file's name. The accesstoken part carries the current
        // user's id.
        UploadUtils.fileCompress(file, filepath -> {
            MultipartBody.Builder buider = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("accesstoken", AccountService.getInstance().getUserInfoImmediately().getUserid())
                    .addFormDataPart("file", file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), filepath));
            MultipartBody requestBody = buider.build();
            ApiClient.getPersonalInfoApi().uploadAvatar(requestBody)
                    .map(ApiClient::pretreat)
                    .subscribe(new CallBack<String>() {
                        @Override
                        public void onNext(String url) {
                            PersonalInfoContract.IView view = ((PersonalInfoContract.IView) progressBar);
                            // The payload is parsed as JSON and its pic field is taken as the new
                            // avatar URL. An empty value shows the failure toast instead of
                            // updating the view.
                            String headImg = String.valueOf(JSON.parseObject(url).get("pic"));
                            if (TextUtils.isEmpty(headImg))
                                ToastUtil.showShort(ContextManager.getContext(), "上传头像失败");
                            else {
                                view.vUploadAvatarSuccess(headImg);
                                // Once the view shows the new avatar, a profile update carrying
                                // only the head portrait goes through the retrying overload above.
                                // As a result it is neither tracked nor cancelled by
                                // onUnSubscribe.
                                pUpdatePersonalInfo(UserEntity
                                        .UserEntityBuilder
                                        .builder()
                                        .setHeadPortrait(headImg)
                                        .createUserEntity());
                            }
                        }

                        @Override
                        public void onCompleted() {
                            progressBar.showProgress(false);
                        }
                    });
        });
    }

    @Override
    public void pUpdateNick(String name, Runnable callback) {
        progressBar.showProgress(true);

        // The rename is keyed by the user id read synchronously from AccountService. callback runs
        // from onNext only after check has passed the response.
        Subscription subscription = ApiClient.getPersonalInfoApi()
                .updateNick(AccountService.getInstance().getUserInfoImmediately().getUserid(),
                        name)
                .doOnNext(ApiClient::check)
                .subscribe(new CallBack<BaseErrorResponse>() {
                    @Override
                    public void onNext(BaseErrorResponse orderFormPayNotice) {
                        callback.run();
                    }

                    @Override
                    public void onCompleted() {
                        progressBar.showProgress(false);
                    }
                });
        subscriptions.add(subscription);
    }
}
