/*
 * Adds a traceinfo header, computed by StringUtils.getHeader for each call, to every request
 * passing through OkHttp; addHeader appends, so any traceinfo already present is kept alongside.
 */
package com.ralvonia.medicalinterrogation.net;

import com.ralvonia.medicalinterrogation.utils.StringUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 问诊接口的公共请求头
 */
public class MIHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .addHeader("traceinfo", StringUtils.getHeader())
                .build();
        return chain.proceed(request);
    }
}
