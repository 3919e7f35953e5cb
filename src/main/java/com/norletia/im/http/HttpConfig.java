/*
 * Holds the settings that RequestDispatcher reads once, when it builds its shared HTTP client:
 * connect and read timeouts in milliseconds, an optional cache config and cookie store, and a
 * retry count. Instances are made only through newBuilder(context), then chained setters, then
 * build(). build copies the builder's current values into final fields, so later changes to the
 * builder do not alter a config already built.
 */
package com.norletia.im.http;

import android.content.Context;

import com.norletia.im.http.cache.CacheConfig;
import com.norletia.im.http.cookie.CookieStore;

/**
 * HttpFacade 的配置：超时、缓存、Cookie、重试次数
 */
public class HttpConfig {
    private final Context context;
    private final int connectionTimeout;
    private final int readTimeout;
    private final CacheConfig cacheConfig;
    private final CookieStore cookieStore;
    private final int retry;

    private HttpConfig(Builder builder) {
        context = builder.context;
        connectionTimeout = builder.connectionTimeout;
        readTimeout = builder.readTimeout;
        cacheConfig = builder.cacheConfig;
        cookieStore = builder.cookieStore;
        retry = builder.retry;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public Context getContext() {
        return context;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public CacheConfig getCacheConfig() {
        return cacheConfig;
    }

    public CookieStore getCookieStore() {
        return cookieStore;
    }

    public int getRetry() {
        return retry;
    }

    public static class Builder {
        private final Context context;
        /**
         * Both timeouts default to 10 * 1000 = 10000 ms, that is ten seconds, when not set.
         */
        private int connectionTimeout = 10 * 1000;
        private int readTimeout = 10 * 1000;
        private CacheConfig cacheConfig;
        private CookieStore cookieStore;
        /**
         * Retry defaults to 0. The dispatcher only checks whether it is above zero to turn on
         * retry after connection failure, so 1 and 5 behave the same there.
         */
        private int retry;

        private Builder(Context context) {
            // Only the application context is kept, so a long-lived config does not hold on to an
            // Activity. A null context throws here.
            this.context = context.getApplicationContext();
        }

        public Builder connectionTimeout(int timeout) {
            connectionTimeout = timeout;
            return this;
        }

        public Builder readTimeout(int timeout) {
            readTimeout = timeout;
            return this;
        }

        public Builder cacheStore(CacheConfig cacheConfig) {
            // Null is accepted and is the default, leaving the config without a cache setting.
            this.cacheConfig = cacheConfig;
            return this;
        }

        public Builder cookieStore(CookieStore cookieStore) {
            // When this stays null, the dispatcher installs no cookie jar, and cookies are neither
            // kept nor sent.
            this.cookieStore = cookieStore;
            return this;
        }

        public Builder retry(int retry) {
            this.retry = retry;
            return this;
        }

        public HttpConfig build() {
            return new HttpConfig(this);
        }
    }
}
