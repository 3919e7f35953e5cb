/*
 * Supplies a device identifier that stays the same for the app install: it is read once from
 * private preferences, or on first use derived from ANDROID_ID as a name-based UUID, random if
 * ANDROID_ID is empty, and saved. A process-wide singleton caches the value in memory after the
 * first lookup.
 */
package cn.ralvonia.api.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * 设备唯一标识。由 ANDROID_ID 生成 UUID（取不到时随机生成），首次生成后保存，之后保持不变。
 */
public class DeviceUtil {

    private static final String PREFS_NAME = "api_device";
    private static final String KEY_UUID   = "device_uuid";

    private static DeviceUtil instance;

    private final Context context;
    private String uuid;

    private DeviceUtil(Context context) {
        // The application context is kept so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static synchronized DeviceUtil getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceUtil(context);
        }
        return instance;
    }

    /**
     * 设备唯一 UUID，带连字符，例如 9b2e4c1a-0f3d-3c55-8f7e-2a6d1c0b9e41
     */
    public synchronized String getUniqueDeviceId() {
        if (uuid != null) {
            return uuid;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        uuid = prefs.getString(KEY_UUID, null);
        if (uuid == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(androidId)) {
                // nameUUIDFromBytes is deterministic, so the same ANDROID_ID always yields the
                // same UUID even after preferences are cleared.
                uuid = UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8"))).toString();
            } else {
                uuid = UUID.randomUUID().toString();
            }
            prefs.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    /**
     * 设备唯一标识，不带连字符的 32 位
     */
    public String getUniqueId() {
        return getUniqueDeviceId().replace("-", "");
    }
}
