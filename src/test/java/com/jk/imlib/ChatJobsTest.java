/*
 * Tests, run through AppTestRunner with Robolectric shadows, that drive the patient chat screens
 * against an in-test IM server, ImServer. Each test makes a fresh third-party account and a random
 * doctor id, then connects an ImServer.Peer as that doctor. The patient acts through real views
 * and receivers, while the doctor sends content packed by raw the way the doctor's app packs it.
 * Covered: ordered text, image and voice exchange; offline delivery with unread counts; empty
 * sends, copy and recall; and push notifications, including one whose service start was refused.
 * Waiting goes through AppHost.follow and followUntil, and results are read back through next,
 * content and shown.
 */
package com.jk.imlib;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import com.alibaba.fastjson.JSON;
import com.jk.imlib.receiver.JkPushReceiver;
import com.jk.imlib.ui.activity.ChatActivityEx;
import com.jk.imlib.ui.adapter.JKPatientConversationAdapter;
import com.jk.imlib.ui.contract.PatientConversationContract;
import com.jk.imlib.ui.presenter.JKPatientConversationPresenter;
import com.norletia.im.R;
import com.norletia.im.core.im.MessageContentManager;
import com.norletia.im.core.message.content.ABCMessageContent;
import com.norletia.im.core.message.conversation.ABCConversation;
import com.norletia.im.core.message.plug.ABCAudioMessage;
import com.norletia.im.core.message.plug.ABCImageMessage;
import com.norletia.im.core.message.plug.ABCRecallMessage;
import com.norletia.im.core.message.plug.ABCTextMessage;
import com.norletia.im.core.message.system.ABCMessage;
import com.norletia.im.core.message.type.ABCSendStatus;
import com.norletia.im.mo.ABCUserInfo;
import com.norletia.im.push.receiver.ABCXiaomiPushReceiver;
import com.norletia.im.util.ABCErrorCode;
import com.norletia.imkit.messages.ABCMsgListAdapter;
import com.norletia.imkit.model.FENLELIOMessage;
import com.ralvonia.diabete.host.AppHost;
import com.ralvonia.diabete.host.AppTestRunner;
import com.ralvonia.sdk.imagepicker.activity.PickerWrapperActivity;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import cn.ralvonia.api.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stub.server.ImRoutes;
import stub.server.ImServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ChatJobsTest {
    /**
     * Set as the sender name in every packed doctor message, so the notification title and the
     * conversation row asserted below must show it.
     */
    private static final String DOCTOR_NAME = "王医生";

    /**
     * Patient and doctor alternate text, image and voice. Each patient send is checked at the
     * doctor's peer for sender and content before the doctor answers with the same kind, and the
     * chat must end with all six messages in that order.
     */
    @Test
    public void textImageAndVoiceAreExchangedInOrder() throws Exception {
        String me = AppHost.logInThirdPartyAccount(AppHost.newThirdPartyAccount());
        String doctor = newDoctor();
        ImServer.Peer peer = new ImServer.Peer(imPort(), ImServer.token(doctor));
        ChatActivityEx chat = AppHost.openChat(doctor, DOCTOR_NAME);

        ((EditText) chat.findViewById(R.id.jkTextET)).setText("医生您好");
        chat.findViewById(R.id.jkSendTV).performClick();
        ImServer.Message text = next(peer, chat);
        assertEquals(me, text.sender);
        assertEquals("医生您好", ((ABCTextMessage) content(text)).text);
        peer.send(me, "ABC:Text", raw(text("请说说症状"), doctor));

        File photo = takePhoto(chat);
        ImServer.Message image = next(peer, chat);
        assertEquals(me, image.sender);
        // The photo, downloaded from the message's URL, must equal the file on disk byte for byte.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), AppHost.download(((ABCImageMessage) content(image)).getUrl()));
        ABCImageMessage doctorImage = ABCImageMessage.obtain(4, 3, null, DOCTOR_NAME, "发来一张图片");
        doctorImage.setUrl(upload("images", doctor, pngBytes()));
        peer.send(me, "ABC:Image", raw(doctorImage, doctor));

        byte[] voice = recordVoice(chat);
        ImServer.Message audio = next(peer, chat);
        assertEquals(me, audio.sender);
        // recordVoice makes every media source report 2400 and holds the button for about two
        // seconds; the packed duration must come out as 2.
        assertEquals(2, ((ABCAudioMessage) content(audio)).duration);
        assertArrayEquals(voice, AppHost.download(((ABCAudioMessage) content(audio)).getUrl()));
        // Packed with duration 3, which is the value the chat must show for it at the end.
        ABCAudioMessage doctorVoice = ABCAudioMessage.obtain(3, null, DOCTOR_NAME, "语音消息");
        doctorVoice.setUrl(upload("audios", doctor, "#!AMR\ndoctor".getBytes("UTF-8")));
        peer.send(me, "ABC:Audio", raw(doctorVoice, doctor));

        AppHost.followUntil(chat, a -> shown(chat).size() >= 6);
        List<String> seen = new ArrayList<>();
        for (ABCMessage m : shown(chat)) {
            // Labels each message by its sender; any third sender is labelled "? " and makes the
            // list comparison fail.
            seen.add((m.getSender().equals(me) ? "me " : m.getSender().equals(doctor) ? "doctor " : "? ") + m.getObjName());
        }
        assertEquals(Arrays.asList("me ABC:Text", "doctor ABC:Text", "me ABC:Image", "doctor ABC:Image", "me ABC:Audio", "doctor ABC:Audio"), seen);
        assertEquals("请说说症状", ((ABCTextMessage) shown(chat).get(1).getMessageContent()).text);
        assertEquals(doctorImage.getUrl(), ((ABCImageMessage) shown(chat).get(3).getMessageContent()).getUrl());
        assertEquals(3, ((ABCAudioMessage) shown(chat).get(5).getMessageContent()).duration);
        // Nothing further may reach the doctor after the three patient messages.
        assertNull(peer.next(300));
    }

    /**
     * Messages sent before the patient ever logs in wait on the server and arrive at login with an
     * unread count. That count grows while the list is live and drops to zero once the chat has
     * been read.
     */
    @Test
    public void offlineMessagesArriveAtLoginAndUnreadCountsRiseAndClearOnReading() throws Exception {
        // Created but not logged in, so the two messages below are held as pending for this
        // account.
        String me = AppHost.newThirdPartyAccount();
        String doctor = newDoctor();
        ImServer.Peer peer = new ImServer.Peer(imPort(), ImServer.token(doctor));
        assertTrue(peer.send(me, "ABC:Text", raw(text("早上血糖多少？"), doctor)));
        assertTrue(peer.send(me, "ABC:Text", raw(text("记得空腹测"), doctor)));
        assertEquals(2, ImServer.current().pending(me).size());

        ConversationList list = new ConversationList();
        JKPatientConversationPresenter presenter = new JKPatientConversationPresenter(list);
        // The presenter is created before login, so it reports conversations as they arrive.
        presenter.onCreate();
        AppHost.logInThirdPartyAccount(me);
        // Login must deliver both pending messages into the doctor's conversation with an unread
        // count of 2.
        AppHost.followUntil(null, a -> list.of(doctor) != null && list.of(doctor).getUnreadMessageCount() == 2);
        presenter.onResume();
        AppHost.follow(null, 500);
        assertEquals(2, list.unread);
        // Delivery at login also empties the server's pending queue for this account.
        assertTrue(ImServer.current().pending(me).isEmpty());
        // onGetDoctorInfoData is overridden with an empty body, so binding makes no doctor lookup
        // and the name asserted below can only come from the data the row is bound with.
        JKPatientConversationAdapter adapter = new JKPatientConversationAdapter(RuntimeEnvironment.getApplication(), list.conversations) {
            @Override
            public void onGetDoctorInfoData(ABCConversation conversation, GetDoctorInfoListener listener) {
            }
        };
        int position = list.conversations.indexOf(list.of(doctor));
        // A bare FrameLayout serves as the parent for a row of the type used at that position.
        ViewHolder row = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        assertEquals("2", ((TextView) row.getView(R.id.unreadNumTV)).getText().toString());
        assertEquals(DOCTOR_NAME, ((TextView) row.getView(R.id.doctorNameTV)).getText().toString());
        // The row shows the later of the two messages.
        assertEquals("记得空腹测", ((TextView) row.getView(R.id.textTV)).getText().toString());

        assertTrue(peer.send(me, "ABC:Text", raw(text("今天吃药了吗"), doctor)));
        // With the presenter still created, a message received while online raises the total to 3.
        AppHost.followUntil(null, a -> list.unread == 3);
        assertEquals(3, list.unread);

        ChatActivityEx chat = AppHost.openChat(doctor, DOCTOR_NAME);
        // Opening the chat shows all three messages, each from the doctor, in the order they were
        // sent.
        AppHost.followUntil(chat, a -> shown(chat).size() == 3);
        List<String> texts = new ArrayList<>();
        for (ABCMessage m : shown(chat)) {
            assertEquals(doctor, m.getSender());
            texts.add(((ABCTextMessage) m.getMessageContent()).text);
        }
        assertEquals(Arrays.asList("早上血糖多少？", "记得空腹测", "今天吃药了吗"), texts);
        chat.onBackPressed();
        // After leaving the chat, onResume must report both the total and this conversation's
        // count as 0.
        presenter.onResume();
        AppHost.followUntil(null, a -> list.unread == 0 && list.of(doctor).getUnreadMessageCount() == 0);
        assertEquals(0, list.unread);
        assertEquals(0, list.of(doctor).getUnreadMessageCount());
    }

    /**
     * An empty input sends nothing, whether it was never typed in or was typed in and cleared. A
     * sent text can then be copied and recalled, and a recall from the doctor replaces the
     * doctor's message in place.
     */
    @Test
    public void emptyTextIsNotSentAndMessagesCanBeCopiedAndRecalled() throws Exception {
        String me = AppHost.logInThirdPartyAccount(AppHost.newThirdPartyAccount());
        String doctor = newDoctor();
        ImServer.Peer peer = new ImServer.Peer(imPort(), ImServer.token(doctor));
        ChatActivityEx chat = AppHost.openChat(doctor, DOCTOR_NAME);
        EditText input = chat.findViewById(R.id.jkTextET);
        chat.findViewById(R.id.jkSendTV).performClick();
        // Typing and then clearing covers input that was once non-empty, not only input never
        // touched.
        input.setText("x");
        input.setText("");
        chat.findViewById(R.id.jkSendTV).performClick();
        AppHost.follow(chat, 300);
        // Neither click may reach the doctor or add a bubble.
        assertNull(peer.next(300));
        assertTrue(shown(chat).isEmpty());

        input.setText("发错了");
        chat.findViewById(R.id.jkSendTV).performClick();
        ImServer.Message sent = next(peer, chat);
        // The long press waits until the single bubble is shown with SENT status.
        AppHost.followUntil(chat, a -> shown(chat).size() == 1 && shown(chat).get(0).getSendStatus() == ABCSendStatus.SENT);
        choose(chat, "发错了", "复制");
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("发错了", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        choose(chat, "发错了", "撤回");
        ImServer.Message recall = next(peer, chat);
        assertEquals("ABC:Recall", recall.objName);
        // The recall carries the uuid of the message being withdrawn.
        assertEquals(sent.uuid, ((ABCRecallMessage) content(recall)).recallUuid);
        AppHost.followUntil(chat, a -> shown(chat).get(0).getMessageContent() instanceof ABCRecallMessage);
        // The bubble stays at index 0 and now holds the recall content with its default text.
        assertEquals("你撤回了一条消息", ((ABCRecallMessage) shown(chat).get(0).getMessageContent()).defaultText);

        assertTrue(peer.send(me, "ABC:Text", raw(text("这条不算"), doctor)));
        // The last message the server relayed is the doctor's text just sent, so its uuid is the
        // one the doctor recalls.
        String uuid = ImServer.current().relayed().get(ImServer.current().relayed().size() - 1).uuid;
        AppHost.followUntil(chat, a -> shown(chat).size() == 2);
        assertTrue(peer.send(me, "ABC:Recall", raw(ABCRecallMessage.obtain(uuid, "对方撤回了一条消息"), doctor)));
        AppHost.followUntil(chat, a -> shown(chat).get(1).getMessageContent() instanceof ABCRecallMessage);
        assertEquals("对方撤回了一条消息", ((ABCRecallMessage) shown(chat).get(1).getMessageContent()).defaultText);
        // A recall replaces the recalled message instead of adding one, so the count stays 2.
        assertEquals(2, shown(chat).size());
    }

    /**
     * A message to an account whose connection is gone becomes a push. Feeding that push to the
     * receiver must post exactly one notification, and tapping it must open that doctor's chat and
     * clear the notification.
     */
    @Test
    public void pushForAnOfflineUserShowsANotificationWhoseClickOpensThatChat() throws Exception {
        String me = AppHost.logInThirdPartyAccount(AppHost.newThirdPartyAccount());
        Application app = RuntimeEnvironment.getApplication();
        // A register result carrying token xm-1 must reach the server as this account's device
        // token.
        new ABCXiaomiPushReceiver().onReceiveRegisterResult(app, new MiPushCommandMessage("register", Collections.singletonList("xm-1"), 0));
        AppHost.followUntil(null, a -> ImRoutes.deviceOf(me) != null);
        assertEquals("xm-1", ImRoutes.deviceOf(me).get("xmDeviceToken"));

        // the account signs in elsewhere and leaves: the server has closed the app's connection
        ImServer.Peer elsewhere = new ImServer.Peer(imPort(), me);
        // Waits for the second connection before closing it, then waits until the server counts
        // the account as offline.
        AppHost.followUntil(null, a -> elsewhere.isLoggedIn());
        elsewhere.close();
        AppHost.followUntil(null, a -> !ImServer.current().isOnline(me));
        String doctor = newDoctor();
        // Sent while the account is offline; the server log must then contain a push line.
        assertTrue(new ImServer.Peer(imPort(), ImServer.token(doctor)).send(me, "ABC:Text", raw(text("记得复诊"), doctor)));
        String push = null;
        for (String line : ImServer.current().log()) {
            // Keeps the last line starting with "push ", cut at the first {" so only the JSON
            // payload remains; push stays null if no such line exists.
            push = line.startsWith("push ") ? line.substring(line.indexOf("{\"")) : push;
        }
        assertNotNull(push);

        new ABCXiaomiPushReceiver().onNotificationMessageArrived(app, new MiPushMessage(push));
        AppHost.follow(null, 400);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notes = shadowOf(manager).getAllNotifications();
        assertEquals(1, notes.size());
        assertEquals(DOCTOR_NAME, shadowOf(notes.get(0)).getContentTitle().toString());
        assertEquals("记得复诊", shadowOf(notes.get(0)).getContentText().toString());

        notes.get(0).contentIntent.send();
        ChatActivityEx chat = (ChatActivityEx) AppHost.followUntil(null, a -> a instanceof ChatActivityEx);
        // Opening the chat from the notification removes that notification.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        AppHost.followUntil(chat, a -> shown(chat).size() == 1);
        assertEquals(doctor, chat.conversation.getConversationId());
        assertEquals("记得复诊", ((ABCTextMessage) shown(chat).get(0).getMessageContent()).text);
        // The chat opened from the push belongs to the doctor's conversation and to the logged-in
        // account.
        assertEquals(me, chat.userInfo.getUid());
    }

    /**
     * Two pushes arrive and the first one's service start is refused. The test requires that only
     * one notification is left, showing the second push's text.
     */
    @Test
    public void aPushWhoseServiceTheSystemRefusedLeavesTheNextPushItsOwnNotification() throws Exception {
        String me = AppHost.logInThirdPartyAccount(AppHost.newThirdPartyAccount());
        Application app = RuntimeEnvironment.getApplication();
        new ABCXiaomiPushReceiver().onReceiveRegisterResult(app, new MiPushCommandMessage("register", Collections.singletonList("xm-1"), 0));
        AppHost.followUntil(null, a -> ImRoutes.deviceOf(me) != null);
        ImServer.Peer elsewhere = new ImServer.Peer(imPort(), me);
        AppHost.followUntil(null, a -> elsewhere.isLoggedIn());
        elsewhere.close();
        AppHost.followUntil(null, a -> !ImServer.current().isOnline(me));
        String doctor = newDoctor();
        ImServer.Peer peer = new ImServer.Peer(imPort(), ImServer.token(doctor));
        assertTrue(peer.send(me, "ABC:Text", raw(text("明天空腹抽血"), doctor)));
        assertTrue(peer.send(me, "ABC:Text", raw(text("记得复诊"), doctor)));
        List<String> pushes = new ArrayList<>();
        for (String line : ImServer.current().log()) {
            if (line.startsWith("push ")) {
                pushes.add(line.substring(line.indexOf("{\"")));
            }
        }
        assertEquals(2, pushes.size());

        // the first push comes while the app is in the background, where the system refuses to start its service
        List<Intent> broadcast = new ArrayList<>();
        // The first push's broadcast is captured instead of sent, so it can be handed to
        // JkPushReceiver directly; broadcast.get(0) requires that at least one intent was
        // broadcast.
        new ABCXiaomiPushReceiver().onNotificationMessageArrived(new ContextWrapper(app) {
            @Override
            public void sendBroadcast(Intent intent) {
                broadcast.add(intent);
            }
        }, new MiPushMessage(pushes.get(0)));
        // startService throws IllegalStateException the way the system does for a background app;
        // the test only continues if onReceive does not let that exception escape.
        new JkPushReceiver().onReceive(new ContextWrapper(app) {
            @Override
            public ComponentName startService(Intent service) {
                throw new IllegalStateException("Not allowed to start service " + service + ": app is in background");
            }
        }, broadcast.get(0));
        new ABCXiaomiPushReceiver().onNotificationMessageArrived(app, new MiPushMessage(pushes.get(1)));
        AppHost.follow(null, 400);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notes = shadowOf(manager).getAllNotifications();
        // Exactly one notification, and it holds the second push's text.
        assertEquals(1, notes.size());
        assertEquals("记得复诊", shadowOf(notes.get(0)).getContentText().toString());
    }

    // ---------------------------------------------------------------- helpers

    /** The conversation list's screen, as the doctor tab shows it: what the presenter hands it. */
    private static class ConversationList implements PatientConversationContract.IView {
        final List<ABCConversation> conversations = new ArrayList<>();
        /**
         * -1 means the presenter has not reported a total yet.
         */
        int unread = -1;

        /**
         * Linear search by conversation id; returns null when the id is absent.
         */
        ABCConversation of(String id) {
            for (ABCConversation c : conversations) {
                if (id.equals(c.getConversationId())) {
                    return c;
                }
            }
            return null;
        }

        @Override
        public void viewgetAllConversionSuccess(List<ABCConversation> list) {
            // Replaces the whole list with the presenter's result.
            conversations.clear();
            conversations.addAll(list);
        }

        @Override
        public void viewgetAllConversionFailure(ABCErrorCode errorCode) {
        }

        @Override
        public void viewUnReadMsgSuccess(int unReadCount) {
            unread = unReadCount;
        }

        @Override
        public void viewonConverstionChangeSuccess(ABCConversation conversation) {
            // Drops the old entry for that id (a no-op when the conversation is new) and puts the
            // changed one first. The list therefore has no duplicates and is ordered most recently
            // changed first.
            conversations.remove(of(conversation.getConversationId()));
            conversations.add(0, conversation);
        }

        @Override
        public void showLoading(String message) {
        }

        @Override
        public void dismissLoading() {
        }
    }

    private static ABCTextMessage text(String text) {
        // The text is passed as both the first and the third argument, with DOCTOR_NAME in
        // between.
        return ABCTextMessage.obtain(text, DOCTOR_NAME, text);
    }

    /** Long-presses the message bubble showing that text and picks an item of the menu it opens. */
    private static void choose(ChatActivityEx chat, String message, String item) throws Exception {
        viewWithText(chat.mChatView, message).performLongClick();
        // The long press opens the menu, which is taken as the latest dialog.
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The app is followed for 100 ms before the menu is searched. The click then goes to the
        // parent of the matching text view, the row that holds it.
        AppHost.follow(chat, 100);
        ((View) viewWithText(menu.getRecyclerView(), item).getParent()).performClick();
    }

    /**
     * Depth-first in child order: returns the first TextView whose text equals the given one, or
     * null when none matches.
     */
    private static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String newDoctor() {
        // Uses the first eight hex characters of a random UUID, for example doctor-1f0c9a2e, so
        // each test talks in a conversation it has never seen before.
        return "doctor-" + UUID.randomUUID().toString().substring(0, 8);
    }

    /** The patient's camera button; the camera app writes a photo where the picker asked it to. */
    private static File takePhoto(ChatActivityEx chat) throws Exception {
        chat.findViewById(R.id.patientTakePhotoLL).performClick();
        // The activity started by the camera click must be the picker.
        Activity picker = AppHost.follow(chat, 300);
        assertTrue(picker instanceof PickerWrapperActivity);
        File photo = null;
        // Takes the newest .png in the image directory as the file the picker expects; on equal
        // modification times, the later one in the listing wins.
        for (File f : new File(FileUtils.imageDir).listFiles()) {
            if (f.getName().endsWith(".png") && (photo == null || f.lastModified() >= photo.lastModified())) {
                photo = f;
            }
        }
        // The camera's output is written into that file before the result is delivered.
        Files.write(photo.toPath(), pngBytes());
        // RESULT_OK for an image capture is delivered to the picker, which must then return to the
        // chat.
        shadowOf(picker).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, null);
        assertEquals(chat, AppHost.follow(picker, 200));
        return photo;
    }

    /** Holds the record button for two seconds while the microphone fills the file the code records to. */
    private static byte[] recordVoice(ChatActivityEx chat) throws Exception {
        // External storage is reported as mounted. Every media source reports a duration of 2400
        // ms with a preparation delay of 0, the two values ShadowMediaPlayer.MediaInfo takes.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2400, 0));
        // Switches the input to voice mode before the hold.
        chat.findViewById(R.id.swithVoiceAndTextIV).performClick();
        AppHost.follow(chat, 100);
        View button = chat.findViewById(R.id.jkVocieTV);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        // The touch point is the button's centre in window coordinates.
        float x = at[0] + button.getWidth() / 2f;
        float y = at[1] + button.getHeight() / 2f;
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        AppHost.follow(chat, 100);
        // Pressing down must have created exactly one file in the voice cache directory. Its
        // content is replaced with known bytes so the upload can be compared with them.
        File[] files = new File(chat.getExternalCacheDir(), "voice").listFiles();
        assertEquals(1, files.length);
        byte[] voice = "#!AMR\npatient".getBytes("UTF-8");
        Files.write(files[0].toPath(), voice);
        // A real two-second wait, matched by the 2100 ms event time on ACTION_UP, makes the hold
        // last about two seconds.
        Thread.sleep(2000);
        AppHost.follow(chat, 100);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 2100, MotionEvent.ACTION_UP, x, y, 0));
        return voice;
    }

    private static byte[] pngBytes() throws Exception {
        // A 4 by 3 bitmap filled with one colour and compressed as PNG; PNG is lossless, so the
        // quality value 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** What the doctor's app uploads, as the IM SDK's upload does: the file as the body, with the IM token. */
    private static String upload(String kind, String doctor, byte[] bytes) throws Exception {
        // The kind passed in (images or audios) becomes the path segment, and the doctor's IM
        // token goes in a bearer Authorization header.
        Request post = new Request.Builder().url("https://prod.example/" + kind)
                .header("Authorization", "Bearer " + ImServer.token(doctor))
                .post(RequestBody.create(MediaType.parse("application/octet-stream"), bytes)).build();
        try (Response response = AppHost.http().newCall(post).execute()) {
            // try-with-resources closes the response; the returned URL is the url field of the
            // JSON body.
            return JSON.parseObject(response.body().string()).getString("url");
        }
    }

    private static int imPort() {
        // The server port comes from the diabete.im.port system property; Integer.parseInt throws
        // NumberFormatException when the property is missing.
        return Integer.parseInt(System.getProperty("diabete.im.port"));
    }

    /** The next IM the peer gets, skipping the time dividers. */
    private static ImServer.Message next(ImServer.Peer peer, Activity shown) throws Exception {
        // Up to 100 rounds, each waiting up to 50 ms on the peer and then calling AppHost.follow
        // for 50 ms, before the AssertionError is thrown.
        for (int i = 0; i < 100; i++) {
            ImServer.Message m = peer.next(50);
            if (m != null && !"JK:SHOWTIME".equals(m.objName)) {
                return m;
            }
            AppHost.follow(shown, 50);
        }
        throw new AssertionError("no message came");
    }

    private static ABCMessageContent content(ImServer.Message m) {
        // Parses the raw payload with the parser registered for the message's object name.
        return MessageContentManager.getInstance().parseContent(m.objName, m.raw);
    }

    /** What the doctor's app packs: the doctor's user info and the consultation's ext. */
    private static String raw(ABCMessageContent content, String doctor) {
        // Changes the given content itself: the doctor's user info and an askId extra are set
        // before serializing. Example: doctor-1f0c9a2e gives {"askId":"ask-doctor-1f0c9a2e"}.
        content.setUserInfo(new ABCUserInfo(doctor, DOCTOR_NAME, "https://img.example/doctor.png"));
        content.setExtra("{\"askId\":\"ask-" + doctor + "\"}");
        return MessageContentManager.getInstance().serializeContent(content);
    }

    /** The messages the chat shows, oldest first, without time dividers. */
    private static List<ABCMessage> shown(ChatActivityEx chat) {
        List<ABCMessage> messages = new ArrayList<>();
        for (Object o : ((ABCMsgListAdapter<?>) chat.mChatView.getAdapter()).getMessageList()) {
            ABCMessage m = ((FENLELIOMessage) o).getMessage();
            if (!"JK:SHOWTIME".equals(m.getObjName())) {
                // Each kept message is inserted at the front, so the result is the adapter's list
                // in reverse order.
                messages.add(0, m);
            }
        }
        return messages;
    }
}
