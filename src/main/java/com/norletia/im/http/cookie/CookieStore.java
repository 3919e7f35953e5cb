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
            cookies.put(url.host(), new ArrayList<>(list));
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> list = enable ? cookies.get(url.host()) : null;
        return list == null ? new ArrayList<Cookie>() : list;
    }
}
