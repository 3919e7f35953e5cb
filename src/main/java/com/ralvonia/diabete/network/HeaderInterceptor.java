/*
 * OkHttp interceptor that copies every entry of the Session header map onto a rebuilt request
 * before passing it down the chain. The map is fetched again for each request.
 */
package com.ralvonia.diabete.network;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个请求加上 Session 生成的 traceinfo 头（用户、应用、设备信息）。
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder();
        Map<String, String> headers = Session.getSession().headers();
        for (String key : headers.keySet()) {
            // addHeader appends rather than replaces, so a header that is already on the request
            // is sent with both values.
            builder.addHeader(key, headers.get(key));
        }
        return chain.proceed(builder.build());
    }
}
