// Endpoints of discover for the stand-in backend server: sugar-control knowledge (classes, lists, recommended, search, share, collect), banners, the food library (lists, search, common foods) and the knowledge/food web pages.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * State kept for as long as the server runs:
 * <ul>
 * <li>knowledge classes (level 2, under the six knowledge types) and articles, each with its read count,
 * which the article page raises;</li>
 * <li>per user the collected articles, added from the app's API or from the article page;</li>
 * <li>banners by position (1 home, 3 food, 4 ask); food banners are seeded, others are put in with
 * {@link #addBanner};</li>
 * <li>foods by library category, with energy and nutrients per 100 g; some are marked common.</li>
 * </ul>
 * API answers are BaseResponse {"msg": {"success", "info"}, "data"}; lists are pages {"total", "list"} cut
 * by the page (from 1) and limit the app sends. The web pages (sugar.example) are hash-routed by the app's
 * URLs ("/#/Knowledge?id=.."); the page at "/" moves the hash route to a path the server renders.
 */
public class DiscoverRoutes implements StubServer.Routes {
    static final String API_HOST = "ncds-api.example";
    static final String WEB_HOST = "sugar.example";
    static final String DISCOVER = "/discover/";
    static final String DIABETES = "/diabetes/";

    /** One article. typeOne is the knowledge type (1..6), typeTwo its class. */
    public static final class Article {
        public final int id;
        public final int typeOne;
        public final int typeTwo;
        public final String title;
        public final String content;
        public final String releaseTime;
        public int viewAmount;

        Article(int id, int typeOne, int typeTwo, String title, String content, String releaseTime, int viewAmount) {
            this.id = id;
            this.typeOne = typeOne;
            this.typeTwo = typeTwo;
            this.title = title;
            this.content = content;
            this.releaseTime = releaseTime;
            this.viewAmount = viewAmount;
        }
    }

    /** One food; values per 100 g. */
    public static final class Food {
        public final int id;
        public final int type;
        public final String name;
        public final int calorie;
        public final double protein;
        public final double fat;
        public final double carbohydrate;
        public final boolean common;

        Food(int id, int type, String name, int calorie, double protein, double fat, double carbohydrate, boolean common) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.calorie = calorie;
            this.protein = protein;
            this.fat = fat;
            this.carbohydrate = carbohydrate;
            this.common = common;
        }
    }

    private static volatile DiscoverRoutes current;

    private final Map<Integer, List<String[]>> classes = new LinkedHashMap<>();   // type id -> {class id, name}
    private final List<Article> articles = new ArrayList<>();
    private final List<Food> foods = new ArrayList<>();
    private final Map<Integer, List<Map<String, Object>>> banners = new HashMap<>(); // position -> banners
    private final Map<String, List<Map<String, Object>>> collections = new HashMap<>(); // userId -> collected
    private final Map<String, byte[]> images = new HashMap<>();
    private int nextCollectId = 1;
    private StubServer server;

    public DiscoverRoutes() {
        seedKnowledge();
        seedFoods();
        seedBanners();
    }

    @Override
    public void register(StubServer server) {
        this.server = server;
        current = this;
        server.on(API_HOST, DISCOVER + "knowledge/listKnowledgeClass", this::listKnowledgeClass);
        server.on(API_HOST, DISCOVER + "knowledge/listKnowledge", this::listKnowledge);
        server.on(API_HOST, DISCOVER + "knowledge/getRecoKnowledge", this::recoKnowledge);
        server.on(API_HOST, DISCOVER + "knowledge/searchKnowledge", this::searchKnowledge);
        server.on(API_HOST, DISCOVER + "knowledge/getShare", this::share);
        server.on(API_HOST, DISCOVER + "food/listFood", this::listFood);
        server.on(API_HOST, DISCOVER + "food/searchFood", this::searchFood);
        server.on(API_HOST, DISCOVER + "food/listCommonFood", this::listCommonFood);
        server.on(API_HOST, DIABETES + "banner/listBanner", this::listBanner);
        server.on(API_HOST, DIABETES + "information/homeArticle", this::homeArticle);
        server.on(API_HOST, DIABETES + "knowledgeCollect/add", this::addCollect);
        server.on(API_HOST, DIABETES + "knowledgeCollect/list", this::listCollect);
        server.on(API_HOST, DIABETES + "knowledgeCollect/delete", this::deleteCollect);
        server.on("*", "/stub/discover/image/*", this::image);
        server.on(WEB_HOST, "/", call -> shellPage());
        server.on(WEB_HOST, "/Knowledge", this::knowledgePage);
        server.on(WEB_HOST, "/Knowledge/collect", this::knowledgePageCollect);
        server.on(WEB_HOST, "/nutrition", this::nutritionPage);
        server.on(WEB_HOST, "/allfood", this::allFoodPage);
    }

    // ---- what tests and other areas put in ----

    /** A banner at the position (1 home, 3 food, 4 ask) opening url when tapped; image is a PNG. Returns its image url. */
    public static String addBanner(int position, String title, String url, byte[] image) {
        DiscoverRoutes routes = routes();
        synchronized (routes) {
            return routes.server.address() + "/stub/discover/image/" + routes.putBanner(position, title, url, image);
        }
    }

    /** The ids of the articles the user has collected, oldest first. */
    public static List<Integer> collectedBy(String userId) {
        DiscoverRoutes routes = routes();
        synchronized (routes) {
            return routes.collectedIds(userId);
        }
    }

    /** The article with the id, or null. */
    public static Article article(int id) {
        DiscoverRoutes routes = routes();
        synchronized (routes) {
            return routes.findArticle(id);
        }
    }

    private static DiscoverRoutes routes() {
        DiscoverRoutes routes = current;
        if (routes == null) {
            throw new IllegalStateException("stub server not started");
        }
        return routes;
    }

    // ---- knowledge ----

    /** level 2 under parentId (a knowledge type): that type's classes. */
    private synchronized Object listKnowledgeClass(StubServer.Call call) {
        int level = parseInt(call.param("level"), 2);
        int parentId = parseInt(call.param("parentId"), 0);
        List<Map<String, Object>> list = new ArrayList<>();
        if (level == 2 && classes.containsKey(parentId)) {
            for (String[] clazz : classes.get(parentId)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", Integer.parseInt(clazz[0]));
                item.put("name", clazz[1]);
                list.add(item);
            }
        }
        return ok(list);
    }

    /** The articles of typeOne (and typeTwo when sent), newest first. */
    private synchronized Object listKnowledge(StubServer.Call call) {
        int typeOne = parseInt(call.param("typeOne"), 0);
        int typeTwo = parseInt(call.param("typeTwo"), 0);
        List<Article> found = new ArrayList<>();
        for (Article article : newestFirst()) {
            if (article.typeOne == typeOne && (call.param("typeTwo") == null || article.typeTwo == typeTwo)) {
                found.add(article);
            }
        }
        return ok(articlePage(found, call));
    }

    /** The most read article, and all articles newest first as a page. */
    private synchronized Object recoKnowledge(StubServer.Call call) {
        Article reco = null;
        for (Article article : articles) {
            if (reco == null || article.viewAmount > reco.viewAmount) {
                reco = article;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("recoEntity", reco == null ? null : articleJson(reco));
        data.put("recoList", articlePage(newestFirst(), call));
        return ok(data);
    }

    /** The home tab's articles: the newest ("4", 最新) and the most read ("5", 热门). */
    private synchronized Object homeArticle(StubServer.Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        Article newest = articles.isEmpty() ? null : newestFirst().get(0);
        Article hot = newest;
        for (Article article : articles) {
            if (article.viewAmount > hot.viewAmount) {
                hot = article;
            }
        }
        for (Article article : newest == hot ? Arrays.asList(newest) : Arrays.asList(newest, hot)) {
            if (article != null) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("articleId", article.id);
                item.put("articleType", article == newest ? "4" : "5");
                item.put("title", article.title);
                list.add(item);
            }
        }
        return ok(list);
    }

    /** Articles whose title or content holds the keyword; an empty keyword finds nothing. */
    private synchronized Object searchKnowledge(StubServer.Call call) {
        String keyword = call.param("keyword") == null ? "" : call.param("keyword").trim().toLowerCase();
        List<Article> found = new ArrayList<>();
        if (!keyword.isEmpty()) {
            for (Article article : newestFirst()) {
                if (article.title.toLowerCase().contains(keyword) || article.content.toLowerCase().contains(keyword)) {
                    found.add(article);
                }
            }
        }
        return ok(articlePage(found, call));
    }

    private synchronized Object share(StubServer.Call call) {
        Article article = findArticle(parseInt(call.param("id"), 0));
        if (article == null) {
            return fail("文章不存在");
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("title", article.title);
        info.put("content", article.content);
        return ok(info);
    }

    // ---- collections (per user: traceinfo userId, or the userId the article page was opened with) ----

    private synchronized Object addCollect(StubServer.Call call) {
        String userId = userOf(call);
        if (userId == null) {
            return fail("请先登录");
        }
        return collect(userId, parseInt(call.param("knowledgeId"), 0));
    }

    private Object collect(String userId, int knowledgeId) {
        Article article = findArticle(knowledgeId);
        if (article == null) {
            return fail("文章不存在");
        }
        List<Map<String, Object>> list = collections.computeIfAbsent(userId, k -> new ArrayList<>());
        for (Map<String, Object> collect : list) {
            if (collect.get("knowledgeId").equals(knowledgeId)) {
                return fail("已收藏过该文章");
            }
        }
        Map<String, Object> collect = new LinkedHashMap<>();
        collect.put("id", nextCollectId++);
        collect.put("knowledgeId", article.id);
        collect.put("title", article.title);
        collect.put("commentAmount", 0);
        collect.put("releaseTime", article.releaseTime);
        list.add(collect);
        return ok(null);
    }

    /** Newest collected first. */
    private synchronized Object listCollect(StubServer.Call call) {
        String userId = userOf(call);
        if (userId == null) {
            return fail("请先登录");
        }
        List<Map<String, Object>> list = new ArrayList<>(collectionsOf(userId));
        Collections.reverse(list);
        return ok(page(list, call));
    }

    /** Body {"list": [collect ids]}. */
    private synchronized Object deleteCollect(StubServer.Call call) {
        String userId = userOf(call);
        if (userId == null) {
            return fail("请先登录");
        }
        JSONArray ids = call.param("list") == null ? new JSONArray() : JSON.parseArray(call.param("list"));
        List<Map<String, Object>> list = collectionsOf(userId);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (ids.contains(list.get(i).get("id"))) {
                list.remove(i);
            }
        }
        return ok(null);
    }

    private List<Map<String, Object>> collectionsOf(String userId) {
        List<Map<String, Object>> list = collections.get(userId);
        return list == null ? new ArrayList<>() : list;
    }

    private static String userOf(StubServer.Call call) {
        String userId = call.trace("userId");
        if (userId == null || userId.isEmpty()) {
            userId = call.param("userId");
        }
        return userId == null || userId.isEmpty() ? null : userId;
    }

    // ---- banners ----

    private synchronized Object listBanner(StubServer.Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> banner : banners.getOrDefault(parseInt(call.param("position"), 0), new ArrayList<>())) {
            Map<String, Object> item = new LinkedHashMap<>(banner);
            item.put("imageUrl", imageUrl((String) item.remove("image")));
            list.add(item);
        }
        return ok(list);
    }

    private synchronized Object image(StubServer.Call call) {
        byte[] image = images.get(call.path.substring(call.path.lastIndexOf('/') + 1));
        if (image == null) {
            return new StubServer.Reply(404, "text/plain", new byte[0]);
        }
        return new StubServer.Reply(200, "image/png", image);
    }

    /** Keeps the banner and its image; returns the image's file name. */
    private String putBanner(int position, String title, String url, byte[] image) {
        List<Map<String, Object>> list = banners.computeIfAbsent(position, k -> new ArrayList<>());
        String file = "banner" + position + "_" + list.size() + ".png";
        images.put(file, image);
        Map<String, Object> banner = new LinkedHashMap<>();
        banner.put("title", title);
        banner.put("image", file);
        banner.put("url", url);
        list.add(banner);
        return file;
    }

    private String imageUrl(String file) {
        // Loaded by Glide straight from this server (not through the app's OkHttp clients).
        return server.address() + "/stub/discover/image/" + file;
    }

    // ---- foods ----

    /** The foods of a library category (type), in library order. */
    private synchronized Object listFood(StubServer.Call call) {
        int type = parseInt(call.param("type"), 0);
        List<Food> found = new ArrayList<>();
        for (Food food : foods) {
            if (food.type == type) {
                found.add(food);
            }
        }
        return ok(foodPage(found, call));
    }

    /** Foods whose name holds the content sent; empty content finds nothing. */
    private synchronized Object searchFood(StubServer.Call call) {
        String content = call.param("content") == null ? "" : call.param("content").trim();
        List<Food> found = new ArrayList<>();
        if (!content.isEmpty()) {
            for (Food food : foods) {
                if (food.name.contains(content)) {
                    found.add(food);
                }
            }
        }
        return ok(foodPage(found, call));
    }

    private synchronized Object listCommonFood(StubServer.Call call) {
        List<Food> found = new ArrayList<>();
        for (Food food : foods) {
            if (food.common) {
                found.add(food);
            }
        }
        return ok(foodPage(found, call));
    }

    // ---- web pages (sugar.example) ----

    /** The app opens "/#/Route?query"; the route is rendered by the server at "/Route?query". */
    private static String shellPage() {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>控糖</title>\n"
                + "<script>var h = location.hash; if (h.indexOf('#/') == 0) { location.replace('/' + h.substring(2)); }</script>\n"
                + "</head><body></body></html>\n";
    }

    /** An article; each opening counts as a read. Signed in (userId), it can be collected. */
    private synchronized Object knowledgePage(StubServer.Call call) {
        Article article = findArticle(parseInt(call.param("id"), 0));
        if (article == null) {
            return html("文章", "<p id=\"message\">文章不存在</p>");
        }
        article.viewAmount++;
        String userId = call.param("userId");
        StringBuilder body = new StringBuilder();
        body.append("<h1 id=\"title\">").append(escape(article.title)).append("</h1>\n");
        body.append("<p><span id=\"releaseTime\">").append(article.releaseTime).append("</span> 阅读 <span id=\"viewAmount\">")
                .append(article.viewAmount).append("</span></p>\n");
        body.append("<div id=\"content\">").append(escape(article.content)).append("</div>\n");
        if (userId != null && !userId.isEmpty()) {
            if (collectedIds(userId).contains(article.id)) {
                body.append("<p id=\"collected\">已收藏</p>\n");
            } else {
                body.append("<form method=\"post\" action=\"/Knowledge/collect\">")
                        .append("<input type=\"hidden\" name=\"id\" value=\"").append(article.id).append("\">")
                        .append("<input type=\"hidden\" name=\"userId\" value=\"").append(escape(userId)).append("\">")
                        .append("<button id=\"collect\" type=\"submit\">收藏</button></form>\n");
            }
        }
        return html(article.title, body.toString());
    }

    private synchronized Object knowledgePageCollect(StubServer.Call call) throws IOException {
        String userId = call.param("userId");
        int id = parseInt(call.param("id"), 0);
        if (userId == null || userId.isEmpty()) {
            return html("文章", "<p id=\"message\">请先登录</p>");
        }
        collect(userId, id);
        return StubServer.Reply.redirect("/Knowledge?id=" + id + "&userId=" + URLEncoder.encode(userId, "UTF-8"));
    }

    private List<Integer> collectedIds(String userId) {
        List<Integer> ids = new ArrayList<>();
        for (Map<String, Object> collect : collectionsOf(userId)) {
            ids.add((Integer) collect.get("knowledgeId"));
        }
        return ids;
    }

    /** A food's nutrients per 100 g. */
    private synchronized Object nutritionPage(StubServer.Call call) {
        Food food = findFood(parseInt(call.param("id"), 0));
        if (food == null) {
            return html("食物", "<p id=\"message\">食物不存在</p>");
        }
        String body = "<h1 id=\"name\">" + escape(food.name) + "</h1>\n<p>每100克</p>\n<table>\n"
                + row("energy", "热量", food.calorie + "大卡")
                + row("protein", "蛋白质", number(food.protein) + "克")
                + row("fat", "脂肪", number(food.fat) + "克")
                + row("carbohydrate", "碳水化合物", number(food.carbohydrate) + "克")
                + "</table>\n";
        return html(food.name, body);
    }

    /** A meal: foods=[{"foodId", "consumption" (g)}]; each food's share and the totals. */
    private synchronized Object allFoodPage(StubServer.Call call) {
        JSONArray items;
        try {
            items = JSON.parseArray(call.param("foods"));
        } catch (RuntimeException e) {
            items = null;
        }
        if (items == null || items.isEmpty()) {
            return html("食物分析", "<p id=\"message\">没有食物</p>");
        }
        double grams = 0;
        double energy = 0;
        double protein = 0;
        double fat = 0;
        double carbohydrate = 0;
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            Food food = findFood(item.getIntValue("foodId"));
            if (food == null) {
                continue;
            }
            double size = item.getDoubleValue("consumption");
            double share = size / 100.0;
            grams += size;
            energy += food.calorie * share;
            protein += food.protein * share;
            fat += food.fat * share;
            carbohydrate += food.carbohydrate * share;
            rows.append("<tr class=\"food\"><td>").append(escape(food.name)).append("</td><td>").append(number(size))
                    .append("克</td><td>").append(number(food.calorie * share)).append("大卡</td></tr>\n");
        }
        String body = "<table>\n" + rows + "</table>\n<table>\n"
                + row("grams", "总量", number(grams) + "克")
                + row("energy", "总热量", number(energy) + "大卡")
                + row("protein", "蛋白质", number(protein) + "克")
                + row("fat", "脂肪", number(fat) + "克")
                + row("carbohydrate", "碳水化合物", number(carbohydrate) + "克")
                + "</table>\n";
        return html("食物分析", body);
    }

    private static String row(String id, String label, String value) {
        return "<tr><td>" + label + "</td><td id=\"" + id + "\">" + value + "</td></tr>\n";
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + escape(title) + "</title></head><body>\n"
                + body + "</body></html>\n";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String number(double value) {
        return new DecimalFormat("0.#").format(value);
    }

    // ---- helpers ----

    private List<Article> newestFirst() {
        List<Article> list = new ArrayList<>(articles);
        Collections.reverse(list);
        return list;
    }

    private Article findArticle(int id) {
        for (Article article : articles) {
            if (article.id == id) {
                return article;
            }
        }
        return null;
    }

    private Food findFood(int id) {
        for (Food food : foods) {
            if (food.id == id) {
                return food;
            }
        }
        return null;
    }

    private Map<String, Object> articleJson(Article article) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", article.id);
        item.put("title", article.title);
        item.put("content", article.content);
        item.put("img", imageUrl("knowledge" + article.typeOne + ".png"));
        item.put("viewAmount", String.valueOf(article.viewAmount));
        item.put("releaseTime", article.releaseTime);
        return item;
    }

    private Map<String, Object> articlePage(List<Article> found, StubServer.Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Article article : found) {
            list.add(articleJson(article));
        }
        return page(list, call);
    }

    private Map<String, Object> foodPage(List<Food> found, StubServer.Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Food food : found) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", food.id);
            item.put("name", food.name);
            item.put("calorie", String.valueOf(food.calorie));
            list.add(item);
        }
        return page(list, call);
    }

    /** {"total": all, "list": the page (from 1) of limit items}. */
    private static Map<String, Object> page(List<Map<String, Object>> all, StubServer.Call call) {
        int page = Math.max(1, parseInt(call.param("page"), 1));
        int limit = parseInt(call.param("limit"), 0);
        if (limit <= 0) {
            limit = all.size();
        }
        int from = Math.min(all.size(), (page - 1) * limit);
        int to = Math.min(all.size(), from + limit);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("total", all.size());
        result.put("list", new ArrayList<>(all.subList(from, to)));
        return result;
    }

    private static int parseInt(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, Object> ok(Object data) {
        return StubServer.answer(true, "成功", data);
    }

    private static Map<String, Object> fail(String info) {
        return StubServer.answer(false, info, null);
    }

    /** A solid colour PNG. */
    static byte[] png(int rgb, int width, int height) {
        try {
            byte[] raw = new byte[height * (1 + width * 3)];
            for (int y = 0, at = 0; y < height; y++) {
                raw[at++] = 0;
                for (int x = 0; x < width; x++) {
                    raw[at++] = (byte) (rgb >> 16);
                    raw[at++] = (byte) (rgb >> 8);
                    raw[at++] = (byte) rgb;
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw);
            deflater.finish();
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            while (!deflater.finished()) {
                zipped.write(buffer, 0, deflater.deflate(buffer));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(out);
            data.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(width);
            h.writeInt(height);
            h.write(new byte[]{8, 2, 0, 0, 0});
            chunk(data, "IHDR", header.toByteArray());
            chunk(data, "IDAT", zipped.toByteArray());
            chunk(data, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes("US-ASCII");
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    // ---- seed data ----

    private void seedBanners() {
        int[] colors = {0x3C7DE8, 0x2EAF5E, 0xE8453C, 0xF29A1F, 0x8E5BD6, 0x16A085};
        for (int type = 1; type <= 6; type++) {
            images.put("knowledge" + type + ".png", png(colors[type - 1], 96, 72));
        }
        putBanner(3, "控制饮食，从认识食物开始", "http://" + WEB_HOST + "/#/Knowledge?id=37", png(0x16A085, 320, 120));
        putBanner(3, "水果怎么吃", "http://" + WEB_HOST + "/#/Knowledge?id=39", png(0xFF8A3D, 320, 120));
    }

    private void seedKnowledge() {
        klass(1, 11, "基础知识");
        klass(1, 12, "并发症");
        klass(1, 13, "血糖监测");
        klass(2, 21, "口服药");
        klass(2, 22, "胰岛素");
        klass(2, 23, "运动治疗");
        klass(3, 31, "1型糖尿病");
        klass(3, 32, "2型糖尿病");
        klass(3, 33, "妊娠糖尿病");
        klass(4, 41, "日常护理");
        klass(4, 42, "足部护理");
        klass(5, 51, "行业动态");
        klass(5, 52, "研究进展");
        klass(6, 61, "饮食原则");
        klass(6, 62, "食谱推荐");

        article(1, 11, "什么是糖尿病", "糖尿病是一组以血糖长期升高为特征的代谢性疾病，与胰岛素分泌或作用缺陷有关。", 320);
        article(1, 11, "血糖的正常范围是多少", "空腹血糖一般在3.9至6.1毫摩尔每升，餐后两小时血糖低于7.8毫摩尔每升。", 410);
        article(1, 11, "糖化血红蛋白说明什么", "糖化血红蛋白反映近两到三个月的平均血糖水平，是评价控糖效果的重要指标。", 265);
        article(1, 11, "糖尿病前期还能逆转吗", "糖尿病前期通过控制体重、调整饮食和规律运动，多数人血糖可以回到正常。", 198);
        article(1, 11, "哪些人容易得糖尿病", "有家族史、超重、久坐少动、高血压或血脂异常的人群更容易发生糖尿病。", 156);
        article(1, 11, "糖尿病的典型症状", "多饮、多尿、多食和体重下降是常见表现，但很多人早期并没有明显症状。", 233);
        article(1, 11, "低血糖的识别与处理", "出现心慌、出汗、手抖时应立即测血糖，低于3.9毫摩尔每升时及时补充含糖食物。", 287);
        article(1, 11, "控糖需要长期坚持", "血糖管理是一项长期工作，饮食、运动、药物和监测缺一不可。", 92);
        article(1, 12, "糖尿病肾病早知道", "定期检查尿微量白蛋白，可以尽早发现糖尿病肾病并及时干预。", 174);
        article(1, 12, "糖尿病视网膜病变", "糖尿病患者每年应做一次眼底检查，早发现早治疗可以保护视力。", 143);
        article(1, 12, "糖尿病与心血管疾病", "糖尿病会增加冠心病和脑卒中的风险，血压和血脂同样需要控制。", 120);
        article(1, 12, "周围神经病变的信号", "手脚麻木、刺痛或感觉减退，可能是周围神经病变的表现。", 88);
        article(1, 12, "糖尿病酮症酸中毒", "血糖明显升高并伴有恶心呕吐、呼吸深快时，要警惕酮症酸中毒并尽快就医。", 76);
        article(1, 13, "如何正确测血糖", "测量前洗手擦干，采血选在指尖两侧，第一滴血擦去后再取样更准确。", 356);
        article(1, 13, "一天测几次血糖合适", "根据治疗方案不同，可测空腹、三餐后两小时和睡前血糖，并做好记录。", 214);
        article(1, 13, "血糖仪的保养", "试纸要密封避光保存，血糖仪定期用质控液校准。", 61);
        article(1, 13, "动态血糖监测是什么", "动态血糖监测可以连续记录全天的血糖变化，帮助发现隐匿的高低血糖。", 103);
        article(1, 13, "血糖记录怎么看", "把血糖和饮食、运动、用药一起记录，更容易找出血糖波动的原因。", 58);
        article(2, 21, "二甲双胍怎么吃", "二甲双胍一般随餐或餐后服用，可以减轻胃肠道不适。", 302);
        article(2, 21, "口服降糖药的种类", "常用口服药包括双胍类、磺脲类、格列奈类、糖苷酶抑制剂等，作用各不相同。", 187);
        article(2, 21, "漏服降糖药怎么办", "发现漏服时要根据药物种类和时间决定是否补服，不要下一次加倍服用。", 146);
        article(2, 22, "胰岛素注射部位的轮换", "腹部、大腿外侧、上臂和臀部都可注射，同一部位要轮换注射点。", 221);
        article(2, 22, "胰岛素的保存", "未开封的胰岛素放冰箱冷藏，开封后室温保存并在规定时间内用完。", 167);
        article(2, 23, "餐后散步降血糖", "餐后半小时开始散步二三十分钟，有助于降低餐后血糖。", 254);
        article(2, 23, "运动前后要注意什么", "运动前测血糖，随身带糖果，运动强度循序渐进。", 98);
        article(3, 31, "1型糖尿病的特点", "1型糖尿病多在青少年起病，胰岛素绝对缺乏，需要终身胰岛素治疗。", 132);
        article(3, 32, "2型糖尿病的特点", "2型糖尿病最常见，以胰岛素抵抗为主，与生活方式关系密切。", 276);
        article(3, 32, "2型糖尿病需要打胰岛素吗", "口服药效果不佳或有急性并发症时，2型糖尿病患者也可能需要胰岛素。", 189);
        article(3, 33, "妊娠糖尿病的筛查", "孕24到28周做口服葡萄糖耐量试验，可以发现妊娠糖尿病。", 117);
        article(4, 41, "糖尿病患者的皮肤护理", "保持皮肤清洁湿润，洗澡水温不宜过高，发现伤口及时处理。", 84);
        article(4, 41, "旅行时如何控糖", "出行带足药物和血糖仪，按时进餐，注意时差对用药时间的影响。", 72);
        article(4, 42, "每天检查双脚", "每天查看双脚有无破损、水泡和颜色变化，洗脚后擦干脚趾缝。", 205);
        article(4, 42, "选择合适的鞋袜", "鞋子宽松透气，袜子选浅色棉袜，不要赤脚走路。", 96);
        article(5, 51, "世界糖尿病日", "每年11月14日是世界糖尿病日，旨在提高公众对糖尿病的认识。", 64);
        article(5, 52, "控糖新药研究进展", "近年来多种新型降糖药上市，在降糖的同时兼顾心肾保护。", 81);
        article(5, 52, "饮食干预研究", "研究显示，规律的饮食结构调整可以明显改善2型糖尿病患者的血糖。", 57);
        article(6, 61, "糖尿病饮食的基本原则", "控制总热量，主食粗细搭配，多吃蔬菜，适量蛋白质，少油少盐。", 388);
        article(6, 61, "主食怎么吃", "主食定时定量，用部分全谷物和杂豆替代精米白面，有助于平稳血糖。", 241);
        article(6, 61, "糖尿病人能吃水果吗", "血糖控制平稳时可以在两餐之间吃适量低糖水果，如苹果、柚子。", 364);
        article(6, 62, "一周控糖早餐推荐", "燕麦牛奶、全麦面包配鸡蛋、杂粮粥配青菜，营养均衡又饱腹。", 176);
        article(6, 62, "控糖晚餐怎么搭配", "一份杂粮饭、一份清蒸鱼、两份绿叶菜，晚餐七分饱。", 139);
    }

    private void klass(int type, int id, String name) {
        classes.computeIfAbsent(type, k -> new ArrayList<>()).add(new String[]{String.valueOf(id), name});
    }

    private void article(int typeOne, int typeTwo, String title, String content, int viewAmount) {
        int id = articles.size() + 1;
        String releaseTime = String.format("2018-%02d-%02d", 1 + (id - 1) / 4 % 12, 1 + (id * 7) % 28);
        articles.add(new Article(id, typeOne, typeTwo, title, content, releaseTime, viewAmount));
    }

    private void seedFoods() {
        // 4 谷薯类
        food(4, "米饭", 116, 2.6, 0.3, 25.9, true);
        food(4, "馒头", 223, 7.0, 1.1, 47.0, true);
        food(4, "面条(煮)", 110, 3.9, 0.4, 24.2, true);
        food(4, "燕麦片", 367, 15.0, 6.7, 66.9, true);
        food(4, "小米粥", 46, 1.4, 0.7, 8.4, false);
        food(4, "玉米(鲜)", 112, 4.0, 1.2, 22.8, false);
        food(4, "红薯", 99, 1.1, 0.2, 24.7, false);
        food(4, "土豆", 77, 2.0, 0.2, 17.2, true);
        food(4, "全麦面包", 246, 8.5, 3.4, 46.1, false);
        food(4, "荞麦面", 340, 9.3, 2.3, 73.0, false);
        food(4, "糙米饭", 111, 2.6, 0.9, 23.0, false);
        food(4, "紫米", 343, 8.3, 1.7, 75.1, false);
        food(4, "黑米", 333, 9.4, 2.5, 72.2, false);
        food(4, "山药", 57, 1.9, 0.2, 12.4, false);
        food(4, "芋头", 81, 2.2, 0.2, 18.1, false);
        food(4, "南瓜", 23, 0.7, 0.1, 5.3, false);
        food(4, "藕", 73, 1.9, 0.2, 16.4, false);
        food(4, "花卷", 211, 6.4, 1.0, 45.6, false);
        food(4, "烙饼", 255, 7.5, 2.3, 52.9, false);
        food(4, "油条", 386, 6.9, 17.6, 51.0, false);
        food(4, "粉丝", 338, 0.8, 0.2, 83.7, false);
        food(4, "薏米", 357, 12.8, 3.3, 71.1, false);
        // 7 蔬菜菌藻类
        food(7, "白菜", 17, 1.5, 0.1, 3.2, true);
        food(7, "菠菜", 28, 2.6, 0.3, 4.5, false);
        food(7, "西兰花", 36, 4.1, 0.6, 4.3, true);
        food(7, "黄瓜", 16, 0.8, 0.2, 2.9, true);
        food(7, "番茄", 20, 0.9, 0.2, 4.0, true);
        food(7, "香菇(鲜)", 26, 2.2, 0.3, 5.2, false);
        food(7, "海带", 13, 1.2, 0.1, 2.1, false);
        // 9 蛋奶类
        food(9, "鸡蛋", 144, 13.3, 8.8, 2.8, true);
        food(9, "牛奶", 54, 3.0, 3.2, 3.4, true);
        food(9, "酸奶", 72, 2.5, 2.7, 9.3, false);
        food(9, "鸭蛋", 180, 12.6, 13.0, 3.1, false);
        // 10 肉类
        food(10, "猪瘦肉", 143, 20.3, 6.2, 1.5, true);
        food(10, "鸡胸肉", 133, 19.4, 5.0, 2.5, false);
        food(10, "牛肉(瘦)", 106, 20.2, 2.3, 1.2, false);
        food(10, "草鱼", 113, 16.6, 5.2, 0.0, false);
        food(10, "虾", 93, 18.6, 0.8, 2.8, false);
        // 5 豆类
        food(5, "豆腐", 82, 8.1, 3.7, 4.2, true);
        food(5, "豆浆", 16, 1.8, 0.7, 1.1, false);
        food(5, "绿豆", 329, 21.6, 0.8, 62.0, false);
        food(5, "黄豆", 390, 35.0, 16.0, 34.2, false);
        // 8 水果类
        food(8, "苹果", 54, 0.2, 0.2, 13.5, true);
        food(8, "香蕉", 93, 1.4, 0.2, 22.0, false);
        food(8, "柚子", 42, 0.8, 0.2, 9.5, false);
        food(8, "草莓", 32, 1.0, 0.2, 7.1, false);
        food(8, "西瓜", 26, 0.6, 0.1, 5.8, false);
        // 6 坚果类
        food(6, "核桃", 646, 14.9, 58.8, 19.1, false);
        food(6, "花生(炒)", 589, 21.7, 48.0, 23.8, false);
        food(6, "杏仁", 578, 22.5, 45.4, 23.9, false);
        // 1 油脂类
        food(1, "花生油", 899, 0.0, 99.9, 0.0, false);
        food(1, "橄榄油", 899, 0.0, 99.9, 0.0, false);
        food(1, "黄油", 888, 1.4, 98.0, 0.0, false);
        // 2 调料类
        food(2, "酱油", 63, 5.6, 0.1, 10.1, false);
        food(2, "白砂糖", 400, 0.0, 0.0, 99.9, false);
        food(2, "醋", 31, 2.1, 0.3, 4.9, false);
        // 11 小吃零食类
        food(11, "苏打饼干", 408, 8.4, 7.7, 76.2, false);
        food(11, "薯片", 548, 4.0, 37.6, 49.2, false);
        food(11, "月饼", 411, 7.1, 15.7, 63.5, false);
        // 3 饮品类
        food(3, "可乐", 43, 0.0, 0.0, 10.8, false);
        food(3, "橙汁", 46, 0.6, 0.1, 10.9, false);
        food(3, "绿茶(冲泡)", 1, 0.1, 0.0, 0.2, false);
        // 12 其他
        food(12, "蜂蜜", 321, 0.4, 1.9, 75.6, false);
        food(12, "魔芋", 20, 0.1, 0.1, 4.7, false);
    }

    private void food(int type, String name, int calorie, double protein, double fat, double carbohydrate, boolean common) {
        foods.add(new Food(foods.size() + 1, type, name, calorie, protein, fat, carbohydrate, common));
    }
}
