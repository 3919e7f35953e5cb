/*
 * Holds one lazily built ImLibApi for the whole process and turns server envelopes into data or
 * exceptions. getImLibApi builds the API once through createApi and createClient, and pretreat is
 * applied to each BaseResponse the API returns, throwing ResponseException when the server reports
 * failure.
 */
package com.jk.imlib.net;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.bj.network.core.DataEmitter;
import com.ralvonia.bj.network.core.LocalServerInterceptor;
import com.ralvonia.bj.network.retrofit2.convert.FastJsonConverterFactory;
import com.jk.imlib.net.api.ImLibApi;
import com.jk.imlib.net.entity.BaseResponse;
import com.jk.imlib.net.interceptor.ImLibHeaderInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class ApiClient {
    private static ImLibApi imLibApi;


    public static ImLibApi getImLibApi() {
        // Double-checked locking: the outer check skips the lock once the API exists, and the
        // inner one stops two threads that both saw null from building it twice.
        if (imLibApi == null) {
            synchronized (ApiClient.class) {
                if (imLibApi == null) {
                    imLibApi = createApi("http://api.example/", ImLibApi.class);
                }
            }
        }
        return imLibApi;
    }

    private static <T> T createApi(String baseUrl, Class<T> apiClass) {
        DataEmitter dataEmitter = new DataEmitter.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(createClient())
                .build();
        return dataEmitter.obtain(apiClass);
    }


    /**
     * Application interceptors run in the order added, so the header interceptor runs before
     * LocalServerInterceptor; the logging interceptor sits at network level and writes full
     * request and response bodies through LogUtils.
     */
    private static OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        LogUtils.d("http==" + message);
                    }
                }
        );
        builder.addInterceptor(new ImLibHeaderInterceptor());
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);//请求、响应行头部体发送到输出
        builder.addNetworkInterceptor(loggingInterceptor); //网络请求调试
        builder.addInterceptor(new LocalServerInterceptor());
        return builder.build();
    }


    /**
     * Returns the data only when msg reports success; a response whose msg is null throws
     * NullPointerException here instead of ResponseException.
     */
    public static <R> R pretreat(BaseResponse<R> response) {
        if (!response.getMsg().isSuccess()) {
            throw new ResponseException(response.getMsg());
        }
        return response.getData();
    }
}
