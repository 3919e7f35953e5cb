/*
 * Builds a fresh HTTP client and DataEmitter for the given base URL on every call and returns the
 * generated proxy for the requested API interface; the service holders call it once each and cache
 * the result.
 */
package ralvonia.com.login.net.core;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.bj.network.core.DataEmitter;
import com.ralvonia.bj.network.core.LocalServerInterceptor;
import com.ralvonia.bj.network.retrofit2.convert.FastJsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class ApiClient {

    public static <T> T initService(String baseUrl, Class<T> clazz) {
        LogUtils.i("baseUrl:" + baseUrl);
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        // 连接超时 15 秒
        builder.connectTimeout(1000 * 15, TimeUnit.MILLISECONDS);
        // Every request made through the returned service passes through LocalServerInterceptor.
        builder.addInterceptor(new LocalServerInterceptor());
        OkHttpClient client = builder.build();

        DataEmitter.Builder retrofitBuilder = new DataEmitter.Builder();
        // RxJavaCallAdapterFactory is what lets the API methods return rx Observable, and
        // FastJsonConverterFactory handles body conversion.
        retrofitBuilder.baseUrl(baseUrl).addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client);
        DataEmitter retrofit = retrofitBuilder.build();
        T typeT = retrofit.obtain(clazz);
        return typeT;
    }
}
