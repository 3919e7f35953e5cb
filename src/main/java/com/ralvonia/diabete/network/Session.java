/*
 * Process-wide singleton holding device and app details, user preferences and cached server data,
 * backed by one SharedPreferences file. The constructor reads device details once and loads
 * persisted values into fields; getters return those fields and setters write through to
 * preferences so values survive a restart. Message timestamps and notification switches are stored
 * under keys prefixed with the current user's id, so each account on a device keeps its own.
 * headers() folds all device details into a single traceinfo header for requests.
 */
package com.ralvonia.diabete.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.ralvonia.api.utils.ChannelUtils;
import cn.ralvonia.api.utils.DeviceUtil;
import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.PackageInfoUtils;
import cn.ralvonia.api.utils.SharedPreferencesUtils;

import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.diabete.model.AllAdvert;
import com.ralvonia.diabete.model.ControlSugarGoal;
import com.ralvonia.diabete.model.UserNoticeBean;
import com.ralvonia.library.android.push.utils.RomUtil;
import com.ralvonia.library.android.push.utils.Target;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Session {

    /**
     * Created on the first getSession call and kept for the rest of the process.
     */
    @SuppressLint("StaticFieldLeak")
    private static Session instance;

    @SuppressLint("StaticFieldLeak")
    private Context context;

    private String cityLang;
    private String cityLat;
    /**
     * Preference keys are stored exactly as written; renaming one makes values already saved under
     * the old key unreachable.
     */
    private final String cityLangKey = "jk.clinic.cityLang";
    private final String cityLatKey = "jk.clinic.cityLat";

    private ControlSugarGoal controlSugarGoal;
    private final String controlSugarGoalKey = "jk.diabetes.control.sugar.gole";

    private final String systemMessageTimestampKey = "jk.diabetes.system.message.timestamp";
    private final String healthMessageTimestampKey = "jk.diabetes.health.message.timestamp";
    private final String articleMessageTimestampKey = "jk.diabetes.article.message.timestamp";
    private final String friendMessageTimestampKey = "jk.diabetes.friend.message.timestamp";
    private final String notificationSettingKey = "jk.diabetes.notification.setting";
    private final String bloodLowKey = "jk.diabetes.blood.low";
    private final String bloodMiddleKey = "jk.diabetes.blood.middle";
    private final String bloodHighKey = "jk.diabetes.blood.high";
    /**
     * Blood thresholds are kept as strings, defaulting to 4.4, 7.0 and 10.0 when nothing has been
     * saved.
     */
    private String bloodLow;
    private String bloodMiddle;
    private String bloodHigh;

    private final String advertKey = "jk.diabetes.advert";
    private AllAdvert allAdvert;

    private final String advertImgsKey = "jk.diabetes.advert_imgs";
    private Map<String, String> advertImgs;

    private String versionName;
    private int versionCode;

    private String osVersion;
    private String model;

    private String idfa;

    private String deviceUuid;

    private String clientName;
    private String appName;
    private String deviceId;
    private String channelId;
    private String source;

    private SharedPreferencesUtils preferences;
    private List<String> cachedStrings;
    /**
     * Code from getRomType: 2 or 3 for the two ROM targets it checks, 4 for everything else.
     */
    private int deviceType;

    /**
     * Preferences must be created before initDeviceInfo, which reads the saved city, blood and
     * advert values from them.
     */
    private Session() {
        context = ContextManager.getContext();
        preferences = new SharedPreferencesUtils(context, "jk_clinic");
        initDeviceInfo();
    }

    /**
     * Returns the single instance, building it on first use, so device details are read once per
     * process and later changes to them are not seen.
     */
    public static Session getSession() {
        if (instance == null) {
            instance = new Session();
        }
        return instance;
    }

    private void initDeviceInfo() {
        versionName = PackageInfoUtils.getVersionsName(context);

        versionCode = PackageInfoUtils.getVersionsCode(context);

        // Prefixed with android_, so a release of 10 gives android_10.
        osVersion = "android_" + Build.VERSION.RELEASE;
        model = Build.MODEL;
        deviceType = getRomType();

        appName = PackageInfoUtils.getAppName(context);

        clientName = "android";

        channelId = ChannelUtils.getChannelCode(context);

        // Always empty on this platform but still sent as an idfa entry in traceinfo.
        idfa = "";

        // deviceId and deviceUuid are filled from the same unique-device-id call, so both carry
        // the same value.
        deviceId = DeviceUtil.getInstance(context).getUniqueDeviceId();
        deviceUuid = DeviceUtil.getInstance(context).getUniqueDeviceId();
        source = "1";

        cityLang = preferences.loadStringKey(cityLangKey, "");
        cityLat = preferences.loadStringKey(cityLatKey, "");
        bloodLow = preferences.loadStringKey(bloodLowKey, "4.4");
        bloodMiddle = preferences.loadStringKey(bloodMiddleKey, "7.0");
        bloodHigh = preferences.loadStringKey(bloodHighKey, "10.0");

        // Casts are unchecked; a stored value of another type under these keys throws
        // ClassCastException here, during construction.
        allAdvert = (AllAdvert) preferences.getObj(advertKey);
        advertImgs = (Map<String, String>) preferences.getObj(advertImgsKey);
    }

    public String getCityLang() {
        return cityLang;
    }

    /**
     * Updates memory first, then persists; any string, including an empty one, is stored.
     */
    public void setCityLang(String cityLang) {
        this.cityLang = cityLang;
        preferences.saveStringKey(cityLangKey, cityLang);
    }

    public String getCityLat() {
        return cityLat;
    }

    public void setCityLat(String cityLat) {
        this.cityLat = cityLat;
        preferences.saveStringKey(cityLatKey, cityLat);
    }

    /**
     * Loads lazily from preferences on first call; if nothing is saved, a new goal normalized by
     * resetIfInvalidValue is kept in memory but not persisted until setControlSugarGoal is called.
     */
    public ControlSugarGoal getControlSugarGoal() {
        if (controlSugarGoal == null) {
            controlSugarGoal = (ControlSugarGoal) preferences.getObj(controlSugarGoalKey);
        }
        if (controlSugarGoal == null) {
            controlSugarGoal = new ControlSugarGoal();
            controlSugarGoal.resetIfInvalidValue();
        }
        return controlSugarGoal;
    }

    public void setControlSugarGoal(ControlSugarGoal controlSugarGoal) {
        this.controlSugarGoal = controlSugarGoal;
        preferences.saveObj(controlSugarGoalKey, controlSugarGoal);
    }

    /**
     * The key is the user id, an underscore and the base key, so accounts sharing a device keep
     * separate timestamps; returns null when not logged in.
     */
    public String getSystemMessageTimestamp() {
        if (!AccountService.getInstance().isLogin()) {
            return null;
        }
        return (String) preferences.getObj(AccountService.getInstance().getUserInfoImmediately().getUserid()
                + "_" + systemMessageTimestampKey);
    }

    /**
     * Ignored when not logged in or when the timestamp is null or empty, so a stored timestamp can
     * never be cleared through this setter.
     */
    public void setSystemMessageTimestamp(String timestamp) {
        if (!AccountService.getInstance().isLogin()) {
            return;
        }

        if (TextUtils.isEmpty(timestamp)) {
            return;
        }

        preferences.saveObj(AccountService.getInstance().getUserInfoImmediately().getUserid()
                + "_" + systemMessageTimestampKey, timestamp);
    }

    /**
     * Same per-user key and login guard as the system message timestamp, using the health key.
     */
    public String getHealthMessageTimestamp() {
        if (!AccountService.getInstance().isLogin()) {
            return null;
        }
        return (String) preferences.getObj(AccountService.getInstance().getUserInfoImmediately().getUserid()
                + "_" + healthMessageTimestampKey);
    }

    public void setHealthMessageTimestamp(String timestamp) {
        if (!AccountService.getInstance().isLogin()) {
            return;
        }

        if (TextUtils.isEmpty(timestamp)) {
            return;
        }

        preferences.saveObj(AccountService.getInstance().getUserInfoImmediately().getUserid()
                + "_" + healthMessageTimestampKey, timestamp);
    }

    public String getArticleMessageTimestamp() {
        if (!AccountService.getInstance().isLogin()) {
            return null;
        }
        return (String) preferences.getObj(AccountService.getInstance().getUserInfoImmediately().getUserid()
                + "_" + articleMessageTimestampKey);
    }

    public void setArticleMessageTimestamp(String timestamp) {
        if (!AccountService.getInstance().isLogin()) {
            return;
        }

        if (TextUtils.isEmpty(timestamp)) {
            return;
        }

        preferences.saveObj(AccountService.getInstance().getUserInfoImmediately().getUserid()
                + "_" + articleMessageTimestampKey, timestamp);
    }

    public String getFriendMessageTimestamp() {
        if (!AccountService.getInstance().isLogin()) {
            return null;
        }
        return (String) preferences.getObj(AccountService.getInstance().getUserInfoImmediately().getUserid()
                + "_" + friendMessageTimestampKey);
    }

    public void setFriendMessageTimestamp(String timestamp) {
        if (!AccountService.getInstance().isLogin()) {
            return;
        }

        if (TextUtils.isEmpty(timestamp)) {
            return;
        }

        preferences.saveObj(AccountService.getInstance().getUserInfoImmediately().getUserid()
                + "_" + friendMessageTimestampKey, timestamp);
    }

    /**
     * Saves each entry's open flag by msgType; an empty list saves nothing, and types missing from
     * the list keep their old values.
     */
    public void setNotificationSettings(List<UserNoticeBean> settings) {
        for (UserNoticeBean setting : settings) {
            setNotificationSetting(setting.getMsgType(), setting.isOpen());
        }
    }

    /**
     * The key is user id, underscore, base key, then msgType with no separator, so msgType 3 is
     * stored under a key ending in setting3; unlike the timestamps there is no login check.
     */
    public void setNotificationSetting(int msgType, boolean setting) {
        preferences.saveBooleanKey(AccountService.getInstance().getUserInfoImmediately().getUserid() + "_" + notificationSettingKey + String.valueOf(msgType), setting);
    }

    /**
     * Returns true for a type that was never saved, so notifications start enabled.
     */
    public boolean getNotificationSetting(int msgType) {
        return preferences.loadBooleanKey(AccountService.getInstance().getUserInfoImmediately().getUserid() + "_" + notificationSettingKey + String.valueOf(msgType), true);
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    /**
     * Asks the account service on every call rather than caching, so the result follows login and
     * logout.
     */
    public UserInfo getUserInfo() {
        return AccountService.getInstance().getUserInfoImmediately();
    }

    /**
     * Passes null when there is no user info, which leaves userId out of the trace.
     */
    public Map<String, String> headers() {
        UserInfo userInfo = getUserInfo();
        String userId = null;
        if (userInfo != null) {
            userId = userInfo.getUserid();
        }
        return this.headers(userId);
    }

    /**
     * Builds every field into a scratch map, then returns a different map holding only the
     * traceinfo entry; the fields are never sent as separate headers.
     */
    public Map<String, String> headers(String userId) {
        Map<String, String> headerMap = new HashMap<>();
        if (userId != null && !TextUtils.isEmpty(userId)) {
            headerMap.put("userId", userId);
        }
        headerMap.put("versionName", versionName);
        headerMap.put("versionCode", versionCode + "");
        headerMap.put("osVersion", osVersion + "");
        headerMap.put("model", model);
        String urlAppName = appName;
        try {
            // Encodes only when the byte length in the default charset exceeds the character
            // count, i.e. when the name has multi-byte characters: a 4-character name taking 12
            // bytes is URL-encoded, an ASCII name is left as is. Any exception, including one from
            // a null name, sends an empty name instead.
            if (urlAppName.length() < appName.getBytes().length) {
                urlAppName = URLEncoder.encode(appName, "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            urlAppName = "";

        }
        headerMap.put("appName", urlAppName);

        headerMap.put("clientName", clientName == null ? "" : clientName);

        headerMap.put("channelId", channelId);

        headerMap.put("idfa", idfa);

        headerMap.put("deviceId", deviceId);

        headerMap.put("deviceUuid", deviceUuid);

        headerMap.put("deviceType", deviceType + "");
        headerMap.put("source", source);

        headerMap.put("applicationCode", "jkSugarBaby");
        // 前面通用参数

        StringBuilder traceinfo = new StringBuilder();
        // HashMap order is unspecified, so traceinfo lists its key=value; pairs in no fixed order,
        // e.g. userId=42;model=X; or the reverse.
        for (String key : headerMap.keySet()) {
            String value = headerMap.get(key);
            // Null values become empty strings so the builder does not write the text null; a
            // missing channelId yields channelId=;.
            if (!TextUtils.isEmpty(key) && TextUtils.isEmpty(value)) {
                value = "";
            }
            traceinfo.append(key).append("=").append(value)
                    .append(";");
        }
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("traceinfo", traceinfo.toString());

        LogUtils.i("traceinfo:" + traceinfo.toString());
        LogUtils.i("UMENG_CHANNEL" + PackageInfoUtils.getAppMetaData(context, "UMENG_CHANNEL"));

        return headers;
    }

    /**
     * Defaults to 4; the two checks are separate ifs, but one target can match at most one of
     * them.
     */
    private int getRomType() {
        int type = 4;

        Target target = RomUtil.rom();

        if (target == Target.MIUI) {
            type = 2;
        }
        if (target == Target.EMUI) {
            type = 3;
        }
        return type;
    }

    public String getBloodLow() {
        return bloodLow;
    }

    /**
     * No range or number check: any string is saved and later returned exactly as given.
     */
    public void setBloodLow(String bloodLow) {
        preferences.saveStringKey(bloodLowKey, bloodLow);
        this.bloodLow = bloodLow;
    }

    public String getBloodMiddle() {
        return bloodMiddle;
    }

    public void setBloodMiddle(String bloodMiddle) {
        preferences.saveStringKey(bloodMiddleKey, bloodMiddle);
        this.bloodMiddle = bloodMiddle;
    }

    public String getBloodHigh() {
        return bloodHigh;
    }

    public void setBloodHigh(String bloodHigh) {
        preferences.saveStringKey(bloodHighKey, bloodHigh);
        this.bloodHigh = bloodHigh;
    }

    public AllAdvert getAllAdvert() {
        return allAdvert;
    }

    /**
     * Writes through to preferences so the constructor can restore the value on the next start.
     */
    public void setAllAdvert(AllAdvert allAdvert) {
        preferences.saveObj(advertKey, allAdvert);
        this.allAdvert = allAdvert;
    }

    public Map<String, String> getAdvertImgs() {
        return advertImgs;
    }

    public void setAdvertImgs(Map<String, String> advertImgs) {
        preferences.saveObj(advertImgsKey, advertImgs);
        this.advertImgs = advertImgs;
    }
}
