/*
 * Base rx Observer for request Observables: subclasses supply onNext, and errors are logged, then
 * toasted with the server status text for ResponseException or a fixed message otherwise.
 */
package com.ralvonia.diabete.network;

import android.util.Log;

import cn.ralvonia.api.utils.ToastUtil;

import com.ralvonia.core.context.ContextManager;

import rx.Observer;

public abstract class CallBack<T> implements Observer<T> {

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // Runs onCompleted first, so an override's cleanup also happens on failure.
        onCompleted();
        Log.e("CallBack", "http error", e);
        if (e instanceof ResponseException) {
            final ResponseException throwable = (ResponseException) e;
            ToastUtil.showLong(ContextManager.getContext(), throwable.getStatus().getInfo());
        } else {
            ToastUtil.showLong(ContextManager.getContext(), "网络异常");
        }
    }

}
