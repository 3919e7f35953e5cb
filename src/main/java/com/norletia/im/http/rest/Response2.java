/*
 * Holds an immutable call result. responseCode is -1 when no response arrived, and result is null
 * whenever an exception is set.
 */
package com.norletia.im.http.rest;

/**
 * 请求结果：状态码、解析后的结果，或失败时的异常
 */
public class Response2<T> {
    private final Request2<T> request;
    private final int responseCode;
    private final T result;
    private final Exception exception;

    public Response2(Request2<T> request, int responseCode, T result, Exception exception) {
        this.request = request;
        this.responseCode = responseCode;
        this.result = result;
        this.exception = exception;
    }

    public Request2<T> request() {
        return request;
    }

    public int responseCode() {
        return responseCode;
    }

    public T getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    /**
     * 收到 2xx 响应且解析成功
     */
    public boolean isSucceed() {
        // A 404 whose body parsed gives no exception but still returns false. A 200 whose parse
        // threw also returns false.
        return exception == null && responseCode >= 200 && responseCode < 300;
    }
}
