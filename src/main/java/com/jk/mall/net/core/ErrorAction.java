/*
 * Rx error callback that reduces any failure to one message for `errorMsg`. A ResponseException
 * passes its own message; anything else prints its stack trace, if it is a Throwable, and reports
 * a fixed network-error text.
 */
package com.jk.mall.net.core;

import rx.functions.Action1;

public abstract class ErrorAction<T> implements Action1<T> {
    @Override
    public void call(T throwable) {
        if (throwable instanceof ResponseException) {
            String msg = ((ResponseException) throwable).getMessage();
            errorMsg(msg);
        } else {
            if (throwable instanceof Throwable) {
                ((Throwable) throwable).printStackTrace();
            }
            errorMsg("网络异常");
        }
    }

    public abstract void errorMsg(String errorMsg);
}
