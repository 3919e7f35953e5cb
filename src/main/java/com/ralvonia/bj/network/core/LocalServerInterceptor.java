/*
 * Redirects OkHttp requests to a server named by a system property read on every call. Only
 * scheme, host and port are swapped, so path and query survive, and the rewritten request carries
 * the host it was first aimed at.
 */
package com.ralvonia.bj.network.core;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * When the system property "diabete.server" is set (e.g. http://127.0.0.1:8089), sends every
 * request to that address, keeping path and query, with the original host in X-Original-Host.
 * Unset (production), requests pass unchanged.
 */
public class LocalServerInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String server = System.getProperty("diabete.server");
        if (server == null || server.isEmpty()) {
            return chain.proceed(request);
        }
        HttpUrl target = HttpUrl.get(server);
        HttpUrl url = request.url();
        // The port is kept only when it is not the scheme's default: https on 443 gives just the
        // host, while https on 8443 gives host:8443.
        String host = url.port() == HttpUrl.defaultPort(url.scheme()) ? url.host() : url.host() + ":" + url.port();
        HttpUrl newUrl = url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
        return chain.proceed(request.newBuilder().url(newUrl).header("X-Original-Host", host).build());
    }
}
