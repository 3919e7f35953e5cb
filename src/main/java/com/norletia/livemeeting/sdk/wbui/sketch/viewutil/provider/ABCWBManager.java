/*
 * Drives the whiteboard view (ABCRecordSketch). It holds the page list and current index, sets the
 * view's paint for the chosen pen, and rebuilds the view on a page change or undo. It also keeps a
 * timeline of encoded commands that can be written to a file. initManager must run first, since it
 * stores the sketch, computes scale and registers itself as the sketch's controller, and almost
 * every other method dereferences sketch. Finished commands come in from the sketch through
 * sendWBMsg, while page switches replay stored elements back into the sketch through
 * redrawCurrentPage and drawElement.
 */
package com.norletia.livemeeting.sdk.wbui.sketch.viewutil.provider;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;

import com.norletia.livemeeting.sdk.ABCRecordImageModel;
import com.norletia.livemeeting.sdk.WbProto3Jksdk;
import com.norletia.livemeeting.sdk.wbui.sketch.ABCRecordConstants;
import com.norletia.livemeeting.sdk.wbui.sketch.viewutil.ABCBitmapTexture;
import com.norletia.livemeeting.sdk.wbui.sketch.viewutil.ABCLineStroke20;
import com.norletia.livemeeting.sdk.wbui.sketch.viewutil.ABCRecordPage20;
import com.norletia.livemeeting.sdk.wbui.sketch.viewutil.ABCRecordSketch;
import com.norletia.livemeeting.sdk.wbui.sketch.viewutil.UserPage;
import com.norletia.util.ABCBitmapUtil;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 白板管理：页面、笔（颜色、粗细、橡皮）、撤销、PDF 背景、截图，以及笔画命令的时间轴。
 * 笔画坐标以白板单位保存：纸面宽 STANDARD_WIDTH（横屏为 STANDARD_HEIGHT）个单位铺满画板宽度，
 * scale 为每个单位对应的 dip 数。
 */
public class ABCWBManager {

    /**
     * 调色板，下标即 ABCRecordConstants.POS_BLACK ~ POS_YELLOW
     */
    private static final int[] COLORS = {
            Color.BLACK,
            ABCRecordConstants.androidPCTRed,
            ABCRecordConstants.androidPCTBlue,
            ABCRecordConstants.androidPCTGreen,
            ABCRecordConstants.androidPCTYellow
    };

    /**
     * 笔宽（dip），下标即 ABCRecordConstants.POS_THIN ~ POS_THICK
     */
    private static final float[] WIDTHS = {
            ABCRecordConstants.DEFAULT_STROKE_WIDTH,
            ABCRecordConstants.DEFAULT_STROKE_WIDTH * 2,
            ABCRecordConstants.DEFAULT_STROKE_WIDTH * 3
    };

    /**
     * 撤销窗口：最近这么多个元素可逐个撤销，更早的已画进撤销底图
     */
    private static final int UNDO_WINDOW = 10;

    /**
     * The number of dip per board unit; set in initManager and divided out by pxToUnit.
     */
    public float scale = 1f;
    public boolean initPortrait = true;
    /**
     * Ink alpha from 0 to 255, applied to pens other than the eraser and to replayed strokes.
     */
    public int mInkDensity = 255;
    /**
     * The wall-clock start in ms; timeline times are offsets from it, and initManager resets it.
     */
    public long recTime;
    public WbProto3Jksdk.WLBezierSegment.PenType penType = WbProto3Jksdk.WLBezierSegment.PenType.INKPEN;

    private ABCRecordSketch sketch;
    private OnWBUIListener listener;
    private final UserPage userPage = new UserPage();
    private int curColor = Color.BLACK;
    private float strokeWidth = ABCRecordConstants.DEFAULT_STROKE_WIDTH;
    private boolean enabled = false;
    private boolean pdfMode = false;
    private String dir;
    private String weikeId;
    /**
     * Reused for every replayed segment; drawElement sets its mode, filter and width again for
     * each segment.
     */
    private final Paint replayPaint = new Paint();

    /**
     * 时间轴：每条命令依次记为 相对 recTime 的毫秒、页号、长度、命令字节
     */
    private final ArrayList<TimedCommand> timeline = new ArrayList<TimedCommand>();

    /**
     * time holds int milliseconds since recTime, which covers roughly 24.8 days before
     * overflowing.
     */
    private static class TimedCommand {
        final int time;
        final int pageId;
        final byte[] data;

