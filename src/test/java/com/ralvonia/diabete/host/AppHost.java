/*
 * Runs the app for the tests as a device would. server() starts the servers once and points the
 * app at them. launch and start build activities through Robolectric controllers kept in
 * CONTROLLERS. follow advances the main-looper clock in 50 ms steps: it runs started services,
 * answers permission requests and moves activities on and off the BELOW stack. The remaining
 * helpers read and touch views (find, click, texts, wheels, drag) or act for the other side over
 * HTTP through the app's interceptor: registering phones and accounts and opening a chat. All
 * state is static and lasts for the program.
 */
package com.ralvonia.diabete.host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jk.imlib.ui.activity.ChatActivityEx;
import com.norletia.im.core.im.ABCIMClient;
import com.norletia.im.core.listener.ABCResultCallback;
import com.norletia.im.core.message.conversation.ABCConversation;
import com.norletia.im.core.message.system.ConversationType;
import com.norletia.im.mo.ABCConnectState;
import com.norletia.im.mo.ABCUserInfo;
import com.norletia.im.util.ABCErrorCode;
import com.ralvonia.bj.network.core.LocalServerInterceptor;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.entity.UserInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stub.server.ImServer;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part: starts the stand-in servers, boots the launcher activity from the manifest under
 * Robolectric and follows the screens it opens, as a device would. It adds no behaviour of the app. Below
 * that, the steps the job tests share: what a person's finger does and sees, and the other side's part
 * (accounts at the stand-in, the chat a consultation opens).
 */
public final class AppHost {
    /**
     * Supplies the 8 random digits of each registered phone number.
     */
    private static final Random RANDOM = new Random();
    /**
     * Permission requests already answered, compared by identity. getLastRequestedPermission keeps
     * returning the last request, so without this set follow would answer it again on every step.
     */
    private static final Set<Object> ANSWERED = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * Activities covered by the shown one, with the top of the stack first. show pushes the
     * activity it covers, and follow pops them back as the shown one finishes.
     */
    private static final Deque<Activity> BELOW = new ArrayDeque<>();
    /**
     * Maps each started activity, by identity, to its controller, so the host can pause, stop,
     * restart and destroy it. end() removes the entry, which makes a second end a no-op.
     */
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new IdentityHashMap<>();
    /**
     * Both servers are started together on the first call of server() and kept for the rest of the
     * program.
     */
    private static StubServer server;
    private static ImServer im;

    private AppHost() {
    }

    /**
     * The stand-in backend and IM server, started once per program start; the app is pointed at them by
     * the diabete.server and diabete.im.port settings.
     */
    public static synchronized StubServer server() throws IOException {
        if (server == null) {
            // Started with port 0; the port im reports is what the app and the doctor peer read
            // from diabete.im.port.
            server = StubServer.start(0);
            im = ImServer.start(0);
        }
        // The properties are set on every call, not only when the servers start.
        System.setProperty("diabete.server", server.address());
        System.setProperty("diabete.im.port", String.valueOf(im.port()));
        // the program's start settles: the account service the Application binds connects
        shadowOf(Looper.getMainLooper()).idle();
        return server;
    }

    /** Starts the activity that the manifest names as launcher. */
    public static Activity launch() throws Exception {
        server();
        Application app = RuntimeEnvironment.getApplication();
        // Limited to the app's own package, so only its own launcher activity can be picked.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        // The component is set so that start() can load the class by name.
        return start(intent.setComponent(new ComponentName(app, info.activityInfo.name)));
    }

