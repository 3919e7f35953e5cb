/*
 * Robolectric tests that drive the app's "mine" tab screens end to end against the stub server
 * that AppHost.server() brings up. Each test logs a freshly registered phone account in, launches
 * the app with openMine, taps views by their visible text, and then checks both the screen texts
 * and the records kept by MineRoutes, AccountRoutes and DiscoverRoutes. The private helpers near
 * the end reproduce user gestures: typing into InputActivity, turning picker wheels, pulling a
 * list up, and long-press removal. DeviceCalendar is registered under the calendar authority, so
 * the reminder screens write their calendar rows into an in-memory table map that the reminder
 * test reads back.
 */
package com.ralvonia.diabete.ui.mine;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.ralvonia.api.utils.DateUtils;

import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.UserInfoStorage;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.host.AppHost;
import com.ralvonia.diabete.host.AppTestRunner;
import com.ralvonia.diabete.ui.main.activity.MainActivity;
import com.ralvonia.diabete.ui.mine.activity.InputActivity;
import com.ralvonia.diabete.ui.mine.activity.PersonalInfoActivity;
import com.ralvonia.diabete.ui.mine.activity.SelectTagActivity;
import com.ralvonia.diabete.ui.mine.fragment.ControlSugarKnowledgeFragment;
import com.ralvonia.diabete.ui.mine.fragment.GoodsFragment;
import com.ralvonia.diabete.ui.widget.ItemView;
import com.ralvonia.imagepicker.ImagePickerInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import q.rorbin.badgeview.QBadgeView;
import stub.server.AccountRoutes;
import stub.server.DiscoverRoutes;
import stub.server.MineRoutes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test runs in a 360dp by 2000dp configuration. Checks that read rows through getChildAt
 * rely on those rows being laid out within that height.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MineJobsTest {
    /**
     * The application of the current run, cached before each test. It serves the package manager,
     * the started-activity queue, the cache directory and UserInfoStorage.
     */
    private Application app;

    /**
     * Runs before every test. AppHost.server() is called before anything else, so the routes that
     * tests seed and inspect are there when the app first makes a request.
     */
    @Before
    public void startProgram() throws Exception {
        AppHost.server();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void profileEditedThroughInputSexBirthdayAndTagsIsShownAgainAfterARestart() throws Exception {
        // login copies the server's nickname into the user and signs it in, so the Mine tab opens
        // in the logged-in state.
        UserInfo user = login(AppHost.registerNewPhone());
        Activity main = openMine();
        AppHost.click(main, "编辑资料");
        Activity info = AppHost.follow(main, 300);
        assertTrue(info instanceof PersonalInfoActivity);

        // input returns the same PersonalInfoActivity instance after saving, which is why info is
        // reassigned with its result.
        info = input(info, "昵称", "糖友小王");
        info = input(info, "姓名", "王小明");
        AppHost.click(info, "性别");
        pick("女");
        AppHost.click(info, "出生日期");
        // The values are given in wheel order (year, month, day), and the test expects them to
        // show as 1980-05-20.
        pick("1980年", "5月", "20日");
        AppHost.click(info, "糖尿病类型");
        pick("2型糖尿病");
        AppHost.click(info, "发病症状");
        Activity tags = AppHost.follow(info, 300);
        assertTrue(tags instanceof SelectTagActivity);
        AppHost.click(tags, "多饮");
        AppHost.click(tags, "多尿");
        AppHost.click(tags, "保存");
        // Saving the tags goes back to the info screen, and follow hands back that activity.
        info = AppHost.follow(tags, 500);
        // The lambdas below need an effectively final reference, and info is reassigned, so shown
        // holds it.
        Activity shown = info;
        // The two picked tags are expected to appear as a single comma-joined text, "多饮,多尿".
        AppHost.waitUntil("saved", () -> texts(shown).containsAll(Arrays.asList("糖友小王", "王小明", "女", "1980-05-20", "2型糖尿病", "多饮,多尿")));

        // The server record is checked as well as the screen, so a value that is only shown
        // locally would fail here.
        Map<String, Object> profile = MineRoutes.profileOf(user.getUserid());
        assertEquals("王小明", profile.get("name"));
        AppHost.click(info, "确诊日期");
        pick("2015年", "3月", "10日");
        AppHost.waitUntil("confirm date saved", () -> texts(shown).contains("2015-03-10"));
        Map<String, Object> dates = MineRoutes.profileOf(user.getUserid());
        // The server keeps birthday and confirmedTime as epoch milliseconds. They are read as
        // strings, parsed to long, and formatted back to yyyy-MM-dd for comparison.
        assertEquals("1980-05-20", DateUtils.formatDate(Long.parseLong(String.valueOf(dates.get("birthday")))));
        assertEquals("2015-03-10", DateUtils.formatDate(Long.parseLong(String.valueOf(dates.get("confirmedTime")))));
        // The nickname must also reach local static storage, not only the server.
        assertEquals("糖友小王", new UserInfoStorage(app).readFromStaticStorage().getNickname());

        // openMine launches the app again from the start, so the texts below come from reloaded
        // data rather than the screens already open.
        Activity again = openMine();
        assertTrue(AppHost.visibleTexts(again).contains("糖友小王"));
        AppHost.click(again, "编辑资料");
        Activity reread = AppHost.follow(again, 300);
        AppHost.waitUntil("profile read", () -> texts(reread).containsAll(Arrays.asList("糖友小王", "王小明", "女", "1980-05-20", "2型糖尿病", "多饮,多尿")));
    }

    @Test
    public void aProfileRowMadeInCodeShowsTheContentItIsGiven() {
        // A bare Activity is enough to host the row, because only setContent and getContent are
        // exercised.
        ItemView row = new ItemView(Robolectric.buildActivity(Activity.class).setup().get());
        row.setContent("糖友小王");
        assertEquals("糖友小王", row.getContent().toString());
    }

    @Test
    public void friendAppliesThroughTheSharedPageAndOnceAcceptedBothSeeEachOther() throws Exception {
        // Two accounts: A applies through the shared web page and B shares the link and accepts.
        UserInfo a = AppHost.registerNewPhone();
        UserInfo b = AppHost.registerNewPhone();
        // Nicknames are taken from the server records, since those are the names each side is
        // expected to see.
        String nameA = AccountRoutes.byUserId(a.getUserid()).nickname;
        String nameB = AccountRoutes.byUserId(b.getUserid()).nickname;
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing a package with this name gives the share action a target, and the assertion
        // below checks the share intent is addressed to it.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        login(b);
        Activity main = openMine();
        Activity friends = open(main, "我的亲友");
        AppHost.click(friends, "分享给微信好友");
        Intent shared = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", shared.getPackage());
        // The shared text must carry a hash-routed link that ends in the sharer's userId.
        Matcher link = Pattern.compile("http://sugar\\.example/#/connectFriends\\?userId=\\S+").matcher(shared.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(link.find());
        String page = link.group().replace("/#/", "/");
        // A null body fetches the page, which must name B as the inviter.
        assertTrue(AppHost.web(page, null).contains(nameB + "邀请你成为控糖亲友"));
        // Posting A's phone and password submits A's friend application to B.
        assertTrue(AppHost.web(page, new FormBody.Builder().add("phone", a.getPhone()).add("password", "abc123").build()).contains("已发送申请"));

        AppHost.click(friends, "新的亲友");
        Activity applies = AppHost.follow(friends, 300);
        AppHost.waitUntil("application", () -> texts(applies).contains(nameA));
        AppHost.click(applies, "接受");
        AppHost.waitUntil("accepted", () -> texts(applies).contains("已添加"));
        // After B accepts, the server's first friendship of B has state 1.
        assertEquals(1, MineRoutes.friendshipsOf(b.getUserid()).get(0).state);
        Activity again = open(openMine(), "我的亲友");
        AppHost.waitUntil("B sees A", () -> texts(again).contains(nameA));

        // B logs out before A logs in, so the second check shows the friendship from A's side.
        AccountService.getInstance().logout();
        login(a);
        Activity other = open(openMine(), "我的亲友");
        AppHost.waitUntil("A sees B", () -> texts(other).contains(nameB));
    }

    /**
     * Native graphics makes drawing into a Bitmap produce real pixels, which hasDot needs in order
     * to see the badge colour.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void systemMessageLightsTheDotAndReadingItClearsIt() throws Exception {
        UserInfo user = login(AppHost.registerNewPhone());
        // Seeds one unread system message with a title and a body for the new user.
        MineRoutes.sendSystemMessage(user.getUserid(), "系统升级通知", "今晚十点系统升级");
        Activity main = openMine();
        // The dot is checked by its drawn pixels on the badge next to the message-center entry,
        // not by a flag.
        AppHost.waitUntil("dot on the message center", () -> hasDot(main.findViewById(R.id.tv_message_center)));
        Activity center = open(main, "消息中心");
        AppHost.waitUntil("newest system message", () -> texts(center).contains("系统升级通知"));
        assertEquals(View.VISIBLE, center.findViewById(R.id.systemMessageDot).getVisibility());
        // Opening the system-message list is the step that marks the message as read.
        center.findViewById(R.id.systemMessageLL).performClick();
        Activity list = AppHost.follow(center, 300);
        AppHost.waitUntil("message listed", () -> texts(list).contains("今晚十点系统升级"));

        Activity again = openMine();
        // A fixed idle is used rather than waitUntil, because the check is for something being
        // absent and there is no event to wait for.
        AppHost.idle(1000);
        assertFalse(hasDot(again.findViewById(R.id.tv_message_center)));
        Activity read = open(again, "消息中心");
        AppHost.idle(1000);
        assertEquals(View.GONE, read.findViewById(R.id.systemMessageDot).getVisibility());
        // Once read, the message center no longer shows the newest title.
        assertFalse(texts(read).contains("系统升级通知"));
    }

    @Test
    public void collectedKnowledgePagesAndCollectedGoodsAreRemoved() throws Exception {
        UserInfo user = login(AppHost.registerNewPhone());
        // Collects 16 articles through the API, one more than the 15 rows the first page is
        // expected to hold.
        for (int id = 1; id <= 16; id++) {
            AppHost.web("http://ncds-api.example/diabetes/knowledgeCollect/add", new FormBody.Builder()
                    .add("userId", user.getUserid()).add("knowledgeId", String.valueOf(id)).build());
        }
        for (String product : new String[]{"P1001", "P2002"}) {
            AppHost.web("http://askapi.shop.example/favorite/product/add", new FormBody.Builder()
                    .add("userId", user.getUserid()).add("productId", product).build());
        }
        Activity collection = open(openMine(), "我的收藏");
        RecyclerView knowledge = list(collection, ControlSugarKnowledgeFragment.class);
        AppHost.waitUntil("first page", () -> knowledge.getAdapter().getItemCount() == 15);
        pullUp(knowledge);
        AppHost.waitUntil("second page", () -> knowledge.getAdapter().getItemCount() == 16);
        // A second pull past the end must not load anything more, so the count stays at 16.
        pullUp(knowledge);
        AppHost.idle(300);
        assertEquals(16, knowledge.getAdapter().getItemCount());
        // Article 16, the last one collected, is expected as the top row.
        String title = DiscoverRoutes.article(16).title;
        assertEquals(title, ((TextView) knowledge.getChildAt(0).findViewById(R.id.title)).getText().toString());
        remove(knowledge.getChildAt(0));
        AppHost.waitUntil("knowledge removed", () -> knowledge.getAdapter().getItemCount() == 15);
        // The removal must reach the server's collection of this user, not just the adapter.
        assertFalse(DiscoverRoutes.collectedBy(user.getUserid()).contains(16));

        AppHost.click(collection, "商品");
        RecyclerView goods = list(collection, GoodsFragment.class);
        AppHost.waitUntil("goods", () -> AppHost.find(goods, "血糖试纸") != null && AppHost.find(goods, "二甲双胍缓释片") != null);
        // After the first goods row is removed, the remaining row must be the other product.
        remove(goods.getChildAt(0));
        AppHost.waitUntil("goods removed", () -> goods.getAdapter().getItemCount() == 1);
        assertEquals("二甲双胍缓释片", ((TextView) goods.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void drugReminderCreatedShowsInTheListAndInTheDeviceCalendar() throws Exception {
        // Registers DeviceCalendar under CalendarContract.AUTHORITY, so the app's calendar inserts
        // and queries land in its tables.
        DeviceCalendar calendar = Robolectric.buildContentProvider(DeviceCalendar.class).create(CalendarContract.AUTHORITY).get();
        UserInfo user = login(AppHost.registerNewPhone());
        Activity main = openMine();
        Activity reminds = open(main, "我的提醒");
        AppHost.click(reminds, "添加提醒");
        Activity edit = AppHost.follow(reminds, 300);
        AppHost.click(edit, "血糖监测");
        // Switches the reminder type from the default shown on the item to the drug reminder.
        pick("用药提醒");
        ((EditText) edit.findViewById(R.id.et_remind_time_range)).setText("二甲双胍");
        // Saving with no weekday chosen must be refused with a toast.
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择提醒频率", ShadowToast.getTextOfLatestToast());
        AppHost.click(edit, "周一");
        AppHost.click(edit, "周三");
        // The time the screen proposes is read before saving, so the list row and the event start
        // can be compared with it.
        String time = ((TextView) edit.findViewById(R.id.tv_remind_time)).getText().toString();
        AppHost.click(edit, "保存");
        // followUntil must end on the very same reminders activity that opened the editor.
        assertSame(reminds, AppHost.followUntil(edit, a -> a == reminds));

        Activity list = open(main, "我的提醒");
        // A list row joins the time and the chosen weekdays with two spaces, for example "08:00
        // 周一,周三".
        AppHost.waitUntil("listed", () -> texts(list).containsAll(Arrays.asList("用药提醒", "二甲双胍", time + "  周一,周三")));
        ContentValues event = calendar.rows("events").get(0);
        assertEquals(1, calendar.rows("events").size());
        assertEquals("用药提醒：二甲双胍", event.getAsString(CalendarContract.Events.TITLE));
        // Monday and Wednesday become a weekly rule with BYDAY=MO,WE and a week that starts on
        // Sunday.
        assertEquals("FREQ=WEEKLY;WKST=SU;BYDAY=MO,WE", event.getAsString(CalendarContract.Events.RRULE));
        // The event must point at the first calendar row's _ID.
        assertEquals(calendar.rows("calendars").get(0).getAsLong(CalendarContract.Calendars._ID), event.getAsLong(CalendarContract.Events.CALENDAR_ID));
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(event.getAsLong(CalendarContract.Events.DTSTART));
        // DTSTART is read in the default time zone. Its hour and minute must equal the shown time,
        // and its weekday must be one of the chosen days.
        assertEquals(time, String.format("%02d:%02d", start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE)));
        assertTrue(start.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY || start.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY);
        // The reminder row is linked to the event through the event's _ID.
        assertEquals(event.getAsLong(CalendarContract.Events._ID), calendar.rows("reminders").get(0).getAsLong(CalendarContract.Reminders.EVENT_ID));

        AppHost.click(list, "添加提醒");
        Activity second = AppHost.follow(list, 300);
        AppHost.click(second, "血糖监测");
        pick("用药提醒");
        ((EditText) second.findViewById(R.id.et_remind_time_range)).setText("阿卡波糖");
        AppHost.click(second, "周五");
        AppHost.click(second, "保存");
        assertSame(list, AppHost.followUntil(second, a -> a == list));
        AppHost.waitUntil("both listed (and sorted)", () -> texts(list).containsAll(Arrays.asList("二甲双胍", "阿卡波糖")));
        // Captures the server's remindTime values with both reminders saved, in the order the
        // server lists them.
        List<Long> kept = remindTimes(user);
        AppHost.click(list, "二甲双胍");
        Activity resaved = AppHost.follow(list, 300);
        AppHost.click(resaved, "保存");
        assertSame(list, AppHost.followUntil(resaved, a -> a == list));
        // Opening an existing reminder and saving it without edits must leave every stored
        // remindTime unchanged.
        assertEquals(kept, remindTimes(user));
    }

    @Test
    public void feedbackWithTwoPickedImagesReachesTheServerAndEmptyTextIsRefused() throws Exception {
        UserInfo user = login(AppHost.registerNewPhone());
        Activity settings = open(openMine(), "设置");
        Activity feedback = open(settings, "反馈建议");
        // Submitting with no text shows a toast, and after the idle nothing has reached the
        // server.
        feedback.findViewById(R.id.submitBT).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        AppHost.idle(300);
        assertTrue(MineRoutes.feedbackOf(user.getUserid()).isEmpty());

        RecyclerView images = feedback.findViewById(R.id.feedbackRV);
        // Clicking the first item starts the image picker for a result, and the next line takes
        // that request.
        images.getChildAt(0).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(feedback).getNextStartedActivityForResult();
        // Drains the application's queue of started intents, so nothing from opening the picker is
        // left behind.
        while (shadowOf(app).getNextStartedActivity() != null) {
            continue;
        }
        // Two solid-colour JPEGs written to device storage play the picked photos.
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(image("IMG_001.jpg", 0xFF3366CC), image("IMG_002.jpg", 0xFFCC6633)));
        Intent picked = new Intent().putExtra("IMAGE_PICKER_INFO", new ImagePickerInfo(9, paths, ImagePickerInfo.Channel.SHOW_WINDOW));
        // Hands the picker's result back to the feedback screen under the request it started.
        shadowOf(feedback).receiveResult(picker.intent, Activity.RESULT_OK, picked);
        AppHost.idle(100);
        // Two picked images make three items, so one item besides the images stays in the list.
        assertEquals(3, images.getAdapter().getItemCount());
        ((EditText) feedback.findViewById(R.id.feedbackET)).setText("记录血糖后希望能看到周报");
        ((EditText) feedback.findViewById(R.id.phoneET)).setText(user.getPhone());
        AppHost.click(feedback, "提交");
        AppHost.waitUntil("sent", () -> feedback.isFinishing());
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        MineRoutes.Feedback sent = MineRoutes.feedbackOf(user.getUserid()).get(0);
        assertEquals("记录血糖后希望能看到周报", sent.content);
        assertEquals(user.getPhone(), sent.phone);
        assertEquals(2, sent.images.size());
        // The uploaded bytes are matched per file name against the files on disk, so JPEG
        // re-encoding is not involved.
        assertArrayEquals(Files.readAllBytes(new File(paths.get(0)).toPath()), sent.images.get("IMG_001.jpg"));
        assertArrayEquals(Files.readAllBytes(new File(paths.get(1)).toPath()), sent.images.get("IMG_002.jpg"));
    }

    @Test
    public void settingsClearTheCacheShowAboutUsAndLogOut() throws Exception {
        login(AppHost.registerNewPhone());
        // The file is placed under the cache directory, which the settings screen measures and
        // clears.
        File cached = new File(app.getCacheDir(), "okhttp/journal.0");
        cached.getParentFile().mkdirs();
        // 2 × 1024 × 1024 zero bytes are shown as "2.00MB". After clearing, the text is "0.0M", a
        // different format.
        Files.write(cached.toPath(), new byte[2 * 1024 * 1024]);
        Activity main = openMine();
        Activity settings = open(main, "设置");
        assertEquals("2.00MB", ((TextView) settings.findViewById(R.id.cacheTV)).getText().toString());
        AppHost.click(settings, "清除缓存");
        assertEquals("0.0M", ((TextView) settings.findViewById(R.id.cacheTV)).getText().toString());
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());

        Activity about = open(settings, "关于我们");
        assertTrue(texts(about).containsAll(Arrays.asList("糖宝", "版本 1.0")));
        // The back control finishes the about screen, returning to settings.
        about.findViewById(R.id.backRL).performClick();
        AppHost.follow(about, 100);

        AppHost.click(settings, "退出登录");
        // The confirm dialog's button carries the same text as the settings entry, so it is
        // clicked inside the dialog's own view.
        AppHost.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出登录");
        assertFalse(AccountService.getInstance().isLogin());
        assertTrue(settings.isFinishing());
        // The Mine tab that is still open must switch to its logged-out texts.
        assertTrue(texts(main).contains("登录/注册"));
        assertFalse(texts(main).contains("编辑资料"));
    }

    // ---- the user's steps ----

    /** Edits one text item of the profile through InputActivity and saves. */
    private static Activity input(Activity info, String item, String text) throws Exception {
        // item is the visible label of the profile row. Clicking it must open InputActivity.
        AppHost.click(info, item);
        Activity input = AppHost.follow(info, 300);
        assertTrue(input instanceof InputActivity);
        ((EditText) input.findViewById(R.id.inputET)).setText(text);
        AppHost.click(input, "保存");
        // Saving finishes the input screen, and followUntil stops at the original info activity.
        return AppHost.followUntil(input, a -> a == info);
    }

    /** Turns the shown picker's wheels to the values, as a person's flicks do, and confirms. */
    private static void pick(String... values) {
        // The picker is taken to be the most recently shown dialog, so the click that opens it
        // must come right before.
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = AppHost.wheels(picker);
        // Values map to wheels by position. Any wheels beyond the values given keep their current
        // value.
        for (int i = 0; i < values.length; i++) {
            AppHost.turn(wheels.get(i), values[i]);
        }
        AppHost.click(picker.getWindow().getDecorView(), "确定");
    }

    /** Opens the screen that the entry showing text starts. */
    private static Activity open(Activity from, String text) throws Exception {
        AppHost.click(from, text);
        return AppHost.follow(from, 300);
    }

    /** Whether the badge bound to target shows its red dot, as a person sees it. */
    private static boolean hasDot(View target) {
        // The badge is looked for among the target's siblings in its parent.
        ViewGroup box = (ViewGroup) target.getParent();
        for (int i = 0; i < box.getChildCount(); i++) {
            View badge = box.getChildAt(i);
            // Zero-sized badges are skipped, because Bitmap.createBitmap rejects a width or height
            // of 0.
            if (badge instanceof QBadgeView && badge.getWidth() > 0 && badge.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(badge.getWidth(), badge.getHeight(), Bitmap.Config.ARGB_8888);
                badge.draw(new Canvas(bitmap));
                for (int x = 0; x < bitmap.getWidth(); x++) {
                    for (int y = 0; y < bitmap.getHeight(); y++) {
                        // A single pixel of exactly this opaque colour is enough. Anti-aliased
                        // edge pixels are simply not matched.
                        if (bitmap.getPixel(x, y) == 0xFFF5413D) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /** The list of the collection tab the fragment type shows. */
    private static RecyclerView list(Activity collection, Class<? extends Fragment> tab) {
        // Returns the list of the first attached fragment of the given type. That fragment must
        // already have a view.
        for (Fragment page : ((FragmentActivity) collection).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(page)) {
                return page.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    /** Long-presses the row and confirms the removal. */
    private static void remove(View row) {
        row.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(100);
    }

    /** Pulls the list up past its end, as a person does to load more. */
    private static void pullUp(RecyclerView list) {
        View layout = list;
        // Walks up the parents until it reaches the SmartRefreshLayout that wraps the list.
        while (!(layout instanceof SmartRefreshLayout)) {
            layout = (View) layout.getParent();
        }
        // Scrolls to the last row first, so the drag starts with the list at its end.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppHost.idle(50);
        // Drags from half the layout height upward by 300dp converted to pixels. At density 2 that
        // is -600 px.
        AppHost.drag(layout, layout.getHeight() / 2f, -300 * layout.getResources().getDisplayMetrics().density);
    }

    /** A photo on the device's storage, as the picker hands back its path. */
    private static String image(String name, int color) throws Exception {
        // The photo is written under DCIM/Camera on external storage. Its parent folder is created
        // first.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The image is a 4×4 bitmap filled with one colour and saved as JPEG at quality 90.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * The device's calendar provider (Robolectric has none): keeps the rows written to calendars, events and
     * reminders and answers queries whose selection is "column=?" or "column=value" clauses joined by AND.
     */
    public static class DeviceCalendar extends ContentProvider {
        /**
         * Maps a table name, the first path segment of the URI such as "events", to its rows in
         * insertion order.
         */
        private final Map<String, List<ContentValues>> tables = new HashMap<>();

        List<ContentValues> rows(String table) {
            // An unknown table gets an empty list that stays in the map, so later inserts and
            // reads share it.
            return tables.computeIfAbsent(table, k -> new ArrayList<>());
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            List<ContentValues> rows = rows(uri.getPathSegments().get(0));
            // Stores a copy, so the caller's ContentValues is not the stored row.
            ContentValues row = new ContentValues(values);
            if (!row.containsKey(BaseColumns._ID)) {
                // A missing _ID becomes the current row count plus one, so the first row of a
                // table gets 1.
                row.put(BaseColumns._ID, (long) rows.size() + 1);
            }
            rows.add(row);
            // Drops any query from the URI and appends the row id, for example …/events?x=1
            // becomes …/events/1.
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), row.getAsLong(BaseColumns._ID));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : matching(uri, selection, selectionArgs)) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // Columns a row lacks come out as null in the cursor.
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            List<ContentValues> gone = matching(uri, selection, selectionArgs);
            // Removes exactly the rows that match the selection and reports how many there were.
            rows(uri.getPathSegments().get(0)).removeAll(gone);
            return gone.size();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            List<ContentValues> changed = matching(uri, selection, selectionArgs);
            for (ContentValues row : changed) {
                // Merges the given values into each matching row in place.
                row.putAll(values);
            }
            return changed.size();
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        private List<ContentValues> matching(Uri uri, String selection, String[] args) {
            List<ContentValues> found = new ArrayList<>();
            for (ContentValues row : rows(uri.getPathSegments().get(0))) {
                boolean match = true;
                int arg = 0;
                // A null selection has no clauses, so every row of the table matches.
                for (String clause : selection == null ? new String[0] : selection.split(" AND ")) {
                    String[] sides = clause.split("=");
                    // Each "?" takes the next argument in order. Any other right side is compared
                    // literally after trimming.
                    String wanted = sides[1].trim().equals("?") ? args[arg++] : sides[1].trim();
                    // A column the row lacks is treated as "0". For example, "deleted=0" matches
                    // rows that never set deleted.
                    Object value = row.containsKey(sides[0].trim()) ? row.get(sides[0].trim()) : "0";
                    // Values are compared by their string form. A row with calendar_id 1L matches
                    // the argument "1".
                    match &= wanted.equals(String.valueOf(value));
                }
                if (match) {
                    found.add(row);
                }
            }
            return found;
        }
    }

    /** The reminders' times (oldest first) as the server keeps them, asked for as the user's app asks. */
    private static List<Long> remindTimes(UserInfo user) throws Exception {
        // Asks for the first page of up to 100 reminders, naming the user through the traceinfo
        // header.
        Request request = new Request.Builder().url("http://ncds-api.example/diabetes/myRemind/list?limit=100&page=1")
                .header("traceinfo", "userId=" + user.getUserid() + ";").build();
        try (Response response = AppHost.http().newCall(request).execute()) {
            List<Long> times = new ArrayList<>();
            // Collects every remindTime number in the order it appears in the response body.
            Matcher time = Pattern.compile("\"remindTime\"\\s*:\\s*(\\d+)").matcher(response.body().string());
            while (time.find()) {
                times.add(Long.valueOf(time.group(1)));
            }
            return times;
        }
    }

    private static List<String> texts(Activity activity) {
        return AppHost.visibleTexts(activity);
    }

    /** The program from its start to the mine tab. */
    private static Activity openMine() throws Exception {
        // Launches the app, follows to the main activity within 3500 ms, and then selects the Mine
        // tab.
        Activity main = AppHost.follow(AppHost.launch(), 3500);
        assertTrue(main instanceof MainActivity);
        AppHost.click(main, "我的");
        return main;
    }

    /** Logs a registered account in as the login screen does, with the nickname the server gave it. */
    private static UserInfo login(UserInfo user) {
        // The nickname is taken from the server record before signing in, so it matches what the
        // server gave the account.
        user.setNickname(AccountRoutes.byUserId(user.getUserid()).nickname);
        AccountService.getInstance().login(user);
        return user;
    }
}