        TimedCommand(int time, int pageId, byte[] data) {
            this.time = time;
            this.pageId = pageId;
            this.data = data;
        }
    }

    /**
     * 画板尺寸确定后调用：算出比例，建第一页，套用当前的笔
     *
     * @param screenWidth  画板宽（像素）
     * @param screenHeight 画板高（像素）
     * @param dir          本节微课的保存目录，以分隔符结尾
     */
    public void initManager(int screenWidth, int screenHeight, ABCRecordSketch sketch, String dir,
                            String weikeId, OnWBUIListener listener) {
        this.sketch = sketch;
        this.dir = dir;
        this.weikeId = weikeId;
        this.listener = listener;
        // A square board counts as portrait. The standard is the paper's width in portrait and its
        // height in landscape, so the board's width always maps to the paper side lying across it.
        initPortrait = screenHeight >= screenWidth;
        float standard = initPortrait ? ABCRecordConstants.STANDARD_WIDTH : ABCRecordConstants.STANDARD_HEIGHT;
        // For example, a width of 360 dip against a standard of 720 units gives a scale of 0.5 dip
        // per unit.
        scale = ABCBitmapUtil.px2dip(sketch.getContext(), screenWidth) / standard;
        recTime = System.currentTimeMillis();
        // Pages survive a second call, since only an empty list gets a first page; the index goes
        // back to 0 either way.
        if (userPage.getPages().isEmpty()) {
            userPage.getPages().add(new ABCRecordPage20());
        }
        userPage.setIndex(0);
        // The controller and pen are set before enabled turns true and before the listener hears
        // about the page.
        sketch.setController(this);
        applyPen();
        enabled = true;
        notifyPageChanged();
    }

    public boolean isEnabled() {
        return enabled;
    }

    // ------------------------------------------------------------------ 笔

    /**
     * @param pos ABCRecordConstants.POS_BLACK ~ POS_YELLOW；选颜色即回到普通笔
     */
    public void setPenColor(int pos) {
        // Out-of-range positions are ignored and leave the pen type unchanged, so an eraser stays
        // an eraser.
        if (pos < 0 || pos >= COLORS.length) {
            return;
        }
        curColor = COLORS[pos];
        penType = WbProto3Jksdk.WLBezierSegment.PenType.INKPEN;
        applyPen();
    }

    /**
     * @param pos ABCRecordConstants.POS_THIN ~ POS_THICK；选粗细即回到普通笔
     */
    public void setPenSize(int pos) {
        if (pos < 0 || pos >= WIDTHS.length) {
            return;
        }
        strokeWidth = WIDTHS[pos];
        penType = WbProto3Jksdk.WLBezierSegment.PenType.INKPEN;
        applyPen();
    }

    public void setEraser() {
        penType = WbProto3Jksdk.WLBezierSegment.PenType.ERASER;
        applyPen();
    }

    public boolean isEraser() {
        return penType == WbProto3Jksdk.WLBezierSegment.PenType.ERASER;
    }

    /**
     * 橡皮擦的笔画颜色记为 0
     */
    public int getCurColor() {
        return isEraser() ? 0 : curColor;
    }

    public float getStrokeWidth() {
        return isEraser() ? ABCRecordConstants.DEFAULT_STROKE_WIDTH_ERASER : strokeWidth;
    }

    /**
     * 把当前的笔套到画板的画笔上：橡皮以 DST_OUT 擦去笔画层，其他笔以 SRC_ATOP 把笔刷图染成当前颜色
     */
    private void applyPen() {
        if (sketch == null) {
            return;
        }
        if (isEraser()) {
            // Black is opaque, so DST_OUT clears the stroke layer completely under the stroke; the
            // ink alpha is not applied to the eraser.
            sketch.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            sketch.setColorFilter(null);
            sketch.setColor(Color.BLACK);
        } else {
            sketch.setXfermode(null);
            sketch.setColor(curColor);
            sketch.setColorFilter(new PorterDuffColorFilter(curColor, PorterDuff.Mode.SRC_ATOP));
            sketch.setPaintAlpha(mInkDensity);
        }
    }

    // ------------------------------------------------------------------ 页

    public ABCRecordPage20 getCurrentPage() {
        return userPage.getPage(userPage.getIndex());
    }

    public int getCurrentIdx() {
        return userPage.getIndex();
    }

    public int getPageCount() {
        return userPage.getPages().size();
    }

    public void addElement(Object element) {
        getCurrentPage().addElement(element);
    }

