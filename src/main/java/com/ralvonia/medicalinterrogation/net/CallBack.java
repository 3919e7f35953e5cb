/*
 * Base Rx observer whose subclasses supply onNext. A failure is always logged, then shown as a
 * toast with the server status text, or with a generic network message, or not shown at all for
 * SilentException.
 */
package com.ralvonia.medicalinterrogation.net;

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
        // Calls onCompleted first so that cleanup placed there also runs on failure.
        onCompleted();

        Log.e("CallBack", "http error", e);
        if (e instanceof ResponseException) {
            ToastUtil.showToast(ContextManager.getContext(), ((ResponseException) e).getStatus().getInfo());
        } else if (!(e instanceof SilentException)) {
            ToastUtil.showToast(ContextManager.getContext(), "网络异常");
        }
    }
}
