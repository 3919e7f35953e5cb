// Endpoints of the main shell for the stand-in backend server: adverts, version check and apk download, message box, push device registration.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * State kept for as long as the server runs:
 * <ul>
 * <li>published versions (with their apk bytes); the version check compares the newest one with the
 * versionCode the app sends in its traceinfo header;</li>
 * <li>adverts (first-level by weekday, second-level by time window) and their images;</li>
 * <li>per user and message type (1 friend, 2 system, 3 health, 4 article) the time of the newest
 * message; other areas report new messages through {@link #remind}, and the message box answers which
 * types have something newer than the time the app last read;</li>
 * <li>push devices registered by the app.</li>
 * </ul>
 * Adverts and versions are put in with {@link #publishVersion}, {@link #addFirstAdvert} and
 * {@link #addSecondAdvert}.
 */
public class MainRoutes implements StubServer.Routes {
    static final String DIABETES_HOST = "ncds-api.example";
    static final String BJ_HOST = "bj-api.example";
    static final String DOWNLOAD_HOST = "download.example";

    /** A published version of the app. */
    public static final class Release {
        public final int versionCode;
        public final String versionName;
        public final String description;
        public final boolean force;
        final byte[] apk;
        public final String md5;

        Release(int versionCode, String versionName, String description, boolean force, byte[] apk) {
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.description = description;
            this.force = force;
            this.apk = apk;
            this.md5 = md5(apk);
        }

        String fileName() {
            return "diabete-" + versionName + ".apk";
        }
    }

    /** A device the app registered for push. */
    public static final class Device {
        public final String regId;
        public final String deviceToken;
        public final int pushType;
        public final String userId;

        Device(String regId, String deviceToken, int pushType, String userId) {
            this.regId = regId;
            this.deviceToken = deviceToken;
            this.pushType = pushType;
            this.userId = userId;
        }
    }

    private static volatile MainRoutes current;

    private final List<Release> releases = new ArrayList<>();
    private final List<Map<String, Object>> firstAdverts = new ArrayList<>();
    private final List<Map<String, Object>> secondAdverts = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Map<String, Map<Integer, Long>> reminds = new HashMap<>();    // userId -> msgType -> newest time
    private final Map<String, Device> devices = new LinkedHashMap<>();           // regId -> device
    private StubServer server;

    @Override
    public void register(StubServer server) {
        this.server = server;
        current = this;
        server.on(BJ_HOST, "/core/api/version/info", this::versionInfo);
        server.on(DOWNLOAD_HOST, "/apk/*", this::apk);
        server.on(DIABETES_HOST, "/diabetes/advertising/getAllAdvert", call -> allAdvert());
        server.on("*", "/stub/main/image/*", this::image);
        server.on(DIABETES_HOST, "/diabetes/msg/boxRemind", this::boxRemind);
        server.on(DIABETES_HOST, "/diabetes/push/getPushType", this::pushType);
        server.on(DIABETES_HOST, "/diabetes/push/registDevice", this::registDevice);
        server.on(DIABETES_HOST, "/diabetes/push/logoutDevice", this::logoutDevice);
    }

    // ---- what tests and other areas put in ----

    /** Publishes a version; the newest versionCode is what the version check offers. */
    public static Release publishVersion(int versionCode, String versionName, String description, boolean force, byte[] apk) {
        MainRoutes routes = routes();
        synchronized (routes) {
            Release release = new Release(versionCode, versionName, description, force, apk);
            routes.releases.add(release);
            return release;
        }
    }

    /** A first-level advert shown on the given weekday (1 Monday .. 7 Sunday). Returns its image url. */
    public static String addFirstAdvert(int week, byte[] image) {
        MainRoutes routes = routes();
        synchronized (routes) {
            String url = routes.putImage("first" + routes.firstAdverts.size(), image);
            Map<String, Object> advert = new LinkedHashMap<>();
            advert.put("url", url);
            advert.put("week", week);
            routes.firstAdverts.add(advert);
            return url;
        }
    }

    /** A second-level advert shown from startTime to endTime (ms), opening url when tapped. Returns its image url. */
    public static String addSecondAdvert(String title, String url, long startTime, long endTime, byte[] image) {
        MainRoutes routes = routes();
        synchronized (routes) {
            String imageUrl = routes.putImage("second" + routes.secondAdverts.size(), image);
            Map<String, Object> advert = new LinkedHashMap<>();
            advert.put("imageUrl", imageUrl);
            advert.put("url", url);
            advert.put("title", title);
            advert.put("startTime", startTime);
            advert.put("endTime", endTime);
            routes.secondAdverts.add(advert);
            return imageUrl;
        }
    }

    /** Records that the user got a new message of the type (1 friend, 2 system, 3 health, 4 article) at time (ms). */
    public static void remind(String userId, int msgType, long time) {
        MainRoutes routes = routes();
        synchronized (routes) {
            Map<Integer, Long> byType = routes.reminds.computeIfAbsent(userId, k -> new HashMap<>());
            Long last = byType.get(msgType);
            if (last == null || last < time) {
                byType.put(msgType, time);
            }
        }
    }

    /** The push devices registered for the user. */
    public static List<Device> devicesOf(String userId) {
        MainRoutes routes = routes();
        List<Device> result = new ArrayList<>();
        synchronized (routes) {
            for (Device device : routes.devices.values()) {
                if (userId != null && userId.equals(device.userId)) {
                    result.add(device);
                }
            }
        }
        return result;
    }

    private static MainRoutes routes() {
        MainRoutes routes = current;
        if (routes == null) {
            throw new IllegalStateException("stub server not started");
        }
        return routes;
    }

    private String putImage(String name, byte[] image) {
        String file = name + ".png";
        images.put(file, image);
        // Images are loaded by Glide straight from this server (not through the app's OkHttp clients).
        return server.address() + "/stub/main/image/" + file;
    }

    // ---- endpoints ----

    /**
     * The newest release against the app's versionCode: a newer release is offered; it is forced when
     * any release newer than the app is marked force.
     */
    private synchronized Object versionInfo(StubServer.Call call) {
        int clientCode = parseInt(call.trace("versionCode"), 0);
        Release newest = null;
        boolean force = false;
        for (Release release : releases) {
            if (newest == null || release.versionCode > newest.versionCode) {
                newest = release;
            }
            if (release.versionCode > clientCode && release.force) {
                force = true;
            }
        }
        Map<String, Object> version = new LinkedHashMap<>();
        if (newest == null) {
            version.put("versionName", call.trace("versionName"));
            version.put("fourceUpGradeFlag", false);
            version.put("promtUpGradeFlag", false);
            return ok(version);
        }
        boolean newer = newest.versionCode > clientCode;
        version.put("versionName", newest.versionName);
        version.put("description", newest.description);
        version.put("url", "http://" + DOWNLOAD_HOST + "/apk/" + newest.fileName());
        version.put("md5file", newest.md5);
        version.put("fourceUpGradeFlag", newer && force);
        version.put("promtUpGradeFlag", newer && !force);
        return ok(version);
    }

    private synchronized Object apk(StubServer.Call call) {
        String file = call.path.substring(call.path.lastIndexOf('/') + 1);
        for (Release release : releases) {
            if (release.fileName().equals(file)) {
                return release.apk;
            }
        }
        return new StubServer.Reply(404, "text/plain", new byte[0]);
    }

    private synchronized Object allAdvert() {
        Map<String, Object> all = new LinkedHashMap<>();
        all.put("firstAdvert", new ArrayList<>(firstAdverts));
        all.put("secondAdvert", new ArrayList<>(secondAdverts));
        return ok(all);
    }

    private synchronized Object image(StubServer.Call call) {
        byte[] image = images.get(call.path.substring(call.path.lastIndexOf('/') + 1));
        if (image == null) {
            return new StubServer.Reply(404, "text/plain", new byte[0]);
        }
        return new StubServer.Reply(200, "image/png", image);
    }

    /**
     * Body: [{"lastTime": "...", "msgType": n}, ...]. Each type answers the newest message time when it
     * is later than lastTime (an empty lastTime means nothing read yet), else no time.
     */
    private synchronized Object boxRemind(StubServer.Call call) {
        String userId = call.trace("userId");
        Map<Integer, Long> byType = userId == null ? null : reminds.get(userId);
        List<Map<String, Object>> result = new ArrayList<>();
        JSONArray requests = JSON.parseArray(call.text());
        for (int i = 0; requests != null && i < requests.size(); i++) {
            JSONObject request = requests.getJSONObject(i);
            int msgType = request.getIntValue("msgType");
            long lastTime = parseLong(request.getString("lastTime"), 0L);
            Long newest = byType == null ? null : byType.get(msgType);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("msgType", msgType);
            body.put("remindTime", newest != null && newest > lastTime ? String.valueOf(newest) : null);
            result.add(body);
        }
        return ok(result);
    }

    /** The push channel for the device the app reports (traceinfo deviceType 2 MIUI, 3 EMUI, else JPush). */
    private Object pushType(StubServer.Call call) {
        String deviceType = call.trace("deviceType");
        if ("2".equals(deviceType) || "3".equals(deviceType)) {
            return ok(deviceType);
        }
        return ok("1");
    }

    private synchronized Object registDevice(StubServer.Call call) {
        String regId = call.param("regId");
        if (regId == null || regId.isEmpty()) {
            return fail("regId is empty");
        }
        devices.put(regId, new Device(regId, call.param("deviceToken"), parseInt(call.param("pushType"), 1),
                call.trace("userId")));
        return ok(null);
    }

    private synchronized Object logoutDevice(StubServer.Call call) {
        Device device = devices.get(call.param("regId"));
        String userId = call.trace("userId");
        if (device != null && (userId == null || userId.equals(device.userId))) {
            devices.remove(device.regId);
        }
        return ok(null);
    }

    // ---- helpers ----

    private static Map<String, Object> ok(Object data) {
        return StubServer.answer(true, "成功", data);
    }

    private static Map<String, Object> fail(String info) {
        return StubServer.answer(false, info, null);
    }

    private static int parseInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private static long parseLong(String value, long defaultValue) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
