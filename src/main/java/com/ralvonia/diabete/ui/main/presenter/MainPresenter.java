/*
 * Drives the main screen's background work: checking for an app update and starting its download
 * service, fetching message box timestamps for the unread dot, and fetching adverts whose images
 * are cached as local files. Network results arrive through CallBack or Action subscribers and go
 * either to the view or to the shared Session object. The API subscriptions are collected in one
 * CompositeSubscription that onUnSubscribe clears.
 */
package com.ralvonia.diabete.ui.main.presenter;

import android.content.Context;
import android.content.Intent;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.ShowMessage;
import cn.ralvonia.api.utils.ToastUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.AllAdvert;
import com.ralvonia.diabete.model.FirstAdvert;
import com.ralvonia.diabete.model.MessageDotTimestamps;
import com.ralvonia.diabete.model.RequestMessageBoxBody;
import com.ralvonia.diabete.model.SecondAdvert;
import com.ralvonia.diabete.model.Version;
import com.ralvonia.diabete.network.ApiClient;
import com.ralvonia.diabete.network.CallBack;
import com.ralvonia.diabete.network.Session;
import com.ralvonia.diabete.service.UpdateService;
import com.ralvonia.diabete.ui.main.contract.MainContract;
import com.ralvonia.diabete.utils.AdvertUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MainPresenter implements MainContract.Presenter {
    private MainContract.IView view;
    /**
     * clear() unsubscribes everything and empties the composite but leaves it usable, so the
     * presenter can still issue requests after onUnSubscribe; unsubscribe() would not allow that.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public MainPresenter(MainContract.IView view) {
        this.view = view;
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    @Override
    public void checkUpdate() {
        Subscription subscription = ApiClient.getHospitalApi()
                .versionInfo()
                .map(ApiClient::pretreat)
                .subscribe(new CallBack<Version>() {
                    @Override
                    public void onNext(Version version) {
                        // The update prompt appears when either the forced or the optional upgrade
                        // flag is set. With both flags false, nothing is shown and the view is not
                        // told.
                        boolean force = version.isFourceUpGradeFlag();
                        boolean notForce = version.isPromtUpGradeFlag();
                        if (force || notForce) {
                            view.vShowUpdate(version);
                        }
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void downloadUpdate(Version version) {
        Context context = ContextManager.getContext();

        // UpdateService.isRunning is a static flag read here. While it is true only a toast is
        // shown, so a repeated tap does not start a second download.
        if (UpdateService.isRunning) {
            ShowMessage.showToast(context, "正在下载中...");
        } else {
            Intent intent = new Intent(context, UpdateService.class);
            intent.putExtra("url", version.getUrl());
            // The service receives the download url, the logo resource id under icon, and the file
            // MD5 from the version info as intent extras.
            intent.putExtra("icon", R.mipmap.logo);
            intent.putExtra("md5", version.getMd5file());
            context.startService(intent);
            ToastUtil.showShort(context, "开始下载...");
        }
    }

    @Override
    public void pGetMessageBox() {
        // Logged-out users skip the request entirely, so the view's dot is left as it was.
        if (!AccountService.getInstance().isLogin()) {
            return;
        }

        Subscription subscription = ApiClient.getDiabetesApi()
                .getMessageBox(RequestMessageBoxBody.makeUpList())
                .map(ApiClient::pretreat)
                .map(MessageDotTimestamps::valueOf)
                .subscribe(new CallBack<MessageDotTimestamps>() {
                    @Override
                    public void onNext(MessageDotTimestamps timestamps) {
                        view.vShowDot(timestamps);
                    }

                    // The empty onError swallows failures, leaving the dot unchanged instead of
                    // surfacing an error.
                    @Override
                    public void onError(Throwable e) {
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void getAllAdvert() {
        Subscription subscription = ApiClient.getDiabetesApi()
                .getAllAdvert()
                .map(ApiClient::pretreat)
                .subscribe(new CallBack<AllAdvert>() {
                    @Override
                    public void onNext(AllAdvert allAdvert) {
                        // The session is updated before the null check, so a null response
                        // replaces any earlier adverts with null.
                        Session.getSession().setAllAdvert(allAdvert);
                        if (allAdvert == null) {
                            return;
                        }
                        List<FirstAdvert> firstAdverts = allAdvert.getFirstAdvert();
                        List<SecondAdvert> secondAdverts = allAdvert.getSecondAdvert();
                        // Image URLs are gathered from both advert lists in order: first adverts
                        // by getUrl and second adverts by getImageUrl. For example, two first
                        // adverts and one second advert give three URLs.
                        List<String> imgUrls = new ArrayList<>();
                        if (firstAdverts != null) {
                            for (FirstAdvert advert : firstAdverts) {
                                imgUrls.add(advert.getUrl());
                            }
                        }
                        if (secondAdverts != null) {
                            for (SecondAdvert advert : secondAdverts) {
                                imgUrls.add(advert.getImageUrl());
                            }
                        }
                        int size = imgUrls.size();
                        if (size > 0) {
                            Observable.just(imgUrls)
                                    .observeOn(Schedulers.io())
                                    .map(new Func1<List<String>, Map<String, String>>() {
                                        @Override
                                        public Map<String, String> call(List<String> urls) {
                                            // The map is keyed by URL, so a URL that appears in
                                            // both lists ends up as a single entry.
                                            Map<String, String> imageMaps = new HashMap<>();
                                            for (String url : urls) {
                                                try {
                                                    // A previously cached file is reused. Only a cache
                                                    // miss triggers a Glide download, and the downloaded
                                                    // file's path is stored instead.
                                                    String imagePath = AdvertUtils.getImageCacheFile(url);
                                                    if (imagePath != null) {
                                                        imageMaps.put(url, imagePath);
                                                    } else { //加进缓存
                                                        File file = Glide.with(ContextManager.getContext())
                                                                .load(url)
                                                                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                                                .get();
                                                        imageMaps.put(url, file.getAbsolutePath());
                                                    }
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                } catch (ExecutionException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            return imageMaps;
                                        }
                                    })
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<Map<String, String>>() {
                                        @Override
                                        public void call(Map<String, String> stringStringMap) {
                                            Session.getSession().setAdvertImgs(stringStringMap);
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            // Any other error ends the chain here, so the session
                                            // keeps its previous image map.
                                            LogUtils.i(throwable.getMessage());
                                            throwable.printStackTrace();
                                        }
                                    });
                        }
                    }
                });
        subscriptions.add(subscription);
    }
}
