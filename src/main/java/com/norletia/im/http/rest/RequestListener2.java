/*
 * In RestClient, onStart is posted first even for requests canceled before running. Exactly one of
 * onCancel, onSucceed, onError or onFailed follows, then onFinish.
 */
package com.norletia.im.http.rest;

/**
 * 异步请求回调（主线程）。what 为 add 时给出的请求编号。收到响应时回调 onSucceed（状态码见 Response2），
 * 网络失败回调 onFailed，解析出错回调 onError，最后总会回调 onFinish。
 */
public interface RequestListener2<T> {
    void onStart(int what);

    void onSucceed(int what, Response2<T> response);

    void onFailed(int what, Response2<T> response);

    void onError(int what, Exception e);

    void onCancel(int what);

    void onFinish(int what);
}
