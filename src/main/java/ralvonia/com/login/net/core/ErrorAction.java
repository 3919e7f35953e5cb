/*
 * Error callback for Rx subscriptions: a ResponseException's message goes to errorMsg unchanged,
 * while anything else gets a generic network-error text, with its stack trace printed when it is a
 * Throwable.
 */
package ralvonia.com.login.net.core;

import rx.functions.Action1;

/**
 * 错误信息的回调 表现层
 */

public abstract class ErrorAction<T> implements Action1<T> {

    @Override
    public void call(T t) {
        if (t instanceof ResponseException) {
            this.errorMsg(((ResponseException) t).getMessage());
        } else {
            if (t instanceof Throwable) {
                ((Throwable) t).printStackTrace();
            }
            this.errorMsg("网络异常");
        }
    }

    public abstract void errorMsg(String errorMsg);
}
