// Endpoints of mine for the stand-in backend server: profile and tags, nickname and avatar, regions, friends (QR code, connect page, apply, accept), messages and article replies, reminders and notice settings, feedback with images.
package stub.server;

import com.alibaba.fastjson.JSON;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * State kept for as long as the server runs, per user (the traceinfo userId the app sends, or the accesstoken
 * of the user module):
 * <ul>
 * <li>the profile (the fields of the app's UserEntity), merged from every update; nickname and head portrait also
 * go to the account of {@link AccountRoutes};</li>
 * <li>friendships: an application from one user to another (made on the connect page that the app shares and
 * shows as a QR code), accepted by the one applied to; each side keeps its own blood-sugar notice flag;</li>
 * <li>system and health messages (put in with {@link #sendSystemMessage} and {@link #sendHealthMessage}) and
 * comments on knowledge articles ({@link #comment}); a reply to someone else's comment is a message to them;</li>
 * <li>reminders (blood glucose and drug) and the three notice switches;</li>
 * <li>feedback with its images ({@link #feedbackOf}).</li>
 * </ul>
 * New friend applications, system, health and reply messages are reported to {@link MainRoutes#remind} (types
 * 1, 2, 3 and 4), so the app's message dots turn on. API answers are BaseResponse {"msg": {"success", "info"},
 * "data"}; the user module (askapi.example) answers {"errorcode", "errormsg", "info"}.
 */
public class MineRoutes implements StubServer.Routes {
    static final String API_HOST = "ncds-api.example";
    static final String USER_HOST = "askapi.example";
    static final String CITY_HOST = "bj-api.example";
    static final String WEB_HOST = "sugar.example";
    static final String DIABETES = "/diabetes/";
    static final String DISCOVER = "/discover/";

    /** An application between two users; state 0 waiting, 1 accepted. */
    public static final class Friendship {
        public final int id;
        public final String applicantId;
        public final String targetId;
        public final long time;
        public int state;
        int applicantRemind;
        int targetRemind;

        Friendship(int id, String applicantId, String targetId, long time) {
            this.id = id;
            this.applicantId = applicantId;
            this.targetId = targetId;
            this.time = time;
        }

        boolean involves(String userId) {
            return applicantId.equals(userId) || targetId.equals(userId);
        }

        String other(String userId) {
            return applicantId.equals(userId) ? targetId : applicantId;
        }
    }

    /** A system (2) or health (3) message. */
    static final class Message {
        final int type;
        final String title;
        final String content;
        final String imgUrl;
        final String url;
        final long sendTime;

        Message(int type, String title, String content, String imgUrl, String url, long sendTime) {
            this.type = type;
            this.title = title;
            this.content = content;
            this.imgUrl = imgUrl;
            this.url = url;
            this.sendTime = sendTime;
        }
    }

    /** A comment on an article; level 1 comments the article, 2 replies to another comment. */
    static final class Comment {
        final int id;
        final String userId;
        final int knowledgeId;
        final String title;
        final String content;
        final Comment target;
        final long createTime;

        Comment(int id, String userId, int knowledgeId, String title, String content, Comment target, long createTime) {
            this.id = id;
            this.userId = userId;
            this.knowledgeId = knowledgeId;
            this.title = title;
            this.content = content;
            this.target = target;
            this.createTime = createTime;
        }
    }

    /** A reminder; remindType 1 blood glucose, 2 drug; days Monday..Sunday as 0/1. */
    static final class Remind {
        final int id;
        int remindType;
        long remindTime;
        int bloodSugarPeriod;
        String drugName;
        int[] days = new int[7];
        int isRemind = 1;

        Remind(int id) {
            this.id = id;
        }
    }

    /** Feedback as it reached the server: its text fields and the images by file name. */
    public static final class Feedback {
        public final String userId;
        public final String content;
        public final String network;
        public final String phone;
        public final Map<String, byte[]> images;
        public final long time;

        Feedback(String userId, String content, String network, String phone, Map<String, byte[]> images, long time) {
            this.userId = userId;
            this.content = content;
            this.network = network;
            this.phone = phone;
            this.images = images;
            this.time = time;
        }
    }

    private static final String[] WEEK_FIELDS = {"mondayPeriod", "tuesdayPeriod", "wednesdayPeriod", "thursdayPeriod",
            "fridayPeriod", "saturdayPeriod", "sundayPeriod"};

    private static volatile MineRoutes current;

    private final Map<String, Map<String, Object>> profiles = new HashMap<>();
    private final List<Friendship> friendships = new ArrayList<>();
    private final Map<String, List<Message>> messages = new HashMap<>();
    private final List<Comment> comments = new ArrayList<>();
    private final Map<String, List<Remind>> reminds = new HashMap<>();
    private final Map<String, Map<Integer, Integer>> notices = new HashMap<>();   // userId -> msgType -> isOpen
    private final List<Feedback> feedbacks = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final List<Map<String, Object>> regions = new ArrayList<>();
    private int nextId = 1;
    private long lastTime;
    private StubServer server;

    public MineRoutes() {
        seedRegions();
    }

    @Override
    public void register(StubServer server) {
        this.server = server;
        current = this;
        server.on(API_HOST, DIABETES + "user/update", this::updateProfile);
        server.on(API_HOST, DIABETES + "user/getUserBycustomerId", this::profile);
        server.on(USER_HOST, "/app/user/ModifyUser", this::modifyNickname);
        server.on(USER_HOST, "/app/user/alteravatar", this::alterAvatar);
        server.on(CITY_HOST, "/core/api/baseData/getAllAreaRegion", call -> ok(regions));
        server.on(API_HOST, DIABETES + "myFriend/list", this::friendList);
        server.on(API_HOST, DIABETES + "myFriend/getWxQrCodeImage", this::qrCodeImage);
        server.on(API_HOST, DIABETES + "myFriend/edit", this::editFriend);
        server.on(API_HOST, DIABETES + "myFriend/deleteMyFriend", this::deleteFriend);
        server.on(API_HOST, DIABETES + "myFriend/updateIsRemind", this::updateFriendRemind);
        server.on(WEB_HOST, "/connectFriends", this::connectPage);
        server.on(WEB_HOST, "/useDirection", call -> useDirectionPage());
        server.on(API_HOST, DIABETES + "msg/list", this::messageList);
        server.on(API_HOST, DISCOVER + "knowledge/listCommentMsg", this::repliesToMe);
        server.on(API_HOST, DISCOVER + "comment/listMyComment", this::myComments);
        server.on(API_HOST, DIABETES + "myRemind/add", this::addRemind);
        server.on(API_HOST, DIABETES + "myRemind/edit", this::editRemind);
        server.on(API_HOST, DIABETES + "myRemind/list", this::remindList);
        server.on(API_HOST, DIABETES + "myRemind/detail", this::remindDetail);
        server.on(API_HOST, DIABETES + "myRemind/delete", this::deleteRemind);
        server.on(API_HOST, DIABETES + "myRemind/updateRemind", this::switchRemind);
        server.on(API_HOST, DIABETES + "userNotice/list", this::noticeList);
        server.on(API_HOST, DIABETES + "userNotice/update", this::updateNotice);
        server.on(API_HOST, DIABETES + "systemSet/feedback", this::feedback);
        server.on("*", "/stub/mine/image/*", this::image);
        server.on("*", "/stub/mine/qrcode/*", this::qrCode);
    }

    // ---- what tests and other areas put in ----

    /** A system message to the user; returns its send time. */
    public static long sendSystemMessage(String userId, String title, String content) {
        return routes().addMessage(userId, new Message(2, title, content, null, null, routes().now()));
    }

    /** A health message to the user, with an optional image and the page it opens; returns its send time. */
    public static long sendHealthMessage(String userId, String title, String content, String imgUrl, String url) {
        return routes().addMessage(userId, new Message(3, title, content, imgUrl, url, routes().now()));
    }

    /**
     * The user comments on an article (replyTo 0) or replies to the comment replyTo; returns the new comment's
     * id. A reply to someone else's comment is a message to them.
     */
    public static int comment(String userId, int knowledgeId, String content, int replyTo) {
        MineRoutes routes = routes();
        synchronized (routes) {
            Comment target = null;
            for (Comment c : routes.comments) {
                if (c.id == replyTo) {
                    target = c;
                }
            }
            if (replyTo != 0 && target == null) {
                throw new IllegalArgumentException("no comment " + replyTo);
            }
            DiscoverRoutes.Article article = DiscoverRoutes.article(knowledgeId);
            String title = article == null ? "" : article.title;
            Comment comment = new Comment(routes.nextId++, userId, knowledgeId, title, content, target, routes.now());
            routes.comments.add(comment);
            if (target != null && !target.userId.equals(userId)) {
                MainRoutes.remind(target.userId, 4, comment.createTime);
            }
            return comment.id;
        }
    }

    /** The user applies to become a friend of target; returns the application, or throws with the reason. */
    public static Friendship applyFriend(String userId, String targetId) {
        MineRoutes routes = routes();
        synchronized (routes) {
            String refused = routes.refusal(userId, targetId);
            if (refused != null) {
                throw new IllegalArgumentException(refused);
            }
            return routes.apply(userId, targetId);
        }
    }

    /** The friendships the user is part of (waiting and accepted). */
    public static List<Friendship> friendshipsOf(String userId) {
        MineRoutes routes = routes();
        List<Friendship> list = new ArrayList<>();
        synchronized (routes) {
            for (Friendship f : routes.friendships) {
                if (f.involves(userId)) {
                    list.add(f);
                }
            }
        }
        return list;
    }

    /** The feedback the user sent, oldest first. */
    public static List<Feedback> feedbackOf(String userId) {
        MineRoutes routes = routes();
        List<Feedback> list = new ArrayList<>();
        synchronized (routes) {
            for (Feedback feedback : routes.feedbacks) {
                if (feedback.userId.equals(userId)) {
                    list.add(feedback);
                }
            }
        }
        return list;
    }

    /** The user's profile as the server keeps it (a copy). */
    public static Map<String, Object> profileOf(String userId) {
        MineRoutes routes = routes();
        synchronized (routes) {
            return new LinkedHashMap<>(routes.profile(userId));
        }
    }

    private static MineRoutes routes() {
        MineRoutes routes = current;
        if (routes == null) {
            throw new IllegalStateException("stub server not started");
        }
        return routes;
    }

    /** Milliseconds, never the same twice, so messages sent one after another keep their order. */
    private synchronized long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    private synchronized long addMessage(String userId, Message message) {
        messages.computeIfAbsent(userId, k -> new ArrayList<>()).add(message);
        MainRoutes.remind(userId, message.type, message.sendTime);
        return message.sendTime;
    }

    // ---- profile ----

    private Map<String, Object> profile(String userId) {
        return profiles.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    /** Body: the fields of UserEntity to change; fields not sent stay as they were. */
    private synchronized Object updateProfile(StubServer.Call call) {
        String userId = userOf(call);
        if (userId == null) {
            return fail("请先登录");
        }
        Map<String, Object> profile = profile(userId);
        for (Map.Entry<String, String> e : call.params.entrySet()) {
            if (e.getValue() != null && !"customerId".equals(e.getKey())) {
                profile.put(e.getKey(), e.getValue());
            }
        }
        AccountRoutes.Account account = AccountRoutes.byUserId(userId);
        if (account != null) {
            if (call.param("nickname") != null) {
                account.nickname = call.param("nickname");
            }
            if (call.param("headPortrait") != null) {
                account.face = call.param("headPortrait");
            }
            if (call.param("sex") != null) {
                // the user module keeps 0 for male, 1 for female; the profile 1 male, 2 female
                account.sex = "1".equals(call.param("sex")) ? 0 : 1;
            }
        }
        return ok(null);
    }

    private synchronized Object profile(StubServer.Call call) {
        String userId = userOf(call);
        if (userId == null) {
            return fail("请先登录");
        }
        Map<String, Object> data = new LinkedHashMap<>(profile(userId));
        data.put("customerId", userId);
        AccountRoutes.Account account = AccountRoutes.byUserId(userId);
        if (account != null) {
            data.put("nickname", account.nickname);
            data.put("headPortrait", account.face);
            data.put("phone", account.phone);
        }
        return ok(data);
    }

    private synchronized Object modifyNickname(StubServer.Call call) {
        AccountRoutes.Account account = AccountRoutes.byUserId(call.param("accesstoken"));
        if (account == null) {
            return userError("用户不存在");
        }
        String nickname = call.param("nickname") == null ? "" : call.param("nickname").trim();
        if (nickname.isEmpty()) {
            return userError("昵称不能为空");
        }
        account.nickname = nickname;
        profile(account.userId).put("nickname", nickname);
        return userOk(null);
    }

    /** Multipart: accesstoken and the image; answers {"pic": url} as a JSON string. */
    private synchronized Object alterAvatar(StubServer.Call call) {
        AccountRoutes.Account account = AccountRoutes.byUserId(call.param("accesstoken"));
        if (account == null) {
            return userError("用户不存在");
        }
        byte[] image = call.files.get("file");
        if (image == null || image.length == 0) {
            return userError("请选择图片");
        }
        String url = putImage("avatar_" + account.userId + "_" + (nextId++) + extension(call.param("file")), image);
        account.face = url;
        profile(account.userId).put("headPortrait", url);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("pic", url);
        return userOk(JSON.toJSONString(info));
    }

    // ---- friends ----

    private String refusal(String userId, String targetId) {
        if (AccountRoutes.byUserId(targetId) == null) {
            return "邀请人不存在";
        }
        if (userId.equals(targetId)) {
            return "不能关联自己";
        }
        for (Friendship f : friendships) {
            if (f.involves(userId) && f.involves(targetId)) {
                return f.state == 1 ? "已经是亲友了" : "已经申请过了，请等待对方同意";
            }
        }
        return null;
    }

    private Friendship apply(String userId, String targetId) {
        Friendship friendship = new Friendship(nextId++, userId, targetId, now());
        friendships.add(friendship);
        MainRoutes.remind(targetId, 1, friendship.time);
        return friendship;
    }

    private Friendship friendship(String id) {
        int wanted = parseInt(id, -1);
        for (Friendship f : friendships) {
            if (f.id == wanted) {
                return f;
            }
        }
        return null;
    }

    /** queryType 1: the accepted friends; otherwise the applications made to the user, newest first. */
    private synchronized Object friendList(StubServer.Call call) {
        String userId = userOf(call);
        if (userId == null) {
            return fail("请先登录");
        }
        boolean connected = "1".equals(call.param("queryType"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = friendships.size() - 1; i >= 0; i--) {
            Friendship f = friendships.get(i);
            if (connected ? (f.state == 1 && f.involves(userId)) : f.targetId.equals(userId)) {
                String other = f.other(userId);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", String.valueOf(f.id));
                item.put("myFriendName", nameOf(other));
                item.put("state", f.state);
                item.put("isRemind", f.applicantId.equals(userId) ? f.applicantRemind : f.targetRemind);
                list.add(item);
            }
        }
        return ok(list);
    }

    /** Only the one applied to answers an application: state 1 accepts. */
    private synchronized Object editFriend(StubServer.Call call) {
        String userId = userOf(call);
        Friendship f = friendship(call.param("id"));
        if (userId == null || f == null || !f.targetId.equals(userId)) {
            return fail("申请不存在");
        }
        int state = parseInt(call.param("state"), -1);
        if (state != 0 && state != 1) {
            return fail("状态不正确");
        }
        f.state = state;
        return ok("");
    }

    private synchronized Object deleteFriend(StubServer.Call call) {
        String userId = userOf(call);
        Friendship f = friendship(call.param("id"));
        if (userId == null || f == null || !f.involves(userId)) {
            return fail("亲友不存在");
        }
        friendships.remove(f);
        return ok("");
    }

    /** Each side keeps its own flag. */
    private synchronized Object updateFriendRemind(StubServer.Call call) {
        String userId = userOf(call);
        Friendship f = friendship(call.param("id"));
        if (userId == null || f == null || f.state != 1 || !f.involves(userId)) {
            return fail("亲友不存在");
        }
        int isRemind = parseInt(call.param("isRemind"), 0);
        if (f.applicantId.equals(userId)) {
            f.applicantRemind = isRemind;
        } else {
            f.targetRemind = isRemind;
        }
        return ok("");
    }

    /** A JSON string with the image url of the QR code of the user's connect page. */
    private Object qrCodeImage(StubServer.Call call) {
        String userId = userOf(call);
        if (userId == null) {
            return fail("请先登录");
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("image", server.address() + "/stub/mine/qrcode/" + userId + ".png");
        return ok(JSON.toJSONString(info));
    }

    private Object qrCode(StubServer.Call call) throws IOException {
        String file = call.path.substring(call.path.lastIndexOf('/') + 1);
        String userId = file.endsWith(".png") ? file.substring(0, file.length() - 4) : file;
        if (AccountRoutes.byUserId(userId) == null) {
            return new StubServer.Reply(404, "text/plain", new byte[0]);
        }
        return new StubServer.Reply(200, "image/png", QrCode.png(connectUrl(userId), 4));
    }

    static String connectUrl(String userId) {
        return "http://" + WEB_HOST + "/#/connectFriends?userId=" + userId;
    }

    /**
     * The page a friend opens from the share or the QR code: who invites, and a form to sign in (phone and
     * password) and apply. userId is the one who invites.
     */
    private synchronized Object connectPage(StubServer.Call call) throws IOException {
        String targetId = call.param("userId");
        AccountRoutes.Account target = AccountRoutes.byUserId(targetId);
        if (target == null) {
            return html("连接亲友", "<p id=\"message\">邀请已失效</p>");
        }
        String message = "";
        if ("POST".equals(call.method)) {
            String phone = call.param("phone") == null ? "" : call.param("phone").trim();
            AccountRoutes.Account account = AccountRoutes.byPhone(phone);
            if (account == null || account.password == null || !account.password.equals(call.param("password"))) {
                message = "手机号或密码错误";
            } else {
                String refused = refusal(account.userId, targetId);
                if (refused != null) {
                    message = refused;
                } else {
                    apply(account.userId, targetId);
                    return html("连接亲友", "<p id=\"message\">已发送申请，等待" + escape(nameOf(targetId)) + "同意</p>");
                }
            }
        }
        String body = "<h1 id=\"inviter\">" + escape(nameOf(targetId)) + "邀请你成为控糖亲友</h1>\n"
                + (message.isEmpty() ? "" : "<p id=\"message\">" + escape(message) + "</p>\n")
                + "<form method=\"post\" action=\"/connectFriends?userId=" + URLEncoder.encode(targetId, "UTF-8") + "\">\n"
                + "<input name=\"phone\" type=\"tel\" maxlength=\"11\" placeholder=\"手机号\" required>\n"
                + "<input name=\"password\" type=\"password\" placeholder=\"密码\" required>\n"
                + "<button type=\"submit\">申请关联</button>\n</form>\n";
        return html("连接亲友", body);
    }

    private static String useDirectionPage() {
        return html("使用说明", "<h1>连接亲友</h1>\n"
                + "<p>1. 把二维码给亲友用微信扫一扫，或把邀请分享给微信好友。</p>\n"
                + "<p>2. 亲友在打开的页面登录后申请关联。</p>\n"
                + "<p>3. 在“新的亲友”里接受申请，双方就会出现在彼此的亲友列表中。</p>\n"
                + "<p>4. 在“血糖通知”里选择血糖异常时要通知的亲友。</p>\n");
    }

    private String nameOf(String userId) {
        AccountRoutes.Account account = AccountRoutes.byUserId(userId);
        return account == null || account.nickname == null ? "" : account.nickname;
    }

    // ---- messages ----

    /** msgType 2 system, 3 health; newest first, at most limit when sent. */
    private synchronized Object messageList(StubServer.Call call) {
        String userId = userOf(call);
        if (userId == null) {
            return fail("请先登录");
        }
        int type = parseInt(call.param("msgType"), 0);
        int limit = parseInt(call.param("limit"), Integer.MAX_VALUE);
        List<Map<String, Object>> list = new ArrayList<>();
        List<Message> mine = messages.getOrDefault(userId, Collections.emptyList());
        for (int i = mine.size() - 1; i >= 0 && list.size() < limit; i--) {
            Message m = mine.get(i);
            if (m.type == type) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("title", m.title);
                item.put("content", m.content);
                item.put("imgUrl", m.imgUrl);
                item.put("url", m.url);
                item.put("sendTime", String.valueOf(m.sendTime));
                list.add(item);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return ok(data);
    }

    /** Others' replies to the user's comments, newest first, at most limit when sent. */
    private synchronized Object repliesToMe(StubServer.Call call) {
        String userId = userOf(call);
        if (userId == null) {
            return fail("请先登录");
        }
        int limit = parseInt(call.param("limit"), Integer.MAX_VALUE);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0 && list.size() < limit; i--) {
            Comment c = comments.get(i);
            if (c.target != null && c.target.userId.equals(userId) && !c.userId.equals(userId)) {
                list.add(commentJson(c));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return ok(data);
    }

    /** The user's own comments and replies, newest first, as a page. */
    private synchronized Object myComments(StubServer.Call call) {
        String userId = userOf(call);
        if (userId == null) {
            return fail("请先登录");
        }
        List<Map<String, Object>> all = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            Comment c = comments.get(i);
            if (c.userId.equals(userId)) {
                all.add(commentJson(c));
            }
        }
        return ok(page(all, call));
    }

    private Map<String, Object> commentJson(Comment c) {
        AccountRoutes.Account author = AccountRoutes.byUserId(c.userId);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("knowledgeId", c.knowledgeId);
        item.put("title", c.title);
        item.put("avatar", author == null ? "" : author.face);
        item.put("userOriginName", nameOf(c.userId));
        item.put("userTargetName", c.target == null ? null : nameOf(c.target.userId));
        item.put("content", c.content);
        item.put("targetContent", c.target == null ? null : c.target.content);
        item.put("createTime", String.valueOf(c.createTime));
        item.put("level", c.target == null ? 1 : 2);
        return item;
    }

    // ---- reminders ----

    private List<Remind> remindsOf(String userId) {
        return reminds.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    private Remind remind(String userId, String id) {
        int wanted = parseInt(id, -1);
        for (Remind r : remindsOf(userId)) {
            if (r.id == wanted) {
                return r;
            }
        }
        return null;
    }

    /** Reads the fields of an add or edit; returns the reason when they can't be taken. */
    private static String fill(Remind r, StubServer.Call call) {
        int type = parseInt(call.param("remindType"), 0);
        if (type != 1 && type != 2) {
            return "提醒类型不正确";
        }
        long time = parseLong(call.param("remindTime"), -1);
        if (time < 0) {
            return "提醒时间不正确";
        }
        String drugName = call.param("drugName") == null ? "" : call.param("drugName").trim();
        if (type == 2 && drugName.isEmpty()) {
            return "请输入提醒内容";
        }
        int[] days = new int[7];
        boolean any = false;
        for (int i = 0; i < 7; i++) {
            days[i] = parseInt(call.param(WEEK_FIELDS[i]), 0) == 1 ? 1 : 0;
            any |= days[i] == 1;
        }
        if (!any) {
            return "请选择提醒频率";
        }
        r.remindType = type;
        r.remindTime = time;
        r.bloodSugarPeriod = parseInt(call.param("bloodSugarPeriod"), 0);
        r.drugName = type == 2 ? drugName : null;
        r.days = days;
        return null;
    }

    /** Answers the new reminder's id. */
    private synchronized Object addRemind(StubServer.Call call) {
        String userId = userOf(call);
        if (userId == null) {
            return fail("请先登录");
        }
        Remind r = new Remind(nextId);
        String error = fill(r, call);
        if (error != null) {
            return fail(error);
        }
        nextId++;
        remindsOf(userId).add(r);
        return ok(String.valueOf(r.id));
    }

    private synchronized Object editRemind(StubServer.Call call) {
        String userId = userOf(call);
        Remind r = userId == null ? null : remind(userId, call.param("remindId"));
        if (r == null) {
            return fail("提醒不存在");
        }
        Remind edited = new Remind(r.id);
        String error = fill(edited, call);
        if (error != null) {
            return fail(error);
        }
        r.remindType = edited.remindType;
        r.remindTime = edited.remindTime;
        r.bloodSugarPeriod = edited.bloodSugarPeriod;
        r.drugName = edited.drugName;
        r.days = edited.days;
        if (call.param("isRemind") != null) {
            r.isRemind = parseInt(call.param("isRemind"), 1) == 1 ? 1 : 0;
        }
        return ok(String.valueOf(r.id));
    }

    /** A page of the user's reminders (oldest first), split by kind. */
    private synchronized Object remindList(StubServer.Call call) {
        String userId = userOf(call);
        if (userId == null) {
            return fail("请先登录");
        }
        List<Remind> all = remindsOf(userId);
        int limit = Math.max(1, parseInt(call.param("limit"), 10));
        int page = Math.max(1, parseInt(call.param("page"), 1));
        List<Map<String, Object>> bloodSugarList = new ArrayList<>();
        List<Map<String, Object>> useDrugList = new ArrayList<>();
        for (int i = (page - 1) * limit; i < all.size() && i < page * limit; i++) {
            Remind r = all.get(i);
            (r.remindType == 1 ? bloodSugarList : useDrugList).add(remindJson(r));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", all.size());
        data.put("bloodSugarList", bloodSugarList);
        data.put("useDrugList", useDrugList);
        return ok(data);
    }

    private static Map<String, Object> remindJson(Remind r) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", r.id);
        item.put("remindType", r.remindType);
        item.put("remindTime", r.remindTime);
        item.put("bloodSugarPeriod", r.bloodSugarPeriod);
        item.put("drugName", r.drugName);
        for (int i = 0; i < 7; i++) {
            item.put(WEEK_FIELDS[i], r.days[i]);
        }
        item.put("isRemind", r.isRemind);
        return item;
    }

    /** The reminder as a JSON string. */
    private synchronized Object remindDetail(StubServer.Call call) {
        String userId = userOf(call);
        Remind r = userId == null ? null : remind(userId, call.param("myRemindId"));
        if (r == null) {
            return fail("提醒不存在");
        }
        return ok(JSON.toJSONString(remindJson(r)));
    }

    private synchronized Object deleteRemind(StubServer.Call call) {
        String userId = userOf(call);
        Remind r = userId == null ? null : remind(userId, call.param("remindId"));
        if (r == null) {
            return fail("提醒不存在");
        }
        remindsOf(userId).remove(r);
        return ok("");
    }

    private synchronized Object switchRemind(StubServer.Call call) {
        String userId = userOf(call);
        Remind r = userId == null ? null : remind(userId, call.param("remindId"));
        if (r == null) {
            return fail("提醒不存在");
        }
        r.isRemind = parseInt(call.param("isRemind"), 0) == 1 ? 1 : 0;
        return ok("");
    }

    /** msgType 1 new messages, 2 drug reminders, 3 blood-glucose reminders; all on until switched off. */
    private Map<Integer, Integer> noticesOf(String userId) {
        return notices.computeIfAbsent(userId, k -> {
            Map<Integer, Integer> map = new LinkedHashMap<>();
            map.put(1, 1);
            map.put(2, 1);
            map.put(3, 1);
            return map;
        });
    }

    private synchronized Object noticeList(StubServer.Call call) {
        String userId = userOf(call);
        if (userId == null) {
            return fail("请先登录");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : noticesOf(userId).entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("msgType", e.getKey());
            item.put("isOpen", e.getValue());
            list.add(item);
        }
        return ok(list);
    }

    private synchronized Object updateNotice(StubServer.Call call) {
        String userId = userOf(call);
        if (userId == null) {
            return fail("请先登录");
        }
        int type = parseInt(call.param("msgType"), 0);
        if (type < 1 || type > 3) {
            return fail("通知类型不正确");
        }
        noticesOf(userId).put(type, "1".equals(call.param("isOpen")) ? 1 : 0);
        return ok("");
    }

    // ---- feedback ----

    /** Multipart: content, network, phone and the images (each part named by its file). */
    private synchronized Object feedback(StubServer.Call call) {
        String userId = userOf(call);
        if (userId == null) {
            return fail("请先登录");
        }
        String content = call.param("content") == null ? "" : call.param("content").trim();
        if (content.isEmpty()) {
            return fail("请输入反馈内容");
        }
        if (call.files.size() > 9) {
            return fail("最多上传9张图片");
        }
        Map<String, byte[]> pictures = new LinkedHashMap<>(call.files);
        Feedback feedback = new Feedback(userId, content, call.param("network"), call.param("phone"), pictures, now());
        feedbacks.add(feedback);
        for (Map.Entry<String, byte[]> e : pictures.entrySet()) {
            putImage("feedback_" + (nextId++) + extension(e.getKey()), e.getValue());
        }
        return ok("");
    }

    // ---- images ----

    private String putImage(String file, byte[] image) {
        images.put(file, image);
        // Loaded by Glide straight from this server (not through the app's OkHttp clients).
        return server.address() + "/stub/mine/image/" + file;
    }

    private synchronized Object image(StubServer.Call call) {
        byte[] image = images.get(call.path.substring(call.path.lastIndexOf('/') + 1));
        if (image == null) {
            return new StubServer.Reply(404, "text/plain", new byte[0]);
        }
        return new StubServer.Reply(200, "image/" + (call.path.endsWith(".png") ? "png" : "jpeg"), image);
    }

    private static String extension(String fileName) {
        if (fileName != null) {
            int dot = fileName.lastIndexOf('.');
            if (dot >= 0 && fileName.length() - dot <= 5) {
                return fileName.substring(dot).toLowerCase();
            }
        }
        return ".jpg";
    }

    // ---- regions ----

    private void seedRegions() {
        addRegion("110000", "北京市", "110100", "北京市");
        addRegion("310000", "上海市", "310100", "上海市");
        addRegion("440000", "广东省", "440100", "广州市", "440300", "深圳市", "440600", "佛山市");
        addRegion("330000", "浙江省", "330100", "杭州市", "330200", "宁波市", "330300", "温州市");
        addRegion("510000", "四川省", "510100", "成都市", "510700", "绵阳市");
        addRegion("420000", "湖北省", "420100", "武汉市", "420500", "宜昌市");
    }

    private void addRegion(String code, String name, String... cities) {
        List<Map<String, Object>> children = new ArrayList<>();
        for (int i = 0; i + 1 < cities.length; i += 2) {
            Map<String, Object> city = new LinkedHashMap<>();
            city.put("code", cities[i]);
            city.put("name", cities[i + 1]);
            children.add(city);
        }
        Map<String, Object> province = new LinkedHashMap<>();
        province.put("code", code);
        province.put("name", name);
        province.put("children", children);
        regions.add(province);
    }

    // ---- helpers ----

    private static String userOf(StubServer.Call call) {
        String userId = call.trace("userId");
        return userId == null || userId.isEmpty() ? null : userId;
    }

    private static Map<String, Object> page(List<Map<String, Object>> all, StubServer.Call call) {
        int limit = Math.max(1, parseInt(call.param("limit"), 10));
        int page = Math.max(1, parseInt(call.param("page"), 1));
        int from = Math.min(all.size(), (page - 1) * limit);
        int to = Math.min(all.size(), from + limit);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", all.size());
        data.put("list", new ArrayList<>(all.subList(from, to)));
        return data;
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + escape(title) + "</title></head><body>\n"
                + body + "</body></html>\n";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Map<String, Object> ok(Object data) {
        return StubServer.answer(true, "成功", data);
    }

    private static Map<String, Object> fail(String info) {
        return StubServer.answer(false, info, null);
    }

    private static Map<String, Object> userOk(Object info) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("errorcode", 0);
        result.put("errormsg", "");
        result.put("info", info);
        return result;
    }

    private static Map<String, Object> userError(String message) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("errorcode", 1);
        result.put("errormsg", message);
        result.put("info", null);
        return result;
    }

    private static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static long parseLong(String value, long fallback) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /**
     * A QR code (byte mode, error correction level L, versions 1 to 5, mask 0) drawn as a PNG, so the connect
     * page's address can be scanned from the app's screen.
     */
    static final class QrCode {
        // data codewords and error correction codewords per block, level L, versions 1..5 (one block each)
        private static final int[] DATA = {0, 19, 34, 55, 80, 108};
        private static final int[] EC = {0, 7, 10, 15, 20, 26};
        private static final int[] ALIGN = {0, 0, 18, 22, 26, 30};

        static byte[] png(String text, int scale) throws IOException {
            boolean[][] modules = encode(text.getBytes("UTF-8"));
            int quiet = 4;
            int size = (modules.length + 2 * quiet) * scale;
            BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    int mx = x / scale - quiet;
                    int my = y / scale - quiet;
                    boolean dark = mx >= 0 && my >= 0 && mx < modules.length && my < modules.length && modules[my][mx];
                    image.setRGB(x, y, dark ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        }

        static boolean[][] encode(byte[] data) {
            int version = 1;
            // Only versions 1 to 5 are tried, while the QR standard goes up to version 40. Text
            // whose bytes do not fit version 5 therefore throws below rather than moving to a
            // larger symbol.
            while (version <= 5 && 4 + 8 + data.length * 8 > DATA[version] * 8) {
                version++;
            }
            if (version > 5) {
                throw new IllegalArgumentException("text too long for the QR code");
            }
            // bit stream: mode 0100, 8-bit length, the bytes, terminator, padding
            List<Boolean> bits = new ArrayList<>();
            appendBits(bits, 0b0100, 4);
            appendBits(bits, data.length, 8);
            for (byte b : data) {
                appendBits(bits, b & 0xFF, 8);
            }
            int capacity = DATA[version] * 8;
            appendBits(bits, 0, Math.min(4, capacity - bits.size()));
            while (bits.size() % 8 != 0) {
                bits.add(false);
            }
            int[] codewords = new int[DATA[version] + EC[version]];
            int n = bits.size() / 8;
            for (int i = 0; i < n; i++) {
                int value = 0;
                for (int j = 0; j < 8; j++) {
                    value = (value << 1) | (bits.get(i * 8 + j) ? 1 : 0);
                }
                codewords[i] = value;
            }
            for (int i = n, pad = 0; i < DATA[version]; i++, pad++) {
                codewords[i] = pad % 2 == 0 ? 0xEC : 0x11;
            }
            int[] ec = reedSolomon(Arrays.copyOf(codewords, DATA[version]), EC[version]);
            System.arraycopy(ec, 0, codewords, DATA[version], ec.length);

            int size = 17 + 4 * version;
            boolean[][] modules = new boolean[size][size];
            boolean[][] function = new boolean[size][size];
            finder(modules, function, 3, 3);
            finder(modules, function, size - 4, 3);
            finder(modules, function, 3, size - 4);
            for (int i = 0; i < size; i++) {
                if (!function[6][i]) {
                    set(modules, function, i, 6, i % 2 == 0);
                }
                if (!function[i][6]) {
                    set(modules, function, 6, i, i % 2 == 0);
                }
            }
            if (ALIGN[version] > 0) {
                int c = ALIGN[version];
                for (int dy = -2; dy <= 2; dy++) {
                    for (int dx = -2; dx <= 2; dx++) {
                        set(modules, function, c + dx, c + dy, Math.max(Math.abs(dx), Math.abs(dy)) != 1);
                    }
                }
            }
            set(modules, function, 8, size - 8, true);   // dark module
            // reserve the format areas before placing data
            for (int i = 0; i < 9; i++) {
                function[8][i] = true;
                function[i][8] = true;
            }
            for (int i = 0; i < 8; i++) {
                function[8][size - 1 - i] = true;
                function[size - 1 - i][8] = true;
            }
            // data in the zigzag order, masked with pattern 0 ((x + y) % 2 == 0)
            int bitIndex = 0;
            int total = codewords.length * 8;
            for (int right = size - 1; right >= 1; right -= 2) {
                if (right == 6) {
                    right = 5;
                }
                for (int vert = 0; vert < size; vert++) {
                    for (int j = 0; j < 2; j++) {
                        int x = right - j;
                        boolean upward = ((right + 1) & 2) == 0;
                        int y = upward ? size - 1 - vert : vert;
                        if (!function[y][x]) {
                            boolean dark = bitIndex < total && ((codewords[bitIndex >>> 3] >>> (7 - (bitIndex & 7))) & 1) != 0;
                            bitIndex++;
                            // Only mask 0 is ever applied here, whereas the QR standard has an
                            // encoder score all eight mask patterns and keep the one with the
                            // lowest penalty; a reader still decodes this symbol because the
                            // format bits written below name the mask that was used.
                            modules[y][x] = dark ^ ((x + y) % 2 == 0);
                        }
                    }
                }
            }
            // format information: level L (01), mask 0
            int format = 0b01 << 3;
            int rem = format;
            for (int i = 0; i < 10; i++) {
                rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
            }
            int formatBits = ((format << 10) | rem) ^ 0x5412;
            for (int i = 0; i <= 5; i++) {
                modules[i][8] = bit(formatBits, i);
            }
            modules[7][8] = bit(formatBits, 6);
            modules[8][8] = bit(formatBits, 7);
            modules[8][7] = bit(formatBits, 8);
            for (int i = 9; i < 15; i++) {
                modules[8][14 - i] = bit(formatBits, i);
            }
            for (int i = 0; i < 8; i++) {
                modules[8][size - 1 - i] = bit(formatBits, i);
            }
            for (int i = 8; i < 15; i++) {
                modules[size - 15 + i][8] = bit(formatBits, i);
            }
            return modules;
        }

        private static boolean bit(int value, int i) {
            return ((value >>> i) & 1) != 0;
        }

        private static void appendBits(List<Boolean> bits, int value, int length) {
            for (int i = length - 1; i >= 0; i--) {
                bits.add(((value >>> i) & 1) != 0);
            }
        }

        /** modules[y][x] */
        private static void set(boolean[][] modules, boolean[][] function, int x, int y, boolean dark) {
            modules[y][x] = dark;
            function[y][x] = true;
        }

        private static void finder(boolean[][] modules, boolean[][] function, int cx, int cy) {
            int size = modules.length;
            for (int dy = -4; dy <= 4; dy++) {
                for (int dx = -4; dx <= 4; dx++) {
                    int x = cx + dx;
                    int y = cy + dy;
                    if (x >= 0 && y >= 0 && x < size && y < size) {
                        int d = Math.max(Math.abs(dx), Math.abs(dy));
                        set(modules, function, x, y, d != 2 && d != 4);
                    }
                }
            }
        }

        /** Error correction codewords over GF(256) with the polynomial 0x11D. */
        private static int[] reedSolomon(int[] data, int degree) {
            int[] generator = new int[degree];
            generator[degree - 1] = 1;
            int root = 1;
            for (int i = 0; i < degree; i++) {
                for (int j = 0; j < degree; j++) {
                    generator[j] = multiply(generator[j], root);
                    if (j + 1 < degree) {
                        generator[j] ^= generator[j + 1];
                    }
                }
                root = multiply(root, 0x02);
            }
            int[] result = new int[degree];
            for (int b : data) {
                int factor = b ^ result[0];
                System.arraycopy(result, 1, result, 0, degree - 1);
                result[degree - 1] = 0;
                for (int i = 0; i < degree; i++) {
                    result[i] ^= multiply(generator[i], factor);
                }
            }
            return result;
        }

        private static int multiply(int x, int y) {
            int z = 0;
            for (int i = 7; i >= 0; i--) {
                z = (z << 1) ^ ((z >>> 7) * 0x11D);
                z ^= ((y >>> i) & 1) * x;
            }
            return z & 0xFF;
        }
    }
}
