/*
 * Base RxJava observer for mall requests that leaves onNext to subclasses and turns every error
 * into a short toast: the server's status text, a connection message, or a generic network
 * message.
 */
package com.jk.mall.utils;

import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.ToastUtil;

import com.ralvonia.core.context.ContextManager;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Observer;

public abstract class CallBack<T> implements Observer<T> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // onCompleted is called first, so any cleanup a subclass puts there also runs when the
        // request fails; a ResponseException with empty info shows no toast.
        onCompleted();
        LogUtils.e(e);
        if (e instanceof ResponseException) {
            if (!TextUtils.isEmpty(((ResponseException) e).getStatus().getInfo())) {
                ToastUtil.showShort(ContextManager.getContext(),((ResponseException) e).getStatus().getInfo());
            }
        } else if (e instanceof SocketTimeoutException || e instanceof ConnectException) {

            ToastUtil.showShort(ContextManager.getContext(), "无法连接到服务器(1, -1)，请检查网络设置。");
        } else {
            ToastUtil.showShort(ContextManager.getContext(), "网络异常");
        }
    }

}
