/*
 * Hosts a whiteboard lesson opened from a chat and sends the result back into that conversation.
 * onCreate reads the lesson and conversation from the intent and wires the toolbar, the color and
 * width menus and the pen SDK, but the board manager is usable only after onRecordViewLoadComplete
 * sets the loaded flag, which onClick, renderPdfPages and the pen data and region listeners check
 * first. Finishing waits for a running segment to stop through the sendAfterStop flag, then sends
 * either the merged video or a screenshot of each edited page. A picked PDF is copied into the
 * lesson folder, decoded, and each page is rendered into a fitted board background.
 */
package com.jk.imlib.ui.wb;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralvonia.api.utils.ToastUtil;

import com.fenlelio.pdf.ABCBasePDFPush;
import com.fenlelio.pdf.ABCResultPDFCallBack;
import com.fenlelio.pdf.OnBitmapLoadedListener;
import com.fenlelio.pdf.PDFPlugin;
import com.fenlelio.sdk.wbui.menu.ABCWhiteBoardMoreDialog;
import com.fenlelio.sdk.wbui.menu.NorleTiaColorMenuView;
import com.fenlelio.sdk.wbui.menu.NorleTiaSizeMenuView;
import com.fenlelio.sdk.wbui.mo.WeikeMo;
import com.fenlelio.sdk.wbui.util.PaperType;
import com.jk.imlib.bean.UserMo;
import com.jk.imlib.utils.PreferencesUtil;
import com.norletia.im.core.im.ABCIMClient;
import com.norletia.im.core.listener.ABCISendMessageCallback;
import com.norletia.im.core.message.content.ABCMessageContent;
import com.norletia.im.core.message.conversation.ABCConversation;
import com.norletia.im.core.message.plug.ABCImageMessage;
import com.norletia.im.core.message.plug.ABCVideoMessage;
import com.norletia.im.core.message.system.ABCMessage;
import com.norletia.im.util.ABCErrorCode;
import com.norletia.livemeeting.sdk.ABCRecordImageModel;
import com.norletia.livemeeting.sdk.wbui.R;
import com.norletia.livemeeting.sdk.wbui.sketch.ABCOnPanelListener;
import com.norletia.livemeeting.sdk.wbui.sketch.ABCRecordConstants;
import com.norletia.livemeeting.sdk.wbui.sketch.merge.ABCVideoFileImpl;
import com.norletia.livemeeting.sdk.wbui.sketch.viewutil.ABCRecordSketch;
import com.norletia.livemeeting.sdk.wbui.sketch.viewutil.RecordView;
import com.norletia.livemeeting.sdk.wbui.sketch.viewutil.provider.ABCWBManager;
import com.norletia.livemeeting.sdk.wbui.sketch.viewutil.provider.OnWBUIListener;
import com.norletia.sdk.pen.IABCPen;
import com.norletia.sdk.pen.PenEventType;
import com.norletia.sdk.pen.PenSDK;
import com.norletia.sdk.pen.listener.IPenDataListener;
import com.norletia.sdk.pen.listener.IPenRegionListener;
import com.norletia.sdk.pen.listener.IPenStateChange;
import com.norletia.util.ABCFileUtils;
import com.norletia.util.ABCVideoSaveFileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 白板微课页，从聊天打开：用手指或智能笔在白板上书写，选颜色、粗细、橡皮，翻页、加页，
 * 以 PDF 页作背景，录制讲解（可多段），完成后把微课发回该会话：
 * 录到了视频就发视频，否则把有内容的各页发成图片。
 */
