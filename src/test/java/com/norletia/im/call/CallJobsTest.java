/*
 * Drives the patient's side of a video call end to end under Robolectric, while the test itself
 * plays the doctor: an ImServer.Peer exchanges call signals and records with the patient's IM
 * client, and a second RtcEngine joins the same channel. Each test calls start() first, which
 * registers and logs in a fresh patient and connects the doctor peer. Then dial() and ringing()
 * bring up ABCCallActivity. Signals the patient's app sends come back through doctor.next and
 * nextSignal, while AppHost.follow, await and until move the main looper clock with short real
 * sleeps so network threads get time. The doctor's id and the RTC event log are shared by every
 * test in the class.
 */
package com.norletia.im.call;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norletia.im.call.kit.ABCCallKit;
import com.norletia.im.call.kit.service.FloatWindowView;
import com.norletia.im.call.kit.service.VideoFloatService;
import com.norletia.im.call.kit.ui.ABCCallActivity;
import com.norletia.im.call.kit.weiget.ABCVideoView;
import com.norletia.im.core.im.ABCIMClient;
import com.norletia.im.core.message.system.ABCMessage;
import com.norletia.im.core.message.system.ConversationType;
import com.norletia.im.mo.ABCConnectState;
import com.norletia.imkit.messages.ABCMsgListAdapter;
import com.norletia.imkit.model.FENLELIOMessage;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.diabete.host.AppHost;
import com.ralvonia.diabete.host.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import im.norletia.com.callkit.R;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import stub.server.ImServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The patient's app (logged in, its IM client online) and the doctor's app, played by a Peer on the stand-in IM
 * server and an engine of the RTC stand-in: in this app a call comes from the doctor (the chat's dial button is on
 * the doctor's toolbar), so the doctor's side does what the same call code does on the caller's end.
 */
@RunWith(AppTestRunner.class)
public class CallJobsTest {
    /**
     * Fixed once per class load, so all tests use one doctor id, and the chat read by chat() also
     * holds records left by earlier tests.
     */
    private static final String DOCTOR = "doctor-" + UUID.randomUUID().toString().substring(0, 8);
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the doctor engine's event handler with entries such as "joined <uid>" or "offline
     * <uid>". It is a copy-on-write list because those callbacks and the test's contains checks
     * need not run on one thread. It is never cleared, so entries from an earlier test remain.
     */
    private final List<String> doctorRtc = new CopyOnWriteArrayList<>();
    /**
     * The patient's user id, set by start(); its hashCode is the RTC uid the tests expect the
     * patient's app to join with.
     */
    private String patient;
    private ImServer.Peer doctor;

    @Test
    public void doctorsCallRingsIsAcceptedTalkedAndHungUpWithTheRecordInTheChat() throws Exception {
        start();
        String channel = dial();
        ABCCallActivity call = ringing();
        // Ringing vibrates the device, and accepting must stop it.
        assertTrue(ringer().isVibrating());
        call.findViewById(R.id.iv_recipient_accept).performClick();
        assertFalse(ringer().isVibrating());
        // The doctor peer waits up to 5000 ms for the next call signal, which must be the accept.
        assertEquals("ABC:VOIP:Accept", doctor.nextSignal(5000).objName);
        doctorConnects(channel);
        // await follows the call screen until talking holds, for at most 100 steps of 50 ms of
        // looper clock.
        await(call, a -> talking(call));
        // The doctor's engine saw the patient join with uid patient.hashCode(), mirroring
        // DOCTOR.hashCode() used in doctorConnects.
        assertTrue(doctorRtc.contains("joined " + patient.hashCode()));

        // A ping on the current channel is answered with a ping. nextSignal keeps the patient's
        // clock running while it waits, because the reply is produced on the patient's main
        // looper.
        doctor.signal(patient, "ABC:VOIP:Ping", content(channel));
        assertEquals("ABC:VOIP:Ping", nextSignal(call).objName);
        // A dial on a different channel while a call is up is answered with Busy, and the current
        // call goes on.
        doctor.signal(patient, "ABC:VOIP:Dial", content(UUID.randomUUID().toString()));
        assertEquals("ABC:VOIP:Busy", nextSignal(call).objName);
        // Real time passes here rather than looper clock; the duration asserted below, at least 2,
        // counts this wait.
        Thread.sleep(2100);
        assertTrue(talking(AppHost.follow(call, 100)));
        call.findViewById(R.id.iv_chat_hang_up).performClick();
        // Hanging up sends HandUp to the doctor, spelled as the app spells it.
        assertEquals("ABC:VOIP:HandUp", doctor.nextSignal(5000).objName);
        // idle runs the main-looper work the hang-up queued, after which the screen is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(call.isFinishing());
        long duration = ABCCallKit.getInstance().getCallDuration();
        // Bounded to 2..5, so one digit suffices in the chat text checked below; for duration 3
        // the chat must contain 00:00:03.
        assertTrue(duration + " s", duration >= 2 && duration <= 5);
        assertTrue(doctorRtc.contains("offline " + patient.hashCode()));
        assertFalse(ABCCallKit.getInstance().IsBusy());
        // Nothing else reaches the doctor within 300 ms. Unlike a refusal, the patient's app sends
        // no call record after a hang-up, so the doctor sends one next.
        assertNull(doctor.next(300));

        // Record with callType 13 and the measured duration. until then polls the stored chat up
        // to 250 times, with 20 ms sleeps, for the duration text.
        doctor.send(patient, "ABC:CallEnd", record(13, duration));
        until(() -> chat().contains("通话时长：00:00:0" + duration));
    }

    @Test
    public void refusedCallTellsTheDoctorAndLeavesTheRecordInBothChats() throws Exception {
        start();
        dial();
        ABCCallActivity call = ringing();
        // Declining sends Refused and closes the screen.
        call.findViewById(R.id.iv_recipient_decline).performClick();
        assertEquals("ABC:VOIP:Refused", doctor.nextSignal(5000).objName);
        await(call, Activity::isFinishing);
        // Here the patient's app itself sends the ABC:CallEnd record to the doctor, with callType
        // 2 in its raw JSON, and the patient's chat shows the refusal text.
        ImServer.Message record = doctor.next(5000);
        assertEquals("ABC:CallEnd", record.objName);
        assertEquals(2, JSON.parseObject(record.raw).getIntValue("callType"));
        until(() -> chat().contains("视频：已拒绝"));
        assertFalse(ABCCallKit.getInstance().IsBusy());
    }

    @Test
    public void ringingEndsWhenTheDoctorCancelsOrGetsNoAnswer() throws Exception {
        start();
        String cancelled = dial();
        ABCCallActivity call = ringing();
        // A Cancel carrying the ringing channel ends the ringing and frees the call kit for the
        // next dial.
        doctor.signal(patient, "ABC:VOIP:Cancel", content(cancelled));
        await(call, Activity::isFinishing);
        assertFalse(ABCCallKit.getInstance().IsBusy());

        String channel = dial();
        call = ringing();
        // 30 s of looper clock pass while the phone rings, and the screen stays open; on this side
        // only the doctor's NoResponse ends it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(call.isFinishing());
        doctor.signal(patient, "ABC:VOIP:NoResponse", content(channel));
        await(call, Activity::isFinishing);
        // As after a hang-up, no record goes to the doctor. The doctor sends callType 15 with
        // duration 0, and the chat shows the cancelled text.
        assertNull(doctor.next(300));
        doctor.send(patient, "ABC:CallEnd", record(15, 0));
        until(() -> chat().contains("视频：对方已取消"));
    }

    @Test
    public void leftCallScreenFloatsTheVideoWhichReturnsAndClosesWithTheCall() throws Exception {
        start();
        String channel = dial();
        ABCCallActivity call = ringing();
        call.findViewById(R.id.iv_recipient_accept).performClick();
        assertEquals("ABC:VOIP:Accept", doctor.nextSignal(5000).objName);
        doctorConnects(channel);
        await(call, a -> talking(call));

        // Folding first asks for the overlay permission. While drawing over other apps is not
        // allowed, the screen opens the overlay settings and stays open.
        call.findViewById(R.id.iv_chat_fold).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertFalse(call.isFinishing());
        // The user allows overlays in settings. Handing the settings result back to the call
        // screen makes it finish and start VideoFloatService.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(call).receiveResult(settings, Activity.RESULT_OK, null);
        assertTrue(call.isFinishing());
        // floatService() runs that service from its started intent, so its window is added to the
        // shadow window manager.
        ServiceController<VideoFloatService> floating = floatService();
        FloatWindowView window = floatWindow();
        assertNotNull(window);
        // Two SurfaceViews sit in the floating window, so both videos keep running outside the
        // call screen.
        assertEquals(2, surfaces(window).size());

        // idle lets the window lay out, so getLocationOnScreen gives its real position.
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        window.getLocationOnScreen(at);
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at one point, 30 px right and 10 px down from the window's
        // corner, make a tap. The tap stops the service and asks for the call screen again.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 30, at[1] + 10, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + 30, at[1] + 10, 0));
        assertTrue(shadowOf(floating.get()).isStoppedBySelf());
        // destroy runs the service's teardown, which removes the window.
        floating.destroy();
        assertNull(floatWindow());
        // follow with no shown activity picks up the started call screen and starts it.
        ABCCallActivity back = (ABCCallActivity) AppHost.follow(null, 100);
        assertTrue(talking(back));

        // The second fold needs no trip to settings: overlays are already allowed, so the screen
        // finishes at once and starts the service again.
        back.findViewById(R.id.iv_chat_fold).performClick();
        assertTrue(back.isFinishing());
        ServiceController<VideoFloatService> floatingAgain = floatService();
        assertNotNull(floatWindow());
        // The doctor's hang-up reaches the service while the call screen is gone, and the service
        // stops itself.
        doctor.signal(patient, "ABC:VOIP:HandUp", content(channel));
        until(() -> shadowOf(floatingAgain.get()).isStoppedBySelf());
        floatingAgain.destroy();
        assertNull(floatWindow());
        assertFalse(ABCCallKit.getInstance().IsBusy());
    }

    /** The patient's account logs in (the app then logs its IM client in); the doctor comes online. */
    private void start() throws Exception {
        // Starts the servers once per program and sets diabete.im.port, which the doctor peer
        // reads below.
        AppHost.server();
        UserInfo user = AppHost.registerNewPhone();
        patient = user.getUserid();
        user.setNickname("小张");
        shadowOf(Looper.getMainLooper()).idle();
        AccountService.getInstance().login(user);
        // The Application logs the IM client in after the account login. until polls for up to 250
        // rounds of 20 ms of real time.
        until(() -> ABCIMClient.getInstance().getConnectState() == ABCConnectState.STATE_CONNECTED);
        // The doctor peer logs in to the IM server with a token made for DOCTOR.
        doctor = new ImServer.Peer(Integer.getInteger("diabete.im.port"), ImServer.token(DOCTOR));
        until(doctor::isLoggedIn);
        // allowed before (the host answers only the first of the call screen's chained permission requests)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The doctor's app dials on a new channel. */
    private String dial() throws Exception {
        // Each dial uses a new UUID channel; the later signals about this call carry the returned
        // channel.
        String channel = UUID.randomUUID().toString();
        JSONObject dial = JSON.parseObject(content(channel));
        // pushTitle and pushContent are added on top of content(); the ringing screen later shows
        // the doctor's name.
        dial.put("pushTitle", "王医生");
        dial.put("pushContent", "请求视频聊天");
        doctor.signal(patient, "ABC:VOIP:Dial", dial.toJSONString());
        return channel;
    }

    /** The patient's phone rings with the doctor's name and tells the doctor so. */
    private ABCCallActivity ringing() throws Exception {
        // Starting from no shown activity, follows the screens until a call screen that is not
        // finishing shows.
        ABCCallActivity call = (ABCCallActivity) await(null, a -> a instanceof ABCCallActivity && !a.isFinishing());
        assertTrue(AppHost.visibleTexts(call).contains("王医生"));
        assertTrue(AppHost.visibleTexts(call).contains("邀请你视频通话"));
        // The patient's app answers the ringing with a Talking signal to the doctor.
        assertEquals("ABC:VOIP:Talking", doctor.nextSignal(5000).objName);
        return call;
    }

    /** On the accept the doctor's app joins the channel and tells the patient's app to join. */
    private void doctorConnects(String channel) throws Exception {
        // A second engine in the same process plays the doctor's device. Its handler records the
        // joins and departures of other uids into doctorRtc.
        RtcEngine doctorEngine = RtcEngine.create(app, "", new IRtcEngineEventHandler() {
            @Override
            public void onUserJoined(int uid, int elapsed) {
                doctorRtc.add("joined " + uid);
            }

            @Override
            public void onUserOffline(int uid, int reason) {
                doctorRtc.add("offline " + uid);
            }
        });
        doctorEngine.enableVideo();
        // Joins with a null token, empty optional info and uid DOCTOR.hashCode(), the same rule
        // the tests check for the patient's uid.
        doctorEngine.joinChannel(null, channel, "", DOCTOR.hashCode());
        // The doctor tells the patient to connect only after its own join.
        doctor.signal(patient, "ABC:VOIP:Connect", content(channel));
    }

    /** The next call signal to the doctor, while the patient's clock runs. */
    private ImServer.Message nextSignal(Activity shown) throws Exception {
        ImServer.Message signal = null;
        // Each round polls the doctor for 20 ms, then advances the patient's looper by 50 ms so
        // the answer can be produced. 100 rounds bound the wait at 5 s of looper clock.
        for (int i = 0; i < 100 && (signal = doctor.nextSignal(20)) == null; i++) {
            AppHost.follow(shown, 50);
        }
        assertNotNull(signal);
        return signal;
    }

    /** The call screen shows the doctor full size, the patient's own camera small, and the call buttons. */
    private static boolean talking(Activity call) {
        // False while the view is missing, hidden or not inside an ABCVideoView, as on the ringing
        // screen.
        View video = call.findViewById(R.id.fm_match_video);
        if (video == null || !video.isShown() || !(video.getParent() instanceof ABCVideoView)) {
            return false;
        }
        ABCVideoView view = (ABCVideoView) video.getParent();
        List<String> texts = AppHost.visibleTexts(call);
        // The main and small surfaces must be set and distinct, and the hang-up and fold labels
        // visible. The doctor's name must be gone, since it shows only while ringing.
        return view.getSurfaceMain() != null && view.getSurfaceSmall() != null && view.getSurfaceMain() != view.getSurfaceSmall()
                && texts.contains("挂断") && texts.contains("收起") && !texts.contains("王医生");
    }

    /**
     * The JSON body of every call signal: the channel, a PRIVATE conversation and the doctor's
     * user info.
     */
    private static String content(String channel) {
        JSONObject content = new JSONObject();
        content.put("channel_id", channel);
        content.put("conversationType", "PRIVATE");
        content.put("userInfo", doctorInfo());
        return content.toJSONString();
    }

    /**
     * The body of the ABC:CallEnd record. callType is passed through as given, and duration as
     * getCallDuration reports it.
     */
    private static String record(int callType, long duration) {
        JSONObject record = new JSONObject();
        record.put("callType", callType);
        record.put("duration", duration);
        record.put("userInfo", doctorInfo());
        return record.toJSONString();
    }

    /**
     * The name here is what ringing() looks for on the call screen; the portrait is left empty.
     */
    private static JSONObject doctorInfo() {
        JSONObject user = new JSONObject();
        user.put("id", DOCTOR);
        user.put("name", "王医生");
        user.put("portrait", "");
        return user;
    }

    private org.robolectric.shadows.ShadowVibrator ringer() {
        return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
    }

    /** The service the call screen started, run as the system runs it. */
    private ServiceController<VideoFloatService> floatService() {
        // Takes the next started service intent and checks that it names VideoFloatService. It
        // then runs the service: create, then startCommand with flags 0 and start id 1.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(VideoFloatService.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildService(VideoFloatService.class, intent).create().startCommand(0, 1);
    }

    private List<View> windows() {
        // Every view added to the window manager, including the floating window, which belongs to
        // no activity.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /**
     * Returns null once the window has been removed, which the tests check after destroying the
     * service.
     */
    private FloatWindowView floatWindow() {
        for (View view : windows()) {
            if (view instanceof FloatWindowView) {
                return (FloatWindowView) view;
            }
        }
        return null;
    }

    private static List<SurfaceView> surfaces(View view) {
        List<SurfaceView> found = new ArrayList<>();
        if (view instanceof SurfaceView) {
            found.add((SurfaceView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(surfaces(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** The texts of the chat with the doctor, as the chat's message list shows its stored messages. */
    private List<String> chat() {
        // Reads the stored messages straight from the IM client, passing -1 and 20 as
        // getMessagesSync takes them.
        List<ABCMessage> messages = ABCIMClient.getInstance().getMessagesSync(ConversationType.PRIVATE, DOCTOR, -1, 20);
        List<FENLELIOMessage> items = new ArrayList<>();
        for (ABCMessage message : messages) {
            items.add(new FENLELIOMessage(message));
        }
        // The chat's own adapter, with patient as the own user id, renders each message as the
        // chat screen would.
        ABCMsgListAdapter<FENLELIOMessage> adapter = new ABCMsgListAdapter<>(patient, null, null);
        adapter.addToEnd(items);
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(adapter);
        // Measured and laid out at 720×1280 so the RecyclerView binds its rows. Without a layout
        // it has no child views and AppHost.texts finds nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return AppHost.texts(list);
    }

    /** Follows the screens (50 ms of clock a step, with real time for the network) until the condition holds. */
    private static Activity await(Activity shown, Predicate<Activity> done) throws Exception {
        // With shown null, the first steps only follow until an activity shows. There are at most
        // 100 steps of 50 ms of looper clock plus 20 ms of real sleep each, about 5 s of clock.
        for (int i = 0; i < 100 && (shown == null || !done.test(shown)); i++) {
            shown = AppHost.follow(shown, 50);
            Thread.sleep(20);
        }
        assertNotNull(shown);
        assertTrue(done.test(shown));
        return shown;
    }

    private static void until(BooleanSupplier condition) throws Exception {
        // idle runs only tasks already due and does not move the clock. 250 rounds of 20 ms give
        // network threads about 5 s of real time.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
