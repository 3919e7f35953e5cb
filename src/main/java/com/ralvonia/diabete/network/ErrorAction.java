/*
 * Turns an error object into one message string for subclasses, taking the message of any of three
 * ResponseException types and using a fixed generic text for anything else.
 */
package com.ralvonia.diabete.network;

import rx.functions.Action1;

public abstract class ErrorAction<T> implements Action1<T> {

    @Override
    public void call(T t) {
        // Checks run in order and the first matching type wins; each passes the exception's own
        // getMessage, which can be null.
        if (t instanceof com.jk.mall.net.core.ResponseException) {
            com.jk.mall.net.core.ResponseException error = (com.jk.mall.net.core.ResponseException) t;
            errorMsg(error.getMessage());
        } else if (t instanceof ResponseException) {
            ResponseException error = (ResponseException) t;
            errorMsg(error.getMessage());
        } else if (t instanceof ralvonia.com.login.net.core.ResponseException) {
            ralvonia.com.login.net.core.ResponseException error = (ralvonia.com.login.net.core.ResponseException) t;
            errorMsg(error.getMessage());
        } else {
            if (t instanceof Throwable) {
                ((Throwable)t).printStackTrace();
            }
            errorMsg("网络异常");
        }
    }

    public abstract void errorMsg(String msg);
}
