/*
 * Adds a traceinfo header to every request, naming the current IM user id, the device id and a
 * fixed source of 1.
 */
package com.jk.imlib.net.interceptor;

import com.jk.imlib.ImManager;
import com.jk.imlib.bean.UserMo;
import com.jk.imlib.utils.PreferencesUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * IM 业务接口的公共请求头：traceinfo 中带当前 IM 用户与设备
 */
public class ImLibHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        String userId = "";
        String deviceId = "";
        // Until the manager has a context, both ids stay empty and the header is still added,
        // giving "userId=;deviceId=;source=1".
        if (ImManager.getInstance().getContext() != null) {
            UserMo userMo = ImManager.getInstance().getUserInfo();
            userId = userMo != null && userMo.getUid() != null ? userMo.getUid() : "";
            deviceId = PreferencesUtil.getInstance(ImManager.getInstance().getContext()).getDeviceUUID();
        }
        Request request = chain.request().newBuilder()
                .addHeader("traceinfo", "userId=" + userId + ";deviceId=" + deviceId + ";source=1")
                .build();
        return chain.proceed(request);
    }
}
