package com.ralvonia.diabete.host;

import android.app.Activity;
import android.app.Application;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stub.server.ImServer;
import stub.server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part: starts the stand-in servers, boots the launcher activity from the manifest under
 * Robolectric and follows the screens it opens, as a device would. It adds no behaviour of the app.
 */
public final class AppHost {
    private static final Set<Object> ANSWERED = Collections.newSetFromMap(new IdentityHashMap<>());
    private static final Deque<Activity> BELOW = new ArrayDeque<>();
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new IdentityHashMap<>();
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
            server = StubServer.start(0);
            im = ImServer.start(0);
        }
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
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        return start(intent.setComponent(new ComponentName(app, info.activityInfo.name)));
    }

    /** Creates, starts and resumes the activity an intent names, with the intent as the system delivers it (a copy). */
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, delivered(intent)).setup();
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
        for (long passed = 0; passed < millis; passed += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
            if (shown != null) {
                allowPermissions(shown);
            }
            for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
                runService(app, service);
            }
            List<Intent> asked = new ArrayList<>();
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                asked.add(0, next);
            }
            for (Intent next : asked) {
                shown = show(app, shown, next);
            }
            while (shown != null && shown.isFinishing() && !BELOW.isEmpty()) {
                end(shown);
                Activity below = BELOW.pop();
                try {
                    shadowOf(below).receiveResult(shown.getIntent(), shadowOf(shown).getResultCode(),
                            shadowOf(shown).getResultIntent() == null ? null : delivered(shadowOf(shown).getResultIntent()));
                } catch (RuntimeException notForResult) {
                    // started with startActivity: no result goes back
                }
                if (!below.isFinishing()) {
                    CONTROLLERS.get(below).restart().resume();
                }
                shown = below;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    private static Activity show(Application app, Activity shown, Intent next) throws Exception {
        if (next.getComponent() == null) {
            ResolveInfo handler = app.getPackageManager().resolveActivity(next, 0);
            if (handler == null || !app.getPackageName().equals(handler.activityInfo.packageName)) {
                return shown;
            }
            next = new Intent(next).setComponent(new ComponentName(app, handler.activityInfo.name));
        }
        if (app.getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            for (Activity open : open(shown)) {
                if (open.getClass().getName().equals(next.getComponent().getClassName()) && !open.isFinishing()) {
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
        ActivityController<? extends Activity> controller = CONTROLLERS.remove(finished);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static List<Activity> open(Activity shown) {
        List<Activity> open = new ArrayList<>(BELOW);
        if (shown != null) {
            open.add(0, shown);
        }
        return open;
    }

    /** Runs a service the app started, as the device does. */
    private static void runService(Application app, Intent intent) throws Exception {
        try {
            app.getPackageManager().getServiceInfo(intent.getComponent(), 0);
        } catch (PackageManager.NameNotFoundException | NullPointerException notTheApps) {
            return;
        }
        Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        if (IntentService.class.isAssignableFrom(type)) {
            Robolectric.buildIntentService(type.asSubclass(IntentService.class), delivered(intent)).create().handleIntent().destroy();
        } else {
            Robolectric.buildService(type, delivered(intent)).create().startCommand(0, 1);
        }
    }

    /** The copy of an intent that the receiving side gets, as it crosses between processes' binders. */
    private static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** Follows the screens, as {@link #follow}, until the condition holds (at most 10 s of clock time). */
    public static Activity followUntil(Activity shown, Predicate<Activity> done) throws Exception {
        for (int i = 0; i < 100 && !done.test(shown); i++) {
            shown = follow(shown, 100);
        }
        return shown;
    }

    /** Lets clock time pass on the main looper, with real time for the io threads that requests run on. */
    public static void idle(long millis) {
        for (long passed = 0; passed < millis; passed += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass until the condition holds (at most 10 s of clock time); fails saying what did not come. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        for (int i = 0; i < 200 && !holds(condition); i++) {
            idle(50);
        }
        assertTrue(what, holds(condition));
    }

    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (RuntimeException notYet) {
            return false;
        }
    }

    /** Taps the view that shows the text, as a person would, once it shows. */
    public static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    public static void click(View root, String text) {
        waitUntil("a view showing " + text, () -> find(root, text) != null);
        View view = find(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle(50);
    }

    /** The shown text view below root whose text is text, or null. */
    public static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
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
        if (request != null && ANSWERED.add(request)) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            Intent answer = new Intent("android.content.pm.action.REQUEST_PERMISSIONS")
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[request.requestedPermissions.length]);
            ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                    ClassParameter.from(int.class, request.requestCode), ClassParameter.from(Intent.class, answer));
        }
    }

    /** The texts a person sees on the activity's screen. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Lays the screen out at a phone's size and saves it as a PNG. */
    public static File screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