public class ABCWhiteBoardActivity extends Activity implements View.OnClickListener, ABCOnPanelListener,
        RecordView.OnRecordViewCompleteListener, OnWBUIListener {
    /**
     * 微课类型（ABCRecordConstants 的 weike type），白板录制时带声音
     */
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_WEIKE = "weike";
    /**
     * Intent key for the parcelable conversation; sendMessage takes its id and type to address
     * every message this screen sends.
     */
    public static final String EXTRA_CONVERSATION = "ABCConversation";

    /**
     * Request code for the PDF picker; onActivityResult ignores results carrying any other code.
     */
    private static final int REQUEST_PDF = 1001;
    /**
     * Request code for the microphone permission; onRequestPermissionsResult acts only on this
     * code and otherwise returns after the super call.
     */
    private static final int REQUEST_RECORD_AUDIO = 1002;

    /**
     * Lesson read from the intent; its id names the lesson folder, the merged video and the saved
     * page images, and its paper_type decides the paper orientation.
     */
    private WeikeMo weikeMo;
    private ABCConversation conversation;
    /**
     * 本节微课的文件目录，以分隔符结尾
     */
    private String lessonDir;

    private RecordView recordView;
    private ABCRecordSketch sketch;
    /**
     * Created together with the activity, but it only draws after initManager in
     * onRecordViewLoadComplete; every call on it from onClick sits behind the loaded check.
     */
    private final ABCWBManager manager = new ABCWBManager();
    private NorleTiaColorMenuView colorMenu;
    private NorleTiaSizeMenuView sizeMenu;
    private TextView tvTime;
    private TextView tvRecord;
    private TextView tvPage;
    private TextView tvPenState;
    private TextView tvEraser;

    /**
     * 画板尺寸确定、管理器初始化之后为 true
     */
    private boolean loaded = false;
    /**
     * 录过至少一段
     */
    private boolean recorded = false;
    /**
     * 点完成时正在录制：等录制停下后再发送
     */
    private boolean sendAfterStop = false;
    /**
     * Decoder for the current PDF background; loadPdf releases the previous one before replacing
     * it, and onDestroy releases the last.
     */
    private PDFPlugin pdfPlugin;
    /**
     * Pen handle from the pen SDK; listeners are added in onCreate and onRecordViewLoadComplete
     * and all three are removed again in onDestroy.
     */
    private IABCPen pen;

    /**
     * Puts the mode, the lesson and the conversation into the intent; onCreate dereferences the
     * lesson at once, so a caller must pass a non-null lesson and conversation.
     */
    public static void startWhiteBoardActivity(Activity activity, int mode, WeikeMo weikeMo, ABCConversation conversation) {
        Intent intent = new Intent(activity, ABCWhiteBoardActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        intent.putExtra(EXTRA_WEIKE, weikeMo);
        intent.putExtra(EXTRA_CONVERSATION, conversation);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wb_activity_white_board);

        // Both extras are read without a null check; starting this screen without them fails at
        // the weikeMo.id access below.
        weikeMo = getIntent().getParcelableExtra(EXTRA_WEIKE);
        conversation = getIntent().getParcelableExtra(EXTRA_CONVERSATION);
        // The directory is keyed by lesson id, so reopening the same lesson reuses its folder and
        // overwrites files such as thumb.jpg and document.pdf.
        lessonDir = ABCVideoSaveFileUtil.getSaveDirectory(this, "weike" + File.separator + weikeMo.id, false);
        // Only PORTRAIT_16_9 counts as vertical; every other paper type is laid out horizontally.
        com.norletia.sdk.utils.PaperType.setIsVertical(weikeMo.paper_type == PaperType.PORTRAIT_16_9.value());

        tvTime = findViewById(R.id.wb_tv_time);
        tvRecord = findViewById(R.id.wb_tv_record);
        tvPage = findViewById(R.id.wb_tv_page);
        tvPenState = findViewById(R.id.wb_tv_pen_state);
        tvEraser = findViewById(R.id.wb_tv_eraser);
        // Every listed button goes through onClick; only back works before the board has loaded.
        int[] clickIds = {R.id.wb_tv_back, R.id.wb_tv_record, R.id.wb_tv_finish, R.id.wb_tv_color, R.id.wb_tv_size,
                R.id.wb_tv_eraser, R.id.wb_tv_undo, R.id.wb_tv_clear, R.id.wb_tv_pdf, R.id.wb_tv_more,
                R.id.wb_tv_prev, R.id.wb_tv_next, R.id.wb_tv_add_page};
        for (int id : clickIds) {
            findViewById(id).setOnClickListener(this);
        }

        colorMenu = new NorleTiaColorMenuView(this, findViewById(R.id.wb_tv_color),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        colorMenu.setOnPenColorListener(new NorleTiaColorMenuView.OnColorSelectListener() {
            @Override
            public void onColorPicked(int color) {
                manager.setPenColor(color);
                // Choosing a color or a width drops the eraser button's selected look, which
                // onClick sets when the eraser is chosen.
                tvEraser.setSelected(false);
                colorMenu.dismiss();
            }
        });
        sizeMenu = new NorleTiaSizeMenuView(this, findViewById(R.id.wb_tv_size),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sizeMenu.setOnPenSelectListener(new NorleTiaSizeMenuView.OnWidthSelectListener() {
            @Override
            public void onWidthClicked(int width) {
                manager.setPenSize(width);
                tvEraser.setSelected(false);
                sizeMenu.dismiss();
            }
        });

        recordView = findViewById(R.id.wb_record_view);
        // The activity serves as the view's load, panel and UI listener; the load callback arrives
        // once the board has its size.
        recordView.setListener(this, this, this);

        // 笔：没有找到笔时笔自己报告未连接
        PenSDK.getInstance().init(this);
        // The SDK must be initialised before getPen is called.
        pen = PenSDK.getInstance().getPen();
        pen.registerActivity(this);
        pen.addOnPenListener(penStateListener);
        // Shows the current connection state at once; later changes arrive through
        // penStateListener, which is registered just before.
        showPenState(pen.getStateConnection());
    }

    @Override
    public void onRecordViewLoadComplete(int width, int height) {
        // The sketch exists only from here on; pen, PDF and send code touch it only after loaded
        // is true.
        sketch = recordView.getSketch();
        manager.initManager(width, height, sketch, lessonDir, String.valueOf(weikeMo.id), this);
        // 菜单初始选中黑色、细笔
        manager.setPenColor(ABCRecordConstants.POS_BLACK);
        manager.setPenSize(ABCRecordConstants.POS_THIN);
        // The display size is set before the pen data listeners are added, so the first stroke
        // already maps onto this board size.
        com.norletia.sdk.utils.PaperType.setDisplaySize(width, height);
        // The flag is raised before the data and region listeners are registered, so no pen event
        // that arrives is dropped by their loaded check.
        loaded = true;
        pen.addOnPenListener(penDataListener);
        pen.addOnPenListener(penRegionListener);
    }

    @Override
    public void onPageChanged(int currentPage, int pageCount) {
        // currentPage is zero-based, so page index 0 of 3 pages passes 1 and 3 to the format
        // string.
        tvPage.setText(getString(R.string.wb_page_format, currentPage + 1, pageCount));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back is handled before the loaded check so the user can leave while the board is still
        // sizing.
        if (id == R.id.wb_tv_back) {
            onBackPressed();
            return;
        }
        // Until the board has loaded the manager and sketch are not ready, so every other button
        // is ignored.
        if (!loaded) {
            return;
        }
        if (id == R.id.wb_tv_record) {
            toggleRecord();
        } else if (id == R.id.wb_tv_finish) {
            finishLesson();
        } else if (id == R.id.wb_tv_color) {
            colorMenu.show();
            // 菜单弹出时按内容重新量过按钮，再按工具栏排一次
            v.requestLayout();
        } else if (id == R.id.wb_tv_size) {
            sizeMenu.show();
            v.requestLayout();
        } else if (id == R.id.wb_tv_eraser) {
            manager.setEraser();
            tvEraser.setSelected(true);
        } else if (id == R.id.wb_tv_undo) {
            manager.undo();
        } else if (id == R.id.wb_tv_clear) {
            manager.clearCurrentScreen();
        } else if (id == R.id.wb_tv_pdf) {
            pickPdf();
        } else if (id == R.id.wb_tv_more) {
            showMoreDialog();
        } else if (id == R.id.wb_tv_prev) {
            // The neighbour index is passed without clamping; on the first or last page the range
            // is left to doChangeScreen.
            manager.doChangeScreen(manager.getCurrentIdx() - 1);
        } else if (id == R.id.wb_tv_next) {
            manager.doChangeScreen(manager.getCurrentIdx() + 1);
        } else if (id == R.id.wb_tv_add_page) {
            manager.addPage();
        }
    }

    // ------------------------------------------------------------------ 录制

    /**
     * 没在录就开始一段，在录就停下；每段存为一个文件，完成时拼接
     */
    private void toggleRecord() {
        // Stopping needs no permission, so a running segment stops before the check below.
        if (recordView.isRecording()) {
            recordView.stopRecord();
            return;
        }
        // Without the microphone permission the request is made and nothing starts; a grant comes
        // back through onRequestPermissionsResult, which calls this method again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
            return;
        }
        // Set as soon as a segment starts, which makes sendLesson try a merge and lets the more
        // dialog offer the video item.
        recorded = true;
        recordView.startRecord();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_RECORD_AUDIO) {
            return;
        }
        // An empty result array, as after a cancelled request, counts as a denial and only shows
        // the toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            toggleRecord();
        } else {
            ToastUtil.showShort(this, getString(R.string.wb_need_audio));
        }
    }

    @Override
    public void onPanelMediaStart() {
        tvRecord.setText(R.string.wb_pause);
    }

    @Override
    public void onPanelMediaStop() {
        tvRecord.setText(R.string.wb_record);
        // The flag is cleared before sending so a later stop cannot send the lesson a second time.
        if (sendAfterStop) {
            sendAfterStop = false;
            sendLesson();
        }
    }

    @Override
    public void onShowProgress() {
        // The record button stays disabled while the panel's progress is shown, so no segment
        // starts or stops meanwhile.
        tvRecord.setEnabled(false);
    }

    @Override
    public void onDissmissProgress() {
        tvRecord.setEnabled(true);
    }

    @Override
    public void onTimerTick(Long millisUntilFinished, Long second) {
        // Milliseconds are cut to whole seconds and split into minutes and seconds; for example
        // 125400 ms gives 125 s and shows 02:05.
        long seconds = millisUntilFinished / 1000;
        tvTime.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
    }

    // ------------------------------------------------------------------ 完成与发送

    private void finishLesson() {
        // A running segment must finish first; onPanelMediaStop sees sendAfterStop and calls
        // sendLesson then.
        if (recordView.isRecording()) {
            sendAfterStop = true;
            recordView.stopRecord();
            return;
        }
        sendLesson();
    }

    /**
     * 拼接录下的各段视频发出；没有得到视频文件时把有内容的页发成图片
     */
    private void sendLesson() {
        // The timeline is saved before any merge or screenshot is taken.
        manager.saveTimeline();
        // A merge runs only if a segment was ever started; a failed merge gives null and falls
        // through to sending pages.
        String video = recorded ? mergeVideo() : null;
        if (video != null) {
            sendVideo(video);
            finish();
        } else if (sendPages()) {
            finish();
        } else {
            ToastUtil.showShort(this, getString(R.string.wb_empty_board));
        }
    }

    private String mergeVideo() {
        // lessonDir ends with a separator, so lesson 42 gives 42.mp4 directly inside its own
        // folder.
        String finalPath = lessonDir + weikeMo.id + ".mp4";
        String result = new ABCVideoFileImpl(this).stopAndMerge(null, finalPath, true);
        // The merge result counts only if the file it names exists; otherwise the caller falls
        // back to images.
        return ABCFileUtils.isExist(result) ? result : null;
    }

    private void sendVideo(String videoPath) {
        // The thumbnail is a screenshot of the page shown now and is overwritten on each video
        // send.
        String thumbPath = lessonDir + "thumb.jpg";
        manager.getScreenShot(thumbPath);
        // The timer duration is in milliseconds and integer division turns it into whole seconds,
        // so 95800 ms becomes 95.
        ABCVideoMessage message = ABCVideoMessage.obtain(videoPath, thumbPath, sketch.getSketchWidth(),
                sketch.getSketchHeight(), recordView.getTimerDuration() / 1000, getSenderName(),
                getString(R.string.wb_lesson_push));
        sendMessage(message);
    }

    /**
     * 有内容的页依次截图发出，最后回到原来的页；一页都没有发出时返回 false
     */
    private boolean sendPages() {
        // The current page is remembered because capturing each edited page means switching the
        // board to it.
        int current = manager.getCurrentIdx();
        boolean sent = false;
        for (int i = 0; i < manager.getPageCount(); i++) {
            if (!manager.isPageEdited(i)) {
                continue;
            }
            // A page must be on screen before getScreenShot can capture it.
            manager.doChangeScreen(i);
            // File names are one-based, so page index 0 is saved as page_1.jpg; the more dialog's
            // send-image item writes the same names.
            String path = lessonDir + "page_" + (i + 1) + ".jpg";
            if (manager.getScreenShot(path)) {
                sendImage(path);
                sent = true;
            }
        }
        // The board is switched back to the remembered page whether or not anything was sent.
        manager.doChangeScreen(current);
        return sent;
    }

    private void sendImage(String path) {
        ABCImageMessage message = ABCImageMessage.obtain(sketch.getSketchWidth(), sketch.getSketchHeight(), path,
                getSenderName(), getString(R.string.wb_image_push));
        sendMessage(message);
    }

    private String getSenderName() {
        UserMo userMo = PreferencesUtil.getInstance(getApplicationContext()).getUserInfo();
        // With no stored user the message carries an empty sender name.
        return userMo != null ? userMo.getName() : "";
    }

    private void sendMessage(ABCMessageContent content) {
        ABCMessage message = ABCMessage.obtain(conversation.getConversationId(), conversation.getConversationType(), content);
        // All four callbacks are empty, so the send outcome is not acted upon here; after a video
        // send the activity finishes right after this call.
        ABCIMClient.getInstance().sendMessage(message, new ABCISendMessageCallback() {
            @Override
            public void onReadyAttached(ABCMessage message) {
            }

            @Override
            public void onAttached(ABCMessage message) {
            }

            @Override
            public void onSuccess(ABCMessage message) {
            }

            @Override
            public void onError(ABCMessage message, ABCErrorCode errorCode) {
            }
        });
    }

    private void showMoreDialog() {
        final ABCWhiteBoardMoreDialog dialog = new ABCWhiteBoardMoreDialog(this);
        dialog.setOnItemClickListener(new ABCWhiteBoardMoreDialog.onItemClickListener() {
            @Override
            public void onSaveImage() {
                dialog.dismiss();
                // The app's external pictures folder is used when available, otherwise its
                // internal files folder.
                File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                if (dir == null) {
                    dir = getFilesDir();
                }
                dir.mkdirs();
                // The file name holds the lesson id and the one-based page, for example
                // weike_42_3.jpg for page index 2 of lesson 42.
                String path = new File(dir, "weike_" + weikeMo.id + "_" + (manager.getCurrentIdx() + 1) + ".jpg").getAbsolutePath();
                if (manager.getScreenShot(path)) {
                    ToastUtil.showShort(ABCWhiteBoardActivity.this, getString(R.string.wb_saved_to, path));
                } else {
                    ToastUtil.showShort(ABCWhiteBoardActivity.this, getString(R.string.wb_save_failed));
                }
            }

            @Override
            public void onSendImage() {
                dialog.dismiss();
                // Uses the same lesson-folder path as sendPages, so a later finish overwrites this
                // file.
                String path = lessonDir + "page_" + (manager.getCurrentIdx() + 1) + ".jpg";
                if (manager.getScreenShot(path)) {
                    sendImage(path);
                    // The sent toast appears only when the screenshot succeeded; a failed capture
                    // shows nothing.
                    ToastUtil.showShort(ABCWhiteBoardActivity.this, getString(R.string.wb_sent));
                }
            }

            @Override
            public void onSendVideo() {
                dialog.dismiss();
                // Goes through finishLesson, so a running segment is stopped first and a missing
                // video still falls back to page images.
                finishLesson();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The window exists only after show, so it is placed at the bottom and widened to full
        // width afterwards.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // 没有录过就没有视频可发
        if (!recorded) {
            // Called only when no segment was ever started, since no video could be sent then.
            dialog.HintSendVideo();
        }
    }

    // ------------------------------------------------------------------ PDF 背景

    private void pickPdf() {
        // Asks the system picker for an openable PDF; without any app to handle it a toast is
        // shown instead.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("application/pdf");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(intent, REQUEST_PDF);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showShort(this, getString(R.string.wb_no_file_app));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on an OK result of the PDF request that carries a content URI.
        if (requestCode != REQUEST_PDF || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The PDF is copied into the lesson folder, replacing any earlier document.pdf.
        String path = lessonDir + "document.pdf";
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            OutputStream out = new FileOutputStream(path);
            try {
                // Copies the stream in 8 KB chunks until read returns -1; both streams are closed
                // in finally.
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                in.close();
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showShort(this, getString(R.string.wb_pdf_failed));
            return;
        }
        // Decoding starts only after the copy has completed; a copy failure shows a toast and
        // returns first.
        loadPdf(path);
    }

    /**
     * 解码 PDF，每页渲染成图片作为对应页的背景，页数不够时补页
     */
    private void loadPdf(String path) {
        // A second PDF replaces the first, so the old decoder is released before a new one is
        // built.
        if (pdfPlugin != null) {
            pdfPlugin.release();
        }
        pdfPlugin = new PDFPlugin(this);
        pdfPlugin.init();
        pdfPlugin.decodePdf(path, "", new ABCResultPDFCallBack() {
            @Override
            public void onLoadPDFComplete(ABCBasePDFPush pdfPush) {
                renderPdfPages(pdfPush);
            }

            @Override
            public void onLoadError(Throwable t) {
                ToastUtil.showShort(ABCWhiteBoardActivity.this, getString(R.string.wb_pdf_failed));
            }
        });
    }

    private void renderPdfPages(ABCBasePDFPush pdfPush) {
        // Rendering is asynchronous and may finish after the user left or before the board loaded,
        // when the sketch and manager cannot take backgrounds.
        if (isFinishing() || !loaded) {
            return;
        }
        // Pages are capped at MAX_TOTAL_PAGE; earlier backgrounds are cleared and the board gets
        // enough pages for the count.
        int count = Math.min(pdfPush.getPageCount(), ABCRecordConstants.MAX_TOTAL_PAGE);
        manager.clearBgPics();
        manager.ensurePageCount(count);
        int boardWidth = sketch.getSketchWidth();
        int boardHeight = sketch.getSketchHeight();
        // 渲染图保存在外部存储根目录下，渲染任务拿到的是绝对路径
        File dir = new File(Environment.getExternalStorageDirectory(), "norletia" + File.separator + "weike" + File.separator + weikeMo.id);
        dir.mkdirs();
        for (int i = 0; i < count; i++) {
            pdfPush.openPage(i);
            int pageWidth = pdfPush.getPageWidth(i);
            int pageHeight = pdfPush.getPageHeight(i);
            // Pages with no size are skipped and keep no background.
            if (pageWidth <= 0 || pageHeight <= 0) {
                continue;
            }
            // 整页等比放进白板并居中
            float fit = Math.min((float) boardWidth / pageWidth, (float) boardHeight / pageHeight);
            int width = Math.round(pageWidth * fit);
            int height = Math.round(pageHeight * fit);
            final ABCRecordImageModel model = new ABCRecordImageModel();
            model.pageIndex = i;
            // Offsets and size are computed in board pixels and converted to the manager's units
            // before being stored on the model.
            model.x = manager.pxToUnit((boardWidth - width) / 2f);
            model.y = manager.pxToUnit((boardHeight - height) / 2f);
            model.width = manager.pxToUnit(width);
            model.height = manager.pxToUnit(height);
            pdfPush.addRenderingTask(i, i, width, height, new RectF(0, 0, 1, 1), false, 0, false, true,
                    new File(dir, "pdf_" + i + ".jpg").getPath(), new OnBitmapLoadedListener() {
                        @Override
                        public void onBitmapLoadedComplete(String path) {
                            // A bitmap may arrive after onDestroy cleared loaded, and then it is
                            // dropped.
                            if (!loaded) {
                                return;
                            }
                            // Each page has its own final model, so a bitmap is attached to the
                            // page it was rendered for even when callbacks come back out of order.
                            model.local_url = path;
                            manager.addPDFImage(model);
                        }

                        @Override
                        public void onBitmapLoadedError(Exception e) {
                            e.printStackTrace();
                        }
                    });
        }
    }

    // ------------------------------------------------------------------ 笔

    private void showPenState(int state) {
        // Only state 1 shows as connected; any other value shows as disconnected.
        tvPenState.setText(state == 1 ? R.string.wb_pen_connected : R.string.wb_pen_disconnected);
    }

    /**
     * Registered in onCreate, before the board loads, so the label follows the pen at all times.
     */
    private final IPenStateChange penStateListener = new IPenStateChange() {
        @Override
        public void onStateChange(int state) {
            showPenState(state);
        }
    };

    /**
     * 笔迹坐标已在画板像素坐标内（PaperType 以画板大小摆放纸面）
     */
    private final IPenDataListener penDataListener = new IPenDataListener() {
        @Override
        public void onDataSet(PenEventType type, float x, float y, float pressure, int pageId) {
            // Events arriving before the board loads or after onDestroy are dropped because the
            // sketch may not exist.
            if (!loaded) {
                return;
            }
            // Down, move and up go to the sketch's single-finger handlers, so a pen stroke draws
            // like a touch stroke; hover only moves the pointer.
            switch (type) {
                case PEN_DOWN:
                    sketch.singleFingerDown(x, y, pressure, true);
                    break;
                case PEN_MOVE:
                    sketch.singleFingerMove(x, y, pressure, true);
                    break;
                case PEN_UP:
                    sketch.singleFingerUp(x, y, pressure, true);
                    break;
                case PEN_HOVER:
                    sketch.hover(x, y, 0);
                    break;
            }
        }

        @Override
        public void onResetTouchUp(int x, int y) {
            if (!loaded) {
                return;
            }
            // The sketch is redrawn at once after the reset.
            sketch.resetTouchUp(x, y);
            sketch.invalidate();
        }
    };

    private final IPenRegionListener penRegionListener = new IPenRegionListener() {
        @Override
        public void setPenRegion(float left, float top, float right, float bottom) {
            if (!loaded) {
                return;
            }
            // Forwards the pen's active region to the sketch once the board is loaded.
            sketch.setPenRegion(left, top, right, bottom, true);
        }
    };

    // ------------------------------------------------------------------ 生命周期

    @Override
    public void onBackPressed() {
        // A running segment is stopped before leaving; before loading nothing can be recording.
        if (loaded && recordView.isRecording()) {
            recordView.stopRecord();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Pen listeners are removed before the sketch is released; loaded is cleared before the
        // manager is released so late PDF or pen callbacks return early.
        super.onDestroy();
        colorMenu.dismiss();
        sizeMenu.dismiss();
        pen.removeListener(penStateListener);
        pen.removeListener(penDataListener);
        pen.removeListener(penRegionListener);
        pen.unregisterActivity(this);
        if (pdfPlugin != null) {
            pdfPlugin.release();
        }
        recordView.release();
        loaded = false;
        manager.release();
    }
}
