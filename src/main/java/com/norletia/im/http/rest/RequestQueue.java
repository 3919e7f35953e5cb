/*
 * Single shared entry point that forwards each add to HttpFacade's RestClient, so all callers
 * share one thread pool and one main-thread callback path.
 */
package com.norletia.im.http.rest;

import com.norletia.im.http.HttpFacade;

/**
 * 共用的异步请求队列（HttpFacade.getRestClient）
 */
public enum RequestQueue {
    INSTANCE;

    public <T> void add(int what, Request2<T> request, RequestListener2<T> listener) {
        HttpFacade.getRestClient().add(what, request, listener);
    }
}
