/*
 * Builds one typed HTTP service proxy for a given base URL. It sets up an OkHttp client, wraps it
 * in a DataEmitter with the FastJson converter and the RxJava call adapter, and returns
 * `emitter.obtain(service)`. Every call creates a fresh client, so the service classes call it
 * once and cache the result.
 */
package com.jk.mall.net.core;

import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.bj.network.core.DataEmitter;
import com.ralvonia.bj.network.core.LocalServerInterceptor;
import com.ralvonia.bj.network.retrofit2.convert.FastJsonConverterFactory;
import com.jk.mall.net.Urls;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class ApiClient {

    public static <T> T initService(String baseUrl, Class<T> service) {
        LogUtils.i("baseUrl:"+baseUrl);
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        // 15 * 1000 ms gives a 15-second connect timeout; read and write timeouts stay at OkHttp's
        // defaults.
        builder.connectTimeout(15 * 1000, TimeUnit.MILLISECONDS); //连接超时
        // The traceinfo header interceptor is added only when baseUrl exactly equals one of these
        // two hosts' base URLs; `TextUtils.equals` also tolerates a null baseUrl.
        if (TextUtils.equals(baseUrl, Urls.DIABETES_HOST.getBaseUrl()) || TextUtils.equals(baseUrl, Urls.MALL_HOST_ORDER_BJ.getBaseUrl())){
            builder.addInterceptor(new HeaderInterceptor());
        }
        // Application interceptors run in the order they are added, so the header interceptor sees
        // the request first.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                // `string()` reads the whole body into memory and closes the original. The copy is
                // labelled JSON UTF-8 whatever the server sent, so the converter always decodes it
                // as UTF-8.
                return response.newBuilder()
                        .body(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), response.body().string()))
                        .build();
            }
        });
        builder.addInterceptor(new LocalServerInterceptor());
        OkHttpClient client = builder.build();
        DataEmitter emitter = new DataEmitter.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client).build();
        return emitter.obtain(service);
    }
}
