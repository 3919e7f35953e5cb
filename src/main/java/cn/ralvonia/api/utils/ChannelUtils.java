/*
 * Reads the channel id from application meta-data, turning a missing value into an empty string so
 * callers never get null.
 */
package cn.ralvonia.api.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * 渠道号：取 meta-data UMENG_CHANNEL，没有配置时为空串
 */
public class ChannelUtils {

    private static final String CHANNEL_KEY = "UMENG_CHANNEL";

    public static String getChannelCode(Context context) {
        String channel = PackageInfoUtils.getAppMetaData(context, CHANNEL_KEY);
        return TextUtils.isEmpty(channel) ? "" : channel;
    }
}
