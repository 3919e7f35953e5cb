// Endpoints of the chat for the stand-in backend server: media uploads of the IM SDK (images, audios, videos, served back under /files/) and push-device binding.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The IM SDK's HTTP client (DeviceHttpClient) picks one base URL by its event mode: prod.example, dev.example or the fixed
 * 192.168.2.102:5000. An upload is the whole request body (the file), sent with "Authorization: Bearer &lt;IM token&gt;"; the
 * answer {"url": ...} names where the file is served back. Device binding keeps the push tokens of a user (known by the IM
 * token), which ImServer uses for users who are offline.
 */
public class ImRoutes implements StubServer.Routes {
    static final String[] HOSTS = {"prod.example", "dev.example", "192.168.2.102:5000"};

    private static final class StoredFile {
        final String contentType;
        final byte[] bytes;
        final String owner;

        StoredFile(String contentType, byte[] bytes, String owner) {
            this.contentType = contentType;
            this.bytes = bytes;
            this.owner = owner;
        }
    }

    private static volatile ImRoutes current;

    private final Map<String, StoredFile> files = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> devices = new HashMap<>();   // user id -> push tokens
    private int nextFile;

    /** The push tokens a user bound ("hwDeviceToken", "xmDeviceToken", "packageName"), or null. */
    public static Map<String, String> deviceOf(String userId) {
        ImRoutes routes = current;
        if (routes == null || userId == null) {
            return null;
        }
        synchronized (routes) {
            Map<String, String> device = routes.devices.get(userId);
            return device == null ? null : new LinkedHashMap<>(device);
        }
    }

    @Override
    public void register(StubServer server) {
        current = this;
        for (String host : HOSTS) {
            server.on(host, "/images", call -> upload(call, "images", ".jpg"));
            server.on(host, "/audios", call -> upload(call, "audios", ".amr"));
            server.on(host, "/videos", call -> upload(call, "videos", ".mp4"));
            server.on(host, "/files/*", this::download);
            server.on(host, "/device/bind", this::bind);
            server.on(host, "/device/unbind", this::unbind);
        }
    }

    private static String user(StubServer.Call call) {
        return ImServer.userOfToken(call.header("Authorization"));
    }

    private Object upload(StubServer.Call call, String kind, String extension) {
        String owner = user(call);
        if (owner == null || !"POST".equals(call.method) || call.body.length == 0) {
            return new StubServer.Reply(owner == null ? 401 : 400, "application/json; charset=utf-8",
                    "{\"message\":\"upload refused\"}".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        String contentType = call.header("Content-Type");
        String name;
        synchronized (this) {
            name = kind + "-" + (++nextFile) + extension;
            files.put(name, new StoredFile(contentType == null ? "application/octet-stream" : contentType, call.body, owner));
        }
        String scheme = Character.isDigit(call.host.charAt(0)) ? "http://" : "https://";
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("url", scheme + call.host + "/files/" + name);
        return answer;
    }

    private Object download(StubServer.Call call) {
        String name = call.path.substring(call.path.lastIndexOf('/') + 1);
        StoredFile file;
        synchronized (this) {
            file = files.get(name);
        }
        if (file == null) {
            return new StubServer.Reply(404, "text/plain", "no such file".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        return new StubServer.Reply(200, file.contentType, file.bytes);
    }

    private Object bind(StubServer.Call call) {
        String owner = user(call);
        JSONObject body = call.body.length == 0 ? new JSONObject() : JSON.parseObject(call.text());
        Map<String, Object> answer = new LinkedHashMap<>();
        if (owner == null) {
            answer.put("success", false);
            return answer;
        }
        synchronized (this) {
            Map<String, String> device = devices.get(owner);
            if (device == null) {
                device = new LinkedHashMap<>();
                devices.put(owner, device);
            }
            for (String key : new String[]{"hwDeviceToken", "xmDeviceToken", "packageName"}) {
                String value = body.getString(key);
                if (value != null && !value.isEmpty()) {
                    device.put(key, value);
                }
            }
        }
        answer.put("success", true);
        return answer;
    }

    private Object unbind(StubServer.Call call) {
        String owner = user(call);
        boolean removed;
        synchronized (this) {
            removed = owner != null && devices.remove(owner) != null;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", removed);
        return answer;
    }
}
