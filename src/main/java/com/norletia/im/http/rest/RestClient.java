/*
 * Runs each added request through RequestDispatcher on a fixed thread pool, created lazily by
 * start or the first add. Every listener call is posted to the main looper, so callbacks run on
 * the main thread in the order posted. stop shuts the pool down and lets already queued tasks
 * finish. The next add builds a new pool.
 */
package com.norletia.im.http.rest;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步请求队列：backOff 个后台线程执行请求，结果在主线程回调
 */
public class RestClient {
    private final int backOff;
    /**
     * Bound to the main looper when the client is created, so the client can be built on any
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService executor;

    public RestClient(int backOff) {
        // A zero or negative count becomes one worker thread.
        this.backOff = Math.max(1, backOff);
    }

    public synchronized void start() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(backOff);
        }
    }

    public synchronized void stop() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    public <T> void add(final int what, final Request2<T> request, final RequestListener2<T> listener) {
        start();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart(what);
                    }
                });
                // A request canceled before it reaches a worker makes no network call; onCancel
                // and onFinish follow the already posted onStart.
                if (request.isCanceled()) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCancel(what);
                            listener.onFinish(what);
                        }
                    });
                    return;
                }
                final Response2<T> response = RequestDispatcher.INSTANCE.execute(request);
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Cancel is checked again on the main thread, so a cancel during the
                        // network call discards the finished result and reports onCancel.
                        if (request.isCanceled()) {
                            listener.onCancel(what);
                        } else if (response.getException() == null) {
                            listener.onSucceed(what, response);
                        } else if (response.responseCode() > 0) {
                            listener.onError(what, response.getException());
                        } else {
                            listener.onFailed(what, response);
                        }
                        listener.onFinish(what);
                    }
                });
            }
        });
    }

    /**
     * All callbacks go through the one main-thread Handler, so they run in the order they were
     * posted.
     */
    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
