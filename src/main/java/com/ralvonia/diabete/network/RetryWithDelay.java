/*
 * Retry policy for retryWhen: each upstream error either schedules a resubscription after a fixed
 * delay or, once the budget is spent, is re-emitted to end the stream.
 */
package com.ralvonia.diabete.network;

import cn.ralvonia.api.utils.LogUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

public class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {
    private final int maxRetries;
    private final int delayMillis;
    /**
     * Counts errors for the life of this instance and is never reset, so one instance shared by
     * several subscriptions spends a single budget.
     */
    private int retryCount;

    public RetryWithDelay(int maxRetries, int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> attempts) {

        return attempts.flatMap((Func1<Throwable, Observable<?>>) throwable -> {
            // With maxRetries 2, errors one and two each wait delayMillis and resubscribe; the
            // third error fails the stream.
            if (++retryCount <= maxRetries) {
                // When this Observable calls onNext, the original
                // Observable will be retried (i.e. re-subscribed).
                LogUtils.e("get error, it will try after " + delayMillis
                        + " millisecond, retry count " + retryCount);
                return Observable.timer(delayMillis,
                        TimeUnit.MILLISECONDS);
            }
            // Max retries hit. Just pass the error along.
            return Observable.error(throwable);
        });
    }
}
