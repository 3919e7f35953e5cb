/*
 * Builds Retrofit-backed service interfaces wrapped in a dynamic proxy that adds a response cache
 * to Rx Observable calls. The Builder collects Retrofit settings, and build() wraps the built
 * Retrofit. obtain() loads the real service through ServiceCache, then looks up a CacheEntity with
 * CacheUtil on every proxied call. Observable results get the normal scheduler transform and store
 * each emitted value as JSON. Unless the entry is save-only, they also emit a parsed cached value
 * ahead of the network value. Non-Observable methods go straight to the real service.
 */
package com.ralvonia.bj.network.core;

import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.ralvonia.bj.network.RxSchedulerUtils;
import com.ralvonia.bj.network.core.cache.CacheUtil;
import com.ralvonia.database.entity.CacheEntity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DataEmitter
{
    /**
     * This is set only through Builder.build(), and the no-argument constructor leaves it null.
     */
    private Retrofit retrofit;

    private DataEmitter()
    {

    }

    private DataEmitter(Retrofit retrofit)
    {
        this.retrofit = retrofit;
    }

    /**
     * Each call builds a new proxy, and every call through that proxy shares the one service
     * instance t captured here.
     */
    public <T> T obtain(Class<T> clazz)
    {

        Object t = ServiceCache.loadService(clazz, retrofit);
        LogUtils.d("DataEmitter", "DataEmitter takes over interface:" + clazz.getName());

        return (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class[] { clazz },
            (proxy, method, args) -> {
                // The lookup runs before the return-type check, so it also happens for methods
                // whose entry is then ignored. A null entry means no caching for this call.
                CacheEntity cache = CacheUtil.queryCache(retrofit, method, args);

                // Only an exact Observable return type is intercepted; any other return type falls
                // through to a direct invoke.
                if (method.getReturnType() == Observable.class)
                {
                    Observable<?> observable =
                        ((Observable<?>) method.invoke(t, args)).compose(
                            RxSchedulerUtils.normalSchedulersTransformer());

                    if (cache != null)
                    {
                        // Every emitted response is stored in the cache on the io scheduler
                        observable = observable.doOnNext(o -> Observable.just(o)
                            .observeOn(Schedulers.io())
                            .subscribe(obj -> CacheUtil.cacheData(cache, JSON.toJSONString(obj))));

                        // In save-only mode the cache is written but never read, so the caller
                        // sees only network results.
                        if (cache.getCache().justSave())
                        {
                            return observable;
                        }

                        Object cacheResult = null;
                        // An empty or missing stored response leaves cacheResult null, so only the
                        // network stream is returned.
                        if (!TextUtils.isEmpty(cache.getResponse()))
                        {
                            Type type = method.getGenericReturnType();
                            // Only a parameterized return type such as Observable<User> supplies a
                            // target type. For that case, the first type argument as resolved by
                            // CacheUtil is what the JSON is parsed into, and a raw Observable
                            // skips the cached value.
                            if (type instanceof ParameterizedType)
                            {
                                Type uType =
                                    CacheUtil.getParameterUpperBound(0, (ParameterizedType) type);
                                cacheResult = JSON.parseObject(cache.getResponse(), uType);
                            }
                        }

                        if (cacheResult != null)
                        {
                            // This copy is final so the anonymous distinct key selector can
                            // capture it.
                            final Object finalCacheResult = cacheResult;
                            // Emit the cached result first, then the network result
                            observable =
                                Observable.just(Observable.just(cacheResult), observable)
                                    .concatMap(new Func1<Observable<?>, Observable<?>>()
                                    {
                                        // This is an identity mapping, so concatMap subscribes to
                                        // the cached stream first and to the network stream only
                                        // after it completes, keeping that order.
                                        @Override
                                        public Observable<?> call(Observable<?> observable)
                                        {
                                            return observable;
                                        }
                                    })
                                    .distinct(new Func1<Object, Boolean>()
                                    {
                                        @Override
                                        public Boolean call(Object o)
                                        {
                                            // The key is a Boolean, so distinct lets through at
                                            // most one item equal to the cache and one that
                                            // differs. For example, cache A then network A emits A
                                            // once, while cache A then network B emits A then B.
                                            // Any further network items repeat a key and are
                                            // dropped.
                                            boolean isTrue = o.equals(finalCacheResult);
                                            LogUtils.d("DataEmitter", isTrue ? "use cache"
                                                : "use http");
                                            return isTrue;
                                        }
                                    });
                        }
                    }
                    // Without a cache entry this is just the transformed network observable.
                    return observable;

                }
                // Non-Observable methods skip both caching and the scheduler transform.
                return method.invoke(t, args);
            });

    }

    /**
     * Each setter forwards to a Retrofit.Builder, so build() carries Retrofit's own requirements,
     * such as a base URL having been set.
     */
    public static final class Builder
    {
        Retrofit.Builder builder = new Retrofit.Builder();

        public Builder client(OkHttpClient client)
        {
            builder.client(client);
            return this;
        }

        public Builder callFactory(Call.Factory factory)
        {
            builder.callFactory(factory);
            return this;
        }

        public Builder baseUrl(String baseUrl)
        {
            builder.baseUrl(baseUrl);
            return this;
        }

        public Builder baseUrl(HttpUrl baseUrl)
        {
            builder.baseUrl(baseUrl);
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory)
        {
            builder.addConverterFactory(factory);
            return this;
        }

        public Builder addCallAdapterFactory(CallAdapter.Factory factory)
        {
            builder.addCallAdapterFactory(factory);
            return this;
        }

        public Builder callbackExecutor(Executor executor)
        {
            builder.callbackExecutor(executor);
            return this;
        }

        public Builder validateEagerly(boolean validateEagerly)
        {
            builder.validateEagerly(validateEagerly);
            return this;
        }

        public DataEmitter build()
        {
            return new DataEmitter(builder.build());
        }

    }
}
