/*
 * Robolectric tests drive the whiteboard screen opened from a chat. Strokes are sent as touch
 * events, a generated PDF comes back through the file picker's result, and the finish button sends
 * either one recorded video or one image per page to the stub IM server. The test parses that
 * server's relayed messages back into content and downloads their files to check them. Helpers
 * read the lesson id from the board's intent to find its stroke timeline file and its rendered PDF
 * pages on disk. Each step clicks a view and then runs the main looper, or follows the host until
 * a condition holds, so later assertions see the posted work.
 */
package com.jk.imlib.ui.wb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenlelio.sdk.wbui.mo.WeikeMo;
import com.jk.imlib.ui.activity.ChatActivityEx;
import com.jk.imlib.utils.JKImMsgSendUtils;
import com.norletia.im.core.im.MessageContentManager;
import com.norletia.im.core.message.content.ABCMessageContent;
import com.norletia.im.core.message.conversation.ABCConversation;
import com.norletia.im.core.message.plug.ABCImageMessage;
import com.norletia.im.core.message.plug.ABCVideoMessage;
import com.norletia.im.mo.ABCUserInfo;
import com.norletia.imkit.messages.ABCMsgListAdapter;
import com.norletia.imkit.model.FENLELIOMessage;
import com.norletia.livemeeting.sdk.wbui.R;
import com.norletia.livemeeting.sdk.wbui.sketch.ABCRecordConstants;
import com.norletia.livemeeting.sdk.wbui.sketch.viewutil.ABCRecordSketch;
import com.norletia.livemeeting.sdk.wbui.sketch.viewutil.RecordView;
import com.norletia.sdk.pen.equil.EquilSDK;
import com.ralvonia.diabete.host.AppHost;
import com.ralvonia.diabete.host.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import stub.server.ImServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class WhiteboardJobsTest {

    /**
     * Draws on two pages, loads a PDF and records, then expects exactly one video message from the
     * logged-in account to the doctor, whose file is the bytes written while recording.
     */
    @Test
    public void lessonDrawnOnTwoPagesWithPdfIsRecordedAndSentIntoTheChat() throws Exception {
        String me = AppHost.logInThirdPartyAccount(AppHost.newThirdPartyAccount());
        String doctor = "doctor-" + UUID.randomUUID().toString().substring(0, 8);
        ChatActivityEx chat = AppHost.openChat(doctor, "王医生");
        ABCWhiteBoardActivity board = openBoard(chat);
        // A new board starts with the no-pen label, and the pen SDK's connection state is expected
        // to be 0 alongside it.
        assertEquals("未连接笔", text(board, R.id.wb_tv_pen_state));
        assertEquals(0, EquilSDK.getInstance().getStateConnection());

        pickColour(board, R.id.rb_red);
        stroke(board, 40);
        // Adding a page moves to it, so the counter reads 2/2 and the blue stroke lands on the
        // second page.
        click(board, R.id.wb_tv_add_page);
        assertEquals("2/2", text(board, R.id.wb_tv_page));
        pickColour(board, R.id.rb_blue);
        stroke(board, 120);

        // The three-page PDF is loaded while on page 2, and the counter is then expected to read
        // 2/3: the current page stays put while the total follows the PDF.
        loadPdf(board, pdf(3));
        AppHost.followUntil(board, a -> "2/3".equals(text(board, R.id.wb_tv_page)));
        assertEquals("2/3", text(board, R.id.wb_tv_page));

        // Recording starts asynchronously, so the wait is for the record button's label to change
        // to its pause text.
        click(board, R.id.wb_tv_record);
        AppHost.followUntil(board, a -> "暂停".equals(text(board, R.id.wb_tv_record)));
        byte[] video = "....ftypisom lesson".getBytes(StandardCharsets.UTF_8);
        // the device's encoder part: the recorder's first clip (cache/0.mp4) is written while it records
        Files.write(new File(board.getCacheDir(), "0.mp4").toPath(), video);
        // Real time has to pass because the sent video's duration is asserted to be at least 2
        // seconds; 2500 ms leaves a margin.
        Thread.sleep(2500);
        AppHost.follow(board, 100);
        click(board, R.id.wb_tv_finish);
        // Finishing closes the board and returns to the chat. The wait ends only when the chat is
        // shown and the server has relayed a message.
        Activity shown = AppHost.followUntil(board, a -> a == chat && !ImServer.current().relayed().isEmpty());
        assertTrue(board.isFinishing());
        assertEquals(chat, shown);

        List<ImServer.Message> sent = ImServer.current().relayed();
        assertEquals(1, sent.size());
        assertEquals(me, sent.get(0).sender);
        assertEquals(doctor, sent.get(0).receiver);
        ABCVideoMessage lesson = (ABCVideoMessage) content(sent.get(0));
        // The uploaded file must be byte for byte what was written to the recorder's first clip.
        assertArrayEquals(video, AppHost.download(lesson.getUrl()));
        assertTrue(lesson.duration >= 2);
        assertEquals("ABC:Video", ((FENLELIOMessage) ((ABCMsgListAdapter<?>) chat.mChatView.getAdapter()).getMessageList().get(0)).getMessage().getObjName());
        // Strokes were drawn on pages 0 and 1 only, so the timeline lists just those two and
        // nothing for the PDF's third page.
        assertEquals(new TreeSet<>(Arrays.asList(0, 1)), timelinePages(board));
    }

    /**
     * Native graphics mode gives the decoded JPEGs real drawn pixels, which the colour counts
     * below depend on. On an empty board, finishing only shows a toast and keeps the screen open.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void withoutRecordingTheDrawnPagesAreSentAsImagesAndAnEmptyBoardIsRefused() throws Exception {
        AppHost.logInThirdPartyAccount(AppHost.newThirdPartyAccount());
        ABCWhiteBoardActivity board = openBoard(AppHost.openChat("doctor-" + UUID.randomUUID().toString().substring(0, 8), "王医生"));
        click(board, R.id.wb_tv_finish);
        assertEquals("白板上还没有内容", ShadowToast.getTextOfLatestToast());
        assertFalse(board.isFinishing());

        pickColour(board, R.id.rb_red);
        stroke(board, 40);
        click(board, R.id.wb_tv_add_page);
        pickColour(board, R.id.rb_blue);
        stroke(board, 120);
        loadPdf(board, pdf(3));
        AppHost.followUntil(board, a -> "2/3".equals(text(board, R.id.wb_tv_page)));
        // The page image with index 2 is awaited before finishing, so all three page files exist
        // when the images are made.
        File lastPage = new File(Environment.getExternalStorageDirectory(), "norletia/weike/" + lessonId(board) + "/pdf_2.jpg");
        AppHost.followUntil(board, a -> lastPage.exists());
        click(board, R.id.wb_tv_finish);
        AppHost.followUntil(board, a -> ImServer.current().relayed().size() >= 3);
        assertTrue(board.isFinishing());
        List<ImServer.Message> sent = ImServer.current().relayed();
        assertEquals(3, sent.size());
        Bitmap first = image(sent.get(0));
        Bitmap second = image(sent.get(1));
        Bitmap third = image(sent.get(2));
        // More than 100 near-matching pixels shows a stroke was drawn, and zero pixels of the
        // other colour shows each image holds only its own page's stroke.
        assertTrue(count(first, ABCRecordConstants.androidPCTRed) > 100);
        assertEquals(0, count(first, ABCRecordConstants.androidPCTBlue));
        assertTrue(count(second, ABCRecordConstants.androidPCTBlue) > 100);
        assertEquals(0, count(second, ABCRecordConstants.androidPCTRed));
        // The untouched PDF page must be white in every pixel, within count's tolerance.
        assertEquals(third.getWidth() * third.getHeight(), count(third, Color.WHITE));
    }

    /**
     * A RecordView laid out while GONE has no size, so its load callback must wait until the view
     * becomes visible and gets a real width and height.
     */
    @Test
    public void aBoardFirstLaidOutWithoutASizeLoadsOnceItShows() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        RecordView board = new RecordView(screen, null);
        board.setVisibility(View.GONE);
        screen.setContentView(board);
        // A two-slot array lets the lambda store width and height, because captured locals must be
        // effectively final.
        int[] loaded = new int[2];
        board.setListener(screen, (width, height) -> {
            loaded[0] = width;
            loaded[1] = height;
        }, null);
        shadowOf(Looper.getMainLooper()).idle();
        // After idling while hidden, the callback has not run, so the width is still 0.
        assertEquals(0, loaded[0]);
        board.setVisibility(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loaded[0] > 0 && loaded[1] > 0);
    }

    // ---------------------------------------------------------------- helpers

    /** The pages the lesson's stroke timeline (weike id.wb: time, page, length, command) records strokes on. */
    private static Set<Integer> timelinePages(Activity board) throws Exception {
        long id = lessonId(board);
        Set<Integer> pages = new TreeSet<>();
        try (DataInputStream in = new DataInputStream(new FileInputStream(new File(board.getExternalFilesDir(null), "weike/" + id + "/" + id + ".wb")))) {
            // Each record is three ints (time, page, command length) followed by that many command
            // bytes. The loop discards the time, keeps the page and skips the command, so one
            // record uses 12 bytes plus its length, until the stream reports nothing left.
            while (in.available() > 0) {
                in.readInt();
                pages.add(in.readInt());
                in.skipBytes(in.readInt());
            }
        }
        return pages;
    }

    private static long lessonId(Activity board) {
        // The id comes from the WeikeMo extra the board was started with. It names both the
        // timeline folder under the app's external files and the page image folder under external
        // storage.
        return ((WeikeMo) board.getIntent().getParcelableExtra(ABCWhiteBoardActivity.EXTRA_WEIKE)).id;
    }

    private static Bitmap image(ImServer.Message m) throws Exception {
        // The message must be of the image type before its URL is downloaded and decoded.
        assertEquals("ABC:Image", m.objName);
        byte[] bytes = AppHost.download(((ABCImageMessage) content(m)).getUrl());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Pixels near the colour (JPEG shifts them a little). */
    private static int count(Bitmap bitmap, int colour) {
        // Counts pixels whose summed absolute red, green and blue differences from the colour are
        // under 60. For example, a pixel (240, 20, 10) against a colour (255, 0, 0) differs by 15
        // + 20 + 10 = 45 and is counted.
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int p = bitmap.getPixel(x, y);
                if (Math.abs(Color.red(p) - Color.red(colour)) + Math.abs(Color.green(p) - Color.green(colour)) + Math.abs(Color.blue(p) - Color.blue(colour)) < 60) {
                    n++;
                }
            }
        }
        return n;
    }

    /** The chat's whiteboard send (the doctor toolbar's; no listener is set in this app, so it is called as the toolbar would). */
    private static ABCWhiteBoardActivity openBoard(ChatActivityEx chat) throws Exception {
        // The conversation and the user's own info come from the chat's intent extras, and the
        // peer is built from the conversation id.
        ABCConversation conversation = chat.getIntent().getParcelableExtra("ABCConversation");
        ABCUserInfo self = chat.getIntent().getParcelableExtra("AbcUserInfo");
        new JKImMsgSendUtils(chat, conversation, self, new ABCUserInfo(conversation.getConversationId(), "王医生", ""), chat).startWhiteBoard();
        // The board must be the next screen the chat shows.
        Activity board = AppHost.follow(chat, 300);
        assertTrue(board instanceof ABCWhiteBoardActivity);
        return (ABCWhiteBoardActivity) board;
    }

    private static void pickColour(Activity board, int id) throws Exception {
        // The colour menu is a popup. Picking a swatch must close it, which is checked after
        // letting 50 ms pass.
        click(board, R.id.wb_tv_color);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(id).performClick();
        AppHost.follow(board, 50);
        assertFalse(menu.isShowing());
    }

    /** A finger stroke across the sketch at height y. */
    private static void stroke(Activity board, float y) throws Exception {
        ABCRecordSketch sketch = ((com.norletia.livemeeting.sdk.wbui.sketch.viewutil.RecordView) board.findViewById(R.id.wb_record_view)).getSketch();
        // All events share the down time 1000. Eight moves 20 ms apart step x by 25 and y by 5, so
        // the last move is at (230, y + 40), the same point as the up event at 200 ms.
        long t = 1000;
        sketch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 30, y, 0));
        for (int i = 1; i <= 8; i++) {
            sketch.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 30 + i * 25, y + i * 5, 0));
        }
        sketch.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 230, y + 40, 0));
        // Lets the board take in the stroke before the next step.
        AppHost.follow(board, 50);
    }

    /** The file picker's part: the user picks the PDF. */
    private static void loadPdf(Activity board, File pdf) throws Exception {
        // The picker must be a GET_CONTENT request for PDFs. The test answers it with RESULT_OK
        // and a file URI.
        click(board, R.id.wb_tv_pdf);
        ShadowActivity.IntentForResult pick = shadowOf(board).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("application/pdf", pick.intent.getType());
        shadowOf(board).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
    }

    /** A small PDF of the given number of A4 pages. */
    private static File pdf(int pages) throws Exception {
        // Object 1 is the catalog, object 2 the page tree, and objects 3 onward are one empty A4
        // page each. For 3 pages, Kids therefore reads 3 0 R 4 0 R 5 0 R.
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            kids.append(3 + i).append(" 0 R ");
        }
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        for (int i = 0; i < pages; i++) {
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >>");
        }
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            // The offset is taken before each object's header because the xref table points to
            // where each object begins.
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = pdf.length();
        // The xref has one entry more than there are objects, for the free entry 0 that is written
        // first.
        pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            // Each entry is a ten-digit offset, generation 00000 and n, which makes the 20-byte
            // lines the PDF xref format requires.
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        File file = File.createTempFile("lesson", ".pdf");
        // ISO-8859-1 writes one byte per char, so the char offsets counted in the builder match
        // the byte offsets in the file.
        Files.write(file.toPath(), pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
        return file;
    }

    private static ABCMessageContent content(ImServer.Message m) {
        // Turns the relayed raw content into typed message content, chosen by the message's object
        // name.
        return MessageContentManager.getInstance().parseContent(m.objName, m.raw);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        // Running the main looper after the click lets posted work finish before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
