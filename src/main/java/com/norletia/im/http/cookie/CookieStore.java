/*
 * Works as an in-memory OkHttp CookieJar. OkHttp calls saveFromResponse after each response and
 * loadForRequest before each request. Cookies are grouped by exact request host, so a cookie saved
 * from one host is only sent back to that same host, whatever its domain attribute. Both methods
 * are synchronized because calls may arrive from several worker threads. Nothing is persisted, so
 * cookies are lost with the process.
 */
package com.norletia.im.http.cookie;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 内存中的 Cookie，按主机保存；未启用时不保存也不发送
 */
public class CookieStore implements CookieJar {
    private final Map<String, List<Cookie>> cookies = new HashMap<>();
    private boolean enable = true;

    public CookieStore(Context context) {
    }

    public CookieStore setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public boolean isEnable() {
        return enable;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        if (enable) {
            List<Cookie> saved = cookies.get(url.host());
            List<Cookie> merged = saved == null ? new ArrayList<Cookie>() : new ArrayList<>(saved);
            for (Cookie cookie : list) {
                for (int i = merged.size() - 1; i >= 0; i--) {
                    Cookie old = merged.get(i);
                    if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                            && old.path().equals(cookie.path())) {
                        merged.remove(i);
                    }
                }
                merged.add(cookie);
            }
            cookies.put(url.host(), merged);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        // A disabled store, or a host with nothing saved, returns a new empty list, so OkHttp
        // sends no Cookie header.
        List<Cookie> list = enable ? cookies.get(url.host()) : null;
        return list == null ? new ArrayList<Cookie>() : list;
    }
}
