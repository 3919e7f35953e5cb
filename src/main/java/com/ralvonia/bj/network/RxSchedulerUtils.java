/*
 * Supplies a reusable RxJava Transformer, applied through compose(), that runs subscription work
 * on the io scheduler and delivers every emission on the Android main thread.
 */
package com.ralvonia.bj.network;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 线程调度
 */
public class RxSchedulerUtils {

    /**
     * 在 io 线程订阅，在主线程观察
     */
    public static <T> Observable.Transformer<T, T> normalSchedulersTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                                 .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
