/*
 * Derives a device identifier by hashing the device id, SIM serial and ANDROID_ID into a UUID.
 */
package com.jk.mall.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class UniquedidUtils {


    /**
     * 由设备号、SIM卡序列号和ANDROID_ID生成设备唯一标识
     */
    public static String getUniqueId(Context context) {
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        final String tmDevice, tmSerial, androidId;
        // Prefixing with "" turns a null result into the text "null", so hashCode never fails.
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

        // ANDROID_ID's hash fills the high 64 bits; the low bits combine the device id hash
        // shifted up 32 with the SIM serial hash.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        String uniqueId = deviceUuid.toString();
        return uniqueId;
    }
}
