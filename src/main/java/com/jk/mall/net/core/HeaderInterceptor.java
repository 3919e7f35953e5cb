/*
 * Adds a single "traceinfo" header to each request passing through the client. `intercept` calls
 * `headers()`, which looks up the current user. `headers(userId)` then gathers app, OS, device and
 * channel values into a map and flattens them into "key=value;" pairs. The map is rebuilt on every
 * request, so a change of user takes effect on the next call.
 */
package com.jk.mall.net.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.ralvonia.api.utils.ChannelUtils;
import cn.ralvonia.api.utils.DeviceUtil;
import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.PackageInfoUtils;

import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.core.context.ContextManager;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();

        Request.Builder builder = originalRequest.newBuilder();
        Map<String, String> headersParams = headers();
        if (headersParams != null && !headersParams.isEmpty()) {
            for (String headerKey : headersParams.keySet()) {
                // `addHeader` appends rather than replaces, so a traceinfo header already on the
                // request would be kept next to this one.
                builder.addHeader(headerKey, headersParams.get(headerKey));
            }
        }
        // The method and body are carried over unchanged; only headers differ from the original
        // request.
        builder.method(originalRequest.method(), originalRequest.body());
        Request request = builder.build();
        return chain.proceed(request);
    }

    public Map<String, String> headers() {
        // With no logged-in user, userId stays null and the userId pair is omitted.
        UserInfo userInfo = AccountService.getInstance().getUserInfoImmediately();
        String userId = null;
        if (userInfo != null) {
            userId = userInfo.getUserid();
        }
        return headers(userId);
    }

    public Map<String, String> headers(String userId) {

        Map<String, String> infoMap = new HashMap<>();

        // userId
        if (!TextUtils.isEmpty(userId)) {
            // An empty or null userId is left out of the map entirely rather than sent empty.
            infoMap.put("userId", userId);
        }

        Context context = ContextManager.getContext();

        // versionName
        String versionName = PackageInfoUtils.getVersionsName(context);
        infoMap.put("versionName", versionName);

        // versionCode
        int code = PackageInfoUtils.getVersionsCode(context);
        // Appending "" turns the int version code into text, e.g. 42 becomes "42".
        infoMap.put("versionCode", code + "");

        //osVersion
        String osVersion = "android_" + Build.VERSION.RELEASE;
        infoMap.put("osVersion", osVersion);

        //model
        String model = Build.MODEL;
        infoMap.put("model", model);

        // appName
        String appName = PackageInfoUtils.getAppName(context);
        infoMap.put("appName", encodeAppName(appName));

        //clientName
        String android = "android";
        infoMap.put("clientName", android);

        //channelId
        String channelId = ChannelUtils.getChannelCode(context);
        infoMap.put("channelId", channelId);

        //idfa
        String idfa = "";
        // The idfa key is always present, with an empty value.
        infoMap.put("idfa", idfa);

        //deviceId
        String deviceId = DeviceUtil.getInstance(context).getUniqueDeviceId();
        infoMap.put("deviceId", deviceId);

        //deviceUuid
        String deviceUuid = DeviceUtil.getInstance(context).getUniqueDeviceId();
        // Same call as deviceId, so both keys carry the same value.
        infoMap.put("deviceUuid", deviceUuid);

        //source
        infoMap.put("source", "1");


        // applicationCode
        infoMap.put("applicationCode", "jkSugarBaby");

        // traceinfo: key=value; pairs joined
        StringBuilder builder = new StringBuilder();
        // Pairs follow HashMap iteration order, not the order they were put in above.
        Set<String> keys = infoMap.keySet();
        for (String key : keys) {
            String value = infoMap.get(key);
            // Without this, StringBuilder would append a null value as the text "null"; e.g. a
            // null versionName yields "versionName=;".
            if (!TextUtils.isEmpty(key) && TextUtils.isEmpty(value)) {
                value = "";
            }
            builder.append(key);
            builder.append("=");
            builder.append(value);
            builder.append(";");
        }

        // The returned map holds only the traceinfo key; the individual values never become
        // separate headers.
        Map<String, String> map = new HashMap<>();
        map.put("traceinfo", builder.toString());
        LogUtils.i("traceinfo:" + builder.toString());
        LogUtils.i("UMENG_CHANNEL" + PackageInfoUtils.getAppMetaData(context, "UMENG_CHANNEL"));
        return map;
    }

    /**
     * 对appName进行编码
     *
     * @param appName appName
     * @return 编码后的appName
     */
    private String encodeAppName(String appName) {
        String encodeAppName = "";
        // `getBytes()` uses the default charset, UTF-8 on Android. Any non-ASCII character makes
        // the byte count exceed the char count. For example, one 3-byte character gives 1 < 3, so
        // the name is URL-encoded, while a pure ASCII name passes through unchanged.
        if (appName.length() < appName.getBytes().length) {
            try {
                // If encoding throws, the method returns "" and the appName value is sent empty.
                encodeAppName = URLEncoder.encode(appName, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            encodeAppName = appName;
        }
        return encodeAppName;
    }

}