    /** Creates, starts and resumes the activity an intent names, with the intent as the system delivers it (a copy). */
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() creates, starts and resumes the activity and makes it visible. The intent goes
        // through delivered(), so the extras arrive as a parceled copy rather than the caller's
        // objects.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, delivered(intent)).setup();
        // Recorded so follow, show and end can drive the activity's later lifecycle.
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /**
     * Lets millis of clock time pass on the main looper (and a little real time for network threads), as a
     * device would: runs the services the app starts; starts each activity the shown one asks for (in the
     * order asked, covering and stopping the one below, a singleTask one brought back to the front with the
     * new intent); when the shown one finishes, hands its result to the one below, which shows again.
     * Returns the activity that shows at the end.
     */
    public static Activity follow(Activity shown, long millis) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Time runs in whole 50 ms steps, rounded up. millis 120 runs steps at 0, 50 and 100, so
        // 150 ms pass; millis 0 runs no step and only idles at the end.
        for (long passed = 0; passed < millis; passed += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // 5 ms of real time per step for threads off the main looper.
            Thread.sleep(5);
            if (shown != null) {
                // Each step answers the shown activity's newest permission request, at most once
                // per request.
                allowPermissions(shown);
            }
            // Drains every started service intent; runService skips intents that name no service
            // in the app's manifest.
            for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
                runService(app, service);
            }
            List<Intent> asked = new ArrayList<>();
            // getNextStartedActivity hands out the latest request first, so inserting each at
            // index 0 restores the order asked. For A then B, B comes out first, the list becomes
            // [A, B], and B ends up shown on top of A.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                asked.add(0, next);
            }
            for (Intent next : asked) {
                shown = show(app, shown, next);
            }
            // Cascades: when the revealed activity is itself finishing, the loop goes on down the
            // stack. It stops when BELOW is empty, possibly leaving a finishing activity as shown.
            while (shown != null && shown.isFinishing() && !BELOW.isEmpty()) {
                end(shown);
                Activity below = BELOW.pop();
                try {
                    // The finished activity's own intent is passed as the request, and its result
                    // intent is parceled as it would cross processes.
                    shadowOf(below).receiveResult(shown.getIntent(), shadowOf(shown).getResultCode(),
                            shadowOf(shown).getResultIntent() == null ? null : delivered(shadowOf(shown).getResultIntent()));
                } catch (RuntimeException notForResult) {
                    // started with startActivity: no result goes back
                }
                // A below activity that finished while covered is not restarted; the next pass of
                // the loop ends it.
                if (!below.isFinishing()) {
                    CONTROLLERS.get(below).restart().resume();
                }
                shown = below;
            }
        }
        // A last idle runs work that became due, without moving the clock further.
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    private static Activity show(Application app, Activity shown, Intent next) throws Exception {
        // An implicit intent is resolved first. If nothing resolves it, or its handler is in
        // another package such as the system settings, the intent is dropped and the shown
        // activity stays.
        if (next.getComponent() == null) {
            ResolveInfo handler = app.getPackageManager().resolveActivity(next, 0);
            if (handler == null || !app.getPackageName().equals(handler.activityInfo.packageName)) {
                return shown;
            }
            next = new Intent(next).setComponent(new ComponentName(app, handler.activityInfo.name));
        }
        // singleTask: if an instance is open, searched from the shown activity downwards,
        // everything above it is finished and ended. It then receives the intent through
        // newIntent, and no new instance is made.
        if (app.getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            for (Activity open : open(shown)) {
                if (open.getClass().getName().equals(next.getComponent().getClassName()) && !open.isFinishing()) {
                    // Pops BELOW one activity at a time until the found instance is the shown one;
                    // it was found in open(shown), so the loop reaches it.
                    while (shown != open) {
                        shown.finish();
                        end(shown);
                        shown = BELOW.pop();
                    }
                    CONTROLLERS.get(open).newIntent(delivered(next));
                    return open;
                }
            }
        }
        // A finishing activity is ended instead of kept below, so going back never returns to it;
        // any other is paused, stopped and pushed.
        if (shown != null && shown.isFinishing()) {
            end(shown);
        } else if (shown != null) {
            CONTROLLERS.get(shown).pause().stop();
            BELOW.push(shown);
        }
        return start(next);
    }

    /** A finished activity goes away: paused, stopped and destroyed. */
    private static void end(Activity finished) {
        // remove returns null for an activity already ended or never started here, and then
        // nothing happens.
        ActivityController<? extends Activity> controller = CONTROLLERS.remove(finished);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static List<Activity> open(Activity shown) {
        // The shown activity first, then BELOW from the top down, which is the order show()
        // searches for a singleTask instance.
        List<Activity> open = new ArrayList<>(BELOW);
        if (shown != null) {
            open.add(0, shown);
        }
        return open;
    }

    /** Runs a service the app started, as the device does. */
    private static void runService(Application app, Intent intent) throws Exception {
        try {
            // getServiceInfo throws NameNotFoundException for a service not in the manifest, and a
            // null component (an implicit intent) gives a NullPointerException; in either case
            // nothing runs.
            app.getPackageManager().getServiceInfo(intent.getComponent(), 0);
        } catch (PackageManager.NameNotFoundException | NullPointerException notTheApps) {
            return;
        }
        Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        // An IntentService handles its one intent and is destroyed at once. Any other service is
        // created, sent one start command (flags 0, start id 1) and stays alive.
        if (IntentService.class.isAssignableFrom(type)) {
            Robolectric.buildIntentService(type.asSubclass(IntentService.class), delivered(intent)).create().handleIntent().destroy();
        } else {
            Robolectric.buildService(type, delivered(intent)).create().startCommand(0, 1);
        }
    }

    /** The copy of an intent that the receiving side gets, as it crosses between processes' binders. */
    private static Intent delivered(Intent intent) {
        // Writing an Intent to a Parcel and reading it back makes a new Intent with unmarshalled
        // extras, so receiver and sender share no objects, as on a device. The parcel is recycled
        // in every case.
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // Reading must start from position 0, where the write began.
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** Follows the screens, as {@link #follow}, until the condition holds (at most 10 s of clock time). */
    public static Activity followUntil(Activity shown, Predicate<Activity> done) throws Exception {
        // At most 100 rounds of 100 ms, which is 10 s of clock. Unlike waitUntil it does not
        // assert, so the caller checks what it returns.
        for (int i = 0; i < 100 && !done.test(shown); i++) {
            shown = follow(shown, 100);
        }
        return shown;
    }

    /** Lets clock time pass on the main looper, with real time for the io threads that requests run on. */
    public static void idle(long millis) {
        // The same 50 ms steps as follow, with 10 ms of real sleep each, but services, activities
        // and permissions are not handled.
        for (long passed = 0; passed < millis; passed += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt is rethrown unchecked so that callers need not declare it.
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass until the condition holds (at most 10 s of clock time); fails saying what did not come. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // 200 rounds of idle(50) bound the wait to 10 s of clock and about 2 s of real sleep.
        for (int i = 0; i < 200 && !holds(condition); i++) {
            idle(50);
        }
        assertTrue(what, holds(condition));
    }

    /**
     * A RuntimeException from the condition, such as one from a view not yet shown, counts as "not
     * yet" rather than as a failure.
     */
    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (RuntimeException notYet) {
            return false;
        }
    }

    /** The next activity intent the app starts, once it asks for one (at most 10 s of clock time). */
    public static Intent nextStartedActivity() {
        Application app = RuntimeEnvironment.getApplication();
        // peek leaves the intent in place, so the get below returns that same intent.
        waitUntil("a started activity", () -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Taps the view that shows the text, as a person would, once it shows. */
    public static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    public static void click(View root, String text) {
        // Waits until the text is on a shown view, then looks it up again.
        waitUntil("a view showing " + text, () -> find(root, text) != null);
        View view = find(root, text);
        // Climbs to the nearest clickable ancestor, since a text view inside a row or button often
        // handles no clicks itself.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // 50 ms of clock let the click's effects run.
        idle(50);
    }

    /** The shown text view below root whose text is text, or null. */
    public static View find(View view, String text) {
        // isShown is false when this view or any ancestor is not visible, so a hidden branch is
        // skipped whole.
        if (!view.isShown()) {
            return null;
        }
        // Matches the whole text exactly; the first hit in depth-first order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Answers the app's permission request as a person who taps "allow", the way the system hands the answer back. */
    private static void allowPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // add returns true only the first time this request object is seen.
        if (request != null && ANSWERED.add(request)) {
            // Granted in the shadow first, so that later permission checks pass; then the result
            // is dispatched as the system would dispatch it.
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            Intent answer = new Intent("android.content.pm.action.REQUEST_PERMISSIONS")
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[request.requestedPermissions.length]);
            // Calls the non-public Activity method through reflection, so the activity's
            // onRequestPermissionsResult runs as it does on a device.
            ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                    ClassParameter.from(int.class, request.requestCode), ClassParameter.from(Intent.class, answer));
        }
    }

    /** The texts a person sees on the activity's screen (none while its window is not shown). */
    public static List<String> visibleTexts(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // isShown on the decor view is false while the window is not attached or not visible.
        return screen.isShown() ? texts(screen) : new ArrayList<>();
    }

    /** The texts of the visible text views under a view (itself visible), in layout order; empty texts left out. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Checks only this view's own visibility, not its ancestors'; visibleTexts checks the root
        // for that.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text views with empty text are left out. Children are searched for any ViewGroup,
        // whether or not it is a text view.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The list row (a direct child of the list) that shows the text. */
    public static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first direct child whose texts contain the text wins. On a miss, the assertion
            // lists every text, showing what was there.
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row \"" + text + "\" in " + texts(list));
    }

    /** The text of each row (a direct child of the list) in its text view with the id, in order. */
    public static List<String> rowTexts(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row must hold a TextView with the id.
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The picker wheels of a dialog, in layout order. */
    public static List<NumberPicker> wheels(Dialog dialog) {
        List<NumberPicker> found = new ArrayList<>();
        collectWheels(dialog.getWindow().getDecorView(), found);
        return found;
    }

    private static void collectWheels(View view, List<NumberPicker> found) {
        // The search stops at a NumberPicker, so its own children are not searched.
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Turns a wheel to the value shown as text, as a person's flick does. */
    public static void turn(NumberPicker wheel, String value) {
        // The position of the text among the displayed values becomes the value set below.
        int to = Arrays.asList(wheel.getDisplayedValues()).indexOf(value);
        int from = wheel.getValue();
        // setValue does not notify the listener, so the host calls it with the old and new values,
        // as a user's flick would.
        wheel.setValue(to);
        if (shadowOf(wheel).getOnValueChangeListener() != null) {
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, from, to);
        }
    }

    /** A finger drags the view from its middle at height y by distance (downwards when positive): down, two moves, up. */
    public static void drag(View view, float y, float distance) {
        // Touches at the horizontal middle. For y 100 and distance 300, the moves go to 200 and
        // 400 and the up comes at 400, each 10 ms after the last.
        float x = view.getWidth() / 2f;
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, x, y + distance / 3, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, x, y + distance, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, x, y + distance, 0));
    }

    /** Lays the screen out at a phone's size and saves it as a PNG. */
    public static File screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Measured and laid out at 720×1280 whatever the configured display, so every picture has
        // the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates the parent directory if it is missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    // ---------------------------------------------------------------- the other side's part

    /** A client whose requests reach the stand-in servers as the app's own do (through LocalServerInterceptor). */
    public static OkHttpClient http() {
        // Builds a new client on each call; LocalServerInterceptor routes its requests the same
        // way as the app's own.
        return new OkHttpClient.Builder().addInterceptor(new LocalServerInterceptor()).build();
    }

    /** A request to the stand-in server as a browser or another client sends it: GET, or POST with the form. */
    public static String web(String url, FormBody form) throws IOException {
        // With form null the request stays a GET. The body string is returned whatever the status.
        Request.Builder request = new Request.Builder().url(url);
        if (form != null) {
            request.post(form);
        }
        try (Response response = http().newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

    /** The bytes the stand-in serves at the URL; it must answer 200. */
    public static byte[] download(String url) throws IOException {
        try (Response response = http().newCall(new Request.Builder().url(url).build()).execute()) {
            // Fails on any other status before the body is read.
            assertEquals(200, response.code());
            return response.body().bytes();
        }
    }

    /**
     * A fresh phone registered through the stand-in's account endpoints as the app's register screen does
     * (GetToken, the SMS code by token, Register): the user as the login screen hands it to the account service
     * (user id, login name and phone), not logged in yet.
     */
    public static UserInfo registerNewPhone() throws Exception {
        // "137" plus 8 random digits padded with zeros: nextInt giving 42 yields 13700000042, 11
        // digits in all.
        String phone = "137" + String.format("%08d", RANDOM.nextInt(100000000));
        OkHttpClient client = http();
        // The three calls chain: the token is needed to get the SMS code, the code is needed to
        // register, and the registration's accesstoken serves as the user id.
        String token = post(client, "/user/GetToken", new FormBody.Builder()).getString("token");
        String code = post(client, "/user/GetValidateCodeByToken", new FormBody.Builder()
                .add("token", token).add("phone", phone).add("codetype", "1")).getString("secode");
        String userId = post(client, "/app/User/Register", new FormBody.Builder()
                .add("username", phone).add("userpass", "abc123").add("code", code)).getString("accesstoken");
        // The user is not logged in yet; the caller may set more fields before the login.
        UserInfo user = new UserInfo();
        user.setUserid(userId);
        user.setLoginname(phone);
        user.setPhone(phone);
        return user;
    }

    /** A fresh phone registered (see {@link #registerNewPhone}) and logged in through the account service. */
    public static UserInfo logInNewPhone() throws Exception {
        return logInNewPhone(null);
    }

    /** The same, the user carrying the nickname given. */
    public static UserInfo logInNewPhone(String nickname) throws Exception {
        UserInfo user = registerNewPhone();
        // Stays null when the one-argument form is used.
        user.setNickname(nickname);
        AccountService.getInstance().login(user);
        return user;
    }

    private static JSONObject post(OkHttpClient client, String path, FormBody.Builder form) throws IOException {
        // Every path goes to one fixed host and reaches the servers through the client's
        // interceptor.
        Request request = new Request.Builder().url("http://askapi.example" + path).post(form.build()).build();
        try (Response response = client.newCall(request).execute()) {
            JSONObject result = JSON.parseObject(response.body().string());
            // errorcode must be 0, with the whole JSON as the failure message; the info object is
            // returned.
            assertEquals(result.toJSONString(), 0, result.getIntValue("errorcode"));
            return result.getJSONObject("info");
        }
    }

    /** A new account at the stand-in through the third-party login, nicknamed 患者: its user id (its IM token too). */
    public static String newThirdPartyAccount() throws IOException {
        server();
        // A random "open-" username makes every call a new account.
        Request post = new Request.Builder().url("https://askapi.example/app/User/OtherUserLogin")
                .post(new FormBody.Builder().add("username", "open-" + UUID.randomUUID()).add("nickname", "患者").add("gender", "1").build())
                .build();
        try (Response response = http().newCall(post).execute()) {
            // Unlike post(), this checks no errorcode.
            return JSON.parseObject(response.body().string()).getJSONObject("info").getString("accesstoken");
        }
    }

    /** The app's login of that third-party account; the Application logs the IM client in, which this waits for. */
    public static String logInThirdPartyAccount(String userId) throws Exception {
        UserInfo user = new UserInfo();
        user.setUserid(userId);
        user.setNickname("患者");
        // 100 ms of following first let the app settle before the login.
        follow(null, 100);
        AccountService.getInstance().login(user);
        // Allows up to 10 s of clock for the IM client to connect, then asserts that it did.
        followUntil(null, a -> ABCIMClient.getInstance().getConnectState() == ABCConnectState.STATE_CONNECTED);
        assertEquals(ABCConnectState.STATE_CONNECTED, ABCIMClient.getInstance().getConnectState());
        return userId;
    }

    /** The logged-in user's chat with the doctor, opened as the consultation screens open it. */
    public static ChatActivityEx openChat(String doctorId, String doctorName) throws Exception {
        ABCConversation conversation = new ABCConversation();
        conversation.setConversationType(ConversationType.PRIVATE);
        conversation.setConversationId(doctorId);
        conversation.setConversationTitle(doctorName);
        conversation.setPortraitUrl("");
        conversation.setTime(System.currentTimeMillis());
        final ABCConversation[] saved = new ABCConversation[1];
        // The callback only stores the saved conversation, and onError leaves it null.
        ABCIMClient.getInstance().createOrUpdateConversation(conversation, new ABCResultCallback<ABCConversation>() {
            @Override
            public void onSuccess(ABCConversation data) {
                saved[0] = data;
            }

            @Override
            public void onError(ABCErrorCode e) {
            }
        });
        // Checked right after the call, so this relies on onSuccess having run before
        // createOrUpdateConversation returns.
        assertNotNull(saved[0]);
        UserInfo user = AccountService.getInstance().getUserInfoImmediately();
        // The extras are named as the chat screen reads them: the saved conversation, and the
        // logged-in user's id, nickname and face.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivityEx.class)
                .putExtra("ABCConversation", saved[0])
                .putExtra("AbcUserInfo", new ABCUserInfo(user.getUserid(), user.getNickname(), user.getFace()));
        // Started directly, then followed for 200 ms so the chat's first work, and any screen it
        // opens, is handled.
        return (ChatActivityEx) follow(start(intent), 200);
    }
}
