/*
 * Implements every RequestListener2 callback as a no-op. An anonymous subclass passed to
 * RestClient.add then overrides only what it handles, such as onSucceed and onFinish.
 */
package com.norletia.im.http.rest;

/**
 * 各回调为空实现，按需覆盖
 */
public class SimpleResponseListener<T> implements RequestListener2<T> {
    @Override
    public void onStart(int what) {
    }

    @Override
    public void onSucceed(int what, Response2<T> response) {
    }

    @Override
    public void onFailed(int what, Response2<T> response) {
    }

    @Override
    public void onError(int what, Exception e) {
    }

    @Override
    public void onCancel(int what) {
    }

    @Override
    public void onFinish(int what) {
    }
}
