/*
 * Lazily builds one HTTP service proxy per API interface and offers helpers that unwrap the
 * response envelopes those proxies return. Each getter checks its cached field, re-checks it under
 * a lock on ApiClient.class, and on first use calls initService or initPersonalService. Those
 * methods wrap a new OkHttp client with 15-second timeouts in a DataEmitter that has FastJson
 * conversion and RxJava call adapters. Callers then pass results to pretreat or check, which throw
 * on an unsuccessful envelope or status, or to execute for synchronous calls.
 */
package com.ralvonia.diabete.network;

import android.util.Log;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.bj.network.core.DataEmitter;
import com.ralvonia.bj.network.core.LocalServerInterceptor;
import com.ralvonia.bj.network.retrofit2.convert.FastJsonConverterFactory;
import com.ralvonia.diabete.model.BaseErrorResponse;
import com.ralvonia.diabete.model.BaseResponse;
import com.ralvonia.diabete.model.PersonalInfoBaseResponse;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class ApiClient {
    /**
     * Timeout in milliseconds: 15 * 1000 = 15000 ms, applied separately to connect, read and write
     * in both builders.
     */
    public static final int DEFAULTTIMEOUT = 15 * 1000;

    /**
     * Cached proxies, one per interface; each is assigned only by its getter, only while null, so
     * once built it is reused for the rest of the process.
     */
    private static DiabetesApi diabetesApi;
    private static PushApi pushApi;
    private static DiscoverApi discoverApi;
    private static PersonalInfoApi personalInfoApi;
    private static HospitalApi hospitalApi;

    public static DiabetesApi getDiabetesApi() {
        if (diabetesApi == null) {
            synchronized (ApiClient.class) {
                // Second check under the lock, because another thread may have built the proxy
                // after the outer check; all five getters share this one monitor.
                if (diabetesApi == null) {
                    diabetesApi = initService(RequestUrls.DIABETES_HOST, DiabetesApi.class);
                }
            }
        }
        return diabetesApi;
    }

    public static DiscoverApi getDiscoverApi() {
        if (discoverApi == null) {
            synchronized (ApiClient.class) {
                if (discoverApi == null) {
                    discoverApi = initService(RequestUrls.DISCOVER_HOST, DiscoverApi.class);
                }
            }
        }
        return discoverApi;
    }

    public static PersonalInfoApi getPersonalInfoApi() {
        if (personalInfoApi == null) {
            synchronized (ApiClient.class) {
                if (personalInfoApi == null) {
                    // Built through initPersonalService, so requests from this proxy skip
                    // HeaderInterceptor.
                    personalInfoApi = initPersonalService(RequestUrls.PERSONAL_INFO_HOST, PersonalInfoApi.class);
                }
            }
        }
        return personalInfoApi;
    }

    public static HospitalApi getHospitalApi() {
        if (hospitalApi == null) {
            synchronized (ApiClient.class) {
                if (hospitalApi == null) {
                    hospitalApi = initService(RequestUrls.CITY_HOST, HospitalApi.class);
                }
            }
        }
        return hospitalApi;
    }

    public static PushApi getPushApi() {
        if (pushApi == null) {
            synchronized (ApiClient.class) {
                if (pushApi == null) {
                    // Same host as getDiabetesApi but a separate proxy with its own OkHttp client
                    // and interceptor instances.
                    pushApi = initService(RequestUrls.DIABETES_HOST, PushApi.class);
                }
            }
        }
        return pushApi;
    }

    public static <T> T initService(String url, Class<T> cls) {
        // A fresh client per call, so proxies share no connection pool or interceptor state.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        // OkHttp runs application interceptors in the order they are added, so HeaderInterceptor
        // handles each request before LocalServerInterceptor.
        builder.addInterceptor(new HeaderInterceptor());
        builder.addInterceptor(new LocalServerInterceptor());
        OkHttpClient okHttpClient = builder.readTimeout(DEFAULTTIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULTTIMEOUT, TimeUnit.MILLISECONDS)
                .connectTimeout(DEFAULTTIMEOUT, TimeUnit.MILLISECONDS)
                .build();
        DataEmitter emitter = new DataEmitter.Builder()
                .baseUrl(url)
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient).build();
        return emitter.obtain(cls);
    }

    /**
     * Matches initService except that the client carries only LocalServerInterceptor.
     */
    public static <T> T initPersonalService(String url, Class<T> cls) {
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(new LocalServerInterceptor())
                .readTimeout(DEFAULTTIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULTTIMEOUT, TimeUnit.MILLISECONDS)
                .connectTimeout(DEFAULTTIMEOUT, TimeUnit.MILLISECONDS)
                .build();

        DataEmitter emitter = new DataEmitter.Builder()
                .baseUrl(url)
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient).build();
        return emitter.obtain(cls);
    }


    private static void logHttp(String message) {
        Log.d("http", message);
    }


    /**
     * Throws ResponseException holding the msg object, which CallBack.onError reads for its toast;
     * on success returns data, which may be null.
     */
    public static <R> R pretreat(BaseResponse<R> response) {
        if (!response.getMsg().isSuccess()) {
            throw new ResponseException(response.getMsg());
        }
        return response.getData();
    }

    public static <R> void check(BaseResponse<R> response) {
        if (!response.getMsg().isSuccess()) {
            throw new ResponseException(response.getMsg());
        }
    }

    /**
     * Failure here raises IllegalStateException, so CallBack shows its generic message rather than
     * this errormsg.
     */
    public static void check(PersonalInfoBaseResponse response) {
        if (!response.isSuccess()) {
            throw new IllegalStateException(response.getErrormsg());
        }
    }

    /**
     * The success test depends on the type of errorcode: Boolean true passes, Integer 0 passes,
     * null passes, and any other value passes only if its string form is exactly "0". For example,
     * false, 2 and "E01" throw, "0" and Long 0 pass, and Double 0.0 throws because it prints as
     * "0.0".
     */
    public static <R> R pretreat(BaseErrorResponse<R> response) {
        Object obj = response.getErrorcode();
        if (obj instanceof Boolean) {
            if (!(Boolean) obj) {
                throw new ResponseException(response.getErrormsg());
            }
        } else if (obj instanceof Integer) {
            if ((Integer) obj != 0) {
                throw new ResponseException(response.getErrormsg());
            }
        } else if (obj != null && !"0".equals(obj.toString())) {
            throw new ResponseException(response.getErrormsg());
        }
        return response.getInfo();
    }

    public static void check(BaseErrorResponse response) {
        Object obj = response.getErrorcode();
        if (obj instanceof Boolean) {
            if (!(Boolean) obj) {
                throw new ResponseException(response.getErrormsg());
            }
        } else if (obj instanceof Integer) {
            if ((Integer) obj != 0) {
                throw new ResponseException(response.getErrormsg());
            }
        } else if (obj != null && !"0".equals(obj.toString())) {
            throw new ResponseException(response.getErrormsg());
        }
    }

    /**
     * Runs synchronously on the calling thread and wraps an IOException as IllegalStateException;
     * HTTP error statuses return normally, so follow with check(Response).
     */
    public static <T> Response<T> execute(Call<T> call) {
        try {
            return call.execute();
        } catch (IOException e) {
            LogUtils.e(e);
            throw new IllegalStateException(e);
        }
    }

    /**
     * Only 2xx statuses pass; a passing body can still be null.
     */
    public static <T> T check(Response<T> execute) {
        if (!execute.isSuccessful()) {
            throw new IllegalStateException();
        }
        return execute.body();
    }
}