    /**
     * 在最后加一页并切过去；已达 MAX_TOTAL_PAGE 时返回 false
     */
    public boolean addPage() {
        if (getPageCount() >= ABCRecordConstants.MAX_TOTAL_PAGE) {
            return false;
        }
        userPage.getPages().add(new ABCRecordPage20());
        doChangeScreen(getPageCount() - 1);
        return true;
    }

    /**
     * 补足页数（加载 PDF 时每页一张背景）
     */
    public void ensurePageCount(int count) {
        boolean added = false;
        // Stops at MAX_TOTAL_PAGE even when count is larger, so callers must still check that the
        // page they want exists.
        while (getPageCount() < count && getPageCount() < ABCRecordConstants.MAX_TOTAL_PAGE) {
            userPage.getPages().add(new ABCRecordPage20());
            added = true;
        }
        // The listener is told only when a page was actually added; the current index does not
        // move.
        if (added) {
            notifyPageChanged();
        }
    }

    /**
     * 切到第 page 页并重画：页上元素中最近 UNDO_WINDOW 个之前的先画进撤销底图，其余重放到笔画层，再铺背景
     */
    public boolean doChangeScreen(int page) {
        if (page < 0 || page >= getPageCount()) {
            return false;
        }
        userPage.setIndex(page);
        redrawCurrentPage();
        notifyPageChanged();
        return true;
    }

