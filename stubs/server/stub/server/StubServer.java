// Stand-in for the app's backend servers (the *.example hosts and the two fixed IPs), which can't be had here.
// A small HTTP server on 127.0.0.1 on the JDK's own HTTP server. The app reaches it when the system property
// diabete.server names it (LocalServerInterceptor rewrites each request and keeps the original host in
// X-Original-Host). Each area registers its endpoints from its own Routes class; all answers are computed from
// state kept in memory for as long as the server runs.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {
    public static final String ORIGINAL_HOST = "X-Original-Host";

    /** One area's endpoints. */
    public interface Routes {
        void register(StubServer server);
    }

    public interface Handler {
        /** Returns a JSON-able object, a String (HTML or text), a byte[] or a {@link Reply}. */
        Object handle(Call call) throws Exception;
    }

    /** The areas whose endpoints the server answers. */
    private static List<Routes> areas() {
        List<Routes> areas = new ArrayList<>();
        // one line an area: areas.add(new XRoutes());
        areas.add(new ImRoutes());
        areas.add(new RecordRoutes());
        areas.add(new MineRoutes());
        areas.add(new MallRoutes());
        areas.add(new MedicalRoutes());
        areas.add(new DiscoverRoutes());
        areas.add(new MainRoutes());
        areas.add(new AccountRoutes());
        return areas;
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final List<String> log = new ArrayList<>();
    private HttpServer http;

    /** host may be "*" for any host; a path ending in "/*" matches every path below it. */
    public void on(String host, String path, Handler handler) {
        routes.put(host + " " + path, handler);
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer();
        for (Routes area : areas()) {
            area.register(server);
        }
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::serve);
        server.http.setExecutor(Executors.newCachedThreadPool());
        server.http.start();
        return server;
    }

    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** What the server wrote to its log, such as the SMS codes a gateway would have sent. */
    public synchronized List<String> log() {
        return new ArrayList<>(log);
    }

    public synchronized void log(String line) {
        log.add(line);
        System.out.println("[stub-server] " + line);
    }

    private Handler find(String host, String path) {
        for (String h : new String[]{host, "*"}) {
            Handler handler = routes.get(h + " " + path);
            for (String p = path; handler == null && p.lastIndexOf('/') > 0; ) {
                p = p.substring(0, p.lastIndexOf('/'));
                handler = routes.get(h + " " + p + "/*");
            }
            if (handler != null) {
                return handler;
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Call call = new Call(exchange);
        Handler handler = find(call.host, call.path);
        Reply reply;
        try {
            if (handler == null) {
                log("no route: " + call.method + " " + call.host + call.path);
                reply = new Reply(404, "text/plain", "no route".getBytes(StandardCharsets.UTF_8));
            } else {
                reply = Reply.of(handler.handle(call));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        if (reply.location != null) {
            exchange.getResponseHeaders().add("Location", reply.location);
        }
        exchange.getResponseHeaders().add("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    public static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;
        String location;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply redirect(String location) {
            Reply reply = new Reply(302, "text/plain", new byte[0]);
            reply.location = location;
            return reply;
        }

        static Reply of(Object result) {
            if (result instanceof Reply) {
                return (Reply) result;
            }
            if (result instanceof byte[]) {
                return new Reply(200, "application/octet-stream", (byte[]) result);
            }
            if (result instanceof String && ((String) result).startsWith("<")) {
                return new Reply(200, "text/html; charset=utf-8", ((String) result).getBytes(StandardCharsets.UTF_8));
            }
            return new Reply(200, "application/json; charset=utf-8", JSON.toJSONString(result).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One request: its original host, path, parameters (query, form, multipart fields, JSON body) and files. */
    public static final class Call {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final byte[] body;
        private final HttpExchange exchange;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            String original = exchange.getRequestHeaders().getFirst(ORIGINAL_HOST);
            host = original != null ? original : exchange.getRequestHeaders().getFirst("Host");
            path = exchange.getRequestURI().getRawPath();
            parseForm(exchange.getRequestURI().getRawQuery());
            body = readAll(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(body, StandardCharsets.UTF_8);
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(text);
            } else if (type.startsWith("multipart/")) {
                parseMultipart(type.substring(type.indexOf("boundary=") + 9));
            } else if (text.trim().startsWith("{")) {
                for (Map.Entry<String, Object> e : JSON.parseObject(text).entrySet()) {
                    params.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
                }
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** A value of the traceinfo header ("key=value;key=value;") that the app's HeaderInterceptor sends. */
        public String trace(String key) {
            String traceinfo = header("traceinfo");
            if (traceinfo != null) {
                for (String pair : traceinfo.split(";")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0 && pair.substring(0, eq).equals(key)) {
                        return pair.substring(eq + 1);
                    }
                }
            }
            return null;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        private void parseForm(String form) throws IOException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private void parseMultipart(String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + boundary)) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                String name = attribute(head, "name");
                String file = attribute(head, "filename");
                byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
                if (file != null) {
                    files.put(name, bytes);
                    params.put(name, file);
                } else if (name != null) {
                    params.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        private static String attribute(String head, String name) {
            int at = head.indexOf(" " + name + "=\"");
            if (at < 0) {
                at = head.indexOf(";" + name + "=\"");
            }
            if (at < 0) {
                return null;
            }
            int start = at + name.length() + 3;
            return head.substring(start, head.indexOf('"', start));
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** The answer the app's own API (its BaseResponse) parses: {msg: {success, info}, data}. */
    public static Map<String, Object> answer(boolean success, String info, Object data) {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("success", success);
        msg.put("info", info);
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("msg", msg);
        response.put("data", data);
        return response;
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stub server on " + server.address());
    }
}