    private void redrawCurrentPage() {
        ABCRecordPage20 page = getCurrentPage();
        ArrayList<Object> dl = page.getElements();
        // For example, with 14 elements the first 4 are baked and the last 10 replayed, giving
        // undoCount 10. With 6 elements nothing is baked and undoCount is 6.
        int replay = Math.min(dl.size(), UNDO_WINDOW);
        int baked = dl.size() - replay;

        sketch.clearUndoDrawing();
        if (baked > 0) {
            // Baked elements are drawn into a bitmap the size of the sketch and passed to
            // loadBitmap as the undo base, which is why they can no longer be undone one by one.
            Bitmap bitmap = Bitmap.createBitmap(sketch.getSketchWidth(), sketch.getSketchHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            for (int i = 0; i < baked; i++) {
                drawElement(dl.get(i), canvas);
            }
            sketch.loadBitmap(bitmap);
            bitmap.recycle();
        }
        sketch.undoCount = replay;
        // The sketch gets the full list, and undoCount tells it how many elements at the end are
        // still live. The backgrounds are then cleared and redrawn from the page's textures.
        sketch.restoreUndoCanvas(dl);

        sketch.clearPDF();
        for (ABCBitmapTexture texture : page.getBitmapStrokes()) {
            sketch.drawPdf(texture);
        }
    }

    /**
     * 与画板重放笔画的方式相同：颜色 0 为橡皮擦
     */
    private void drawElement(Object element, Canvas canvas) {
        if (element instanceof ABCLineStroke20) {
            for (WbProto3Jksdk.WLBezierSegment sg : ((ABCLineStroke20) element).getSegments()) {
                int color = sg.getColor();
                // This follows the same rule as applyPen: color 0 erases with DST_OUT, and any
                // other color tints the brush with SRC_ATOP at mInkDensity.
                if (color == 0) {
                    replayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                    replayPaint.setColorFilter(null);
                    replayPaint.setColor(Color.BLACK);
                } else {
                    replayPaint.setXfermode(null);
                    replayPaint.setAlpha(mInkDensity);
                    replayPaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
                }
                replayPaint.setStrokeWidth(sg.getSize());
                sketch.drawPath(sg, scale, initPortrait, false, true, canvas, replayPaint);
            }
        } else if (element instanceof ABCBitmapTexture) {
            sketch.drawPhotoImage((ABCBitmapTexture) element, canvas);
        }
    }

    /**
     * 撤销当前页最后一个元素；只能撤销撤销窗口内的元素
     */
    public boolean undo() {
        ArrayList<Object> dl = getCurrentPage().getElements();
        // Once undoCount reaches 0, baked elements still on the page can't be removed here. A
        // later page switch counts them into the window again, e.g. 4 remaining elements become
        // undoable.
        if (sketch.undoCount <= 0 || dl.isEmpty()) {
            return false;
        }
        // The element is dropped from the page first, then the sketch redraws from the shortened
        // list.
        dl.remove(dl.size() - 1);
        sketch.undoCount--;
        sketch.restoreUndoCanvas(dl);
        return true;
    }

    /**
     * 清掉当前页的笔画，背景保留
     */
    public void clearCurrentScreen() {
        getCurrentPage().reset();
        // Both layers and the undo counter are cleared, so undo can't reach elements from before
        // the clear.
        sketch.undoCount = 0;
        sketch.clearUndoDrawing();
        sketch.clearDrawing();
    }

    public boolean isPageEdited(int page) {
        ABCRecordPage20 p = userPage.getPage(page);
        // Backgrounds count as edits, so a page holding only a PDF image is reported as edited.
        return p != null && (!p.getElements().isEmpty() || !p.getBitmapStrokes().isEmpty());
    }

    // ------------------------------------------------------------------ PDF 背景

    /**
     * 把一页 PDF 图作为 image.pageIndex 页的背景，页数不够时补页
     */
    public boolean addPDFImage(ABCRecordImageModel image) {
        // Index pageIndex needs pageIndex + 1 pages. When getPage still gives null, the method
        // returns false before pdfMode is set.
        ensurePageCount(image.pageIndex + 1);
        ABCRecordPage20 page = userPage.getPage(image.pageIndex);
        if (page == null) {
            return false;
        }
        ABCBitmapTexture texture = new ABCBitmapTexture(image);
        page.addBitmapStroke(texture);
        pdfMode = true;
        // Only the visible page is drawn now; other pages show their texture when doChangeScreen
        // replays them.
        if (image.pageIndex == getCurrentIdx()) {
            sketch.drawPdf(texture);
        }
        return true;
    }

    /**
     * 去掉所有页的背景
     */
    public boolean clearBgPics() {
        for (ABCRecordPage20 page : userPage.getPages()) {
            page.clearBitmaps();
        }
        pdfMode = false;
        sketch.clearPDF();
        return true;
    }

    public boolean isPDFMode() {
        return pdfMode;
    }

    /**
     * 像素换成白板单位
     */
    public float pxToUnit(float px) {
        // This is the inverse of scale; e.g. 90 px at density 3 is 30 dip, which at scale 0.5 is
        // 60 units.
        return ABCBitmapUtil.px2dip(sketch.getContext(), px) / scale;
    }

    // ------------------------------------------------------------------ 截图与时间轴

    /**
     * 当前页画面（白底、背景、笔画）存为图片，扩展名为 .png 时存 PNG，否则存 JPEG
     */
    public boolean getScreenShot(String path) {
        Bitmap bitmap = Bitmap.createBitmap(sketch.getSketchWidth(), sketch.getSketchHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        boolean showPenIcon = sketch.showPenIcon;
        // The pen icon is hidden only while drawing into the bitmap and then restored, so the
        // picture holds no cursor.
        sketch.showPenIcon = false;
        sketch.draw(canvas);
        sketch.showPenIcon = showPenIcon;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            Bitmap.CompressFormat format = path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            // The quality of 90 is used by JPEG; PNG is lossless and ignores it.
            bitmap.compress(format, 90, out);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 收下画板发出的白板命令，按时间记入时间轴
     */
    public void sendWBMsg(WbProto3Jksdk.WLCommand command, int pageId) {
        // The offset is taken when the command arrives here.
        int time = (int) (System.currentTimeMillis() - recTime);
        // Uses the same lock as saveTimeline, so a save never reads the list while an entry is
        // being added.
        synchronized (timeline) {
            timeline.add(new TimedCommand(time, pageId, command.toByteArray()));
        }
    }

    /**
     * 时间轴写到 保存目录/微课id.wb，返回文件路径，失败返回 null
     */
    public String saveTimeline() {
        // Plain concatenation, so a dir without its trailing separator produces a file name
        // prefixed with the folder's name.
        String path = dir + weikeId + ".wb";
        DataOutputStream out = null;
        try {
            out = new DataOutputStream(new FileOutputStream(path));
            synchronized (timeline) {
                for (TimedCommand command : timeline) {
                    // Each record is three big-endian ints followed by the bytes, e.g. a 20-byte
                    // command takes 32 bytes. A reader needs the length to find the next record.
                    out.writeInt(command.time);
                    out.writeInt(command.pageId);
                    out.writeInt(command.data.length);
                    out.write(command.data);
                }
            }
            out.flush();
            return path;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void notifyPageChanged() {
        if (listener != null) {
            listener.onPageChanged(getCurrentIdx(), getPageCount());
        }
    }

    public void release() {
        // enabled and listener are cleared first, so no page notification goes out while the
        // sketch is being released.
        enabled = false;
        listener = null;
        if (sketch != null) {
            sketch.release();
        }
    }
}
