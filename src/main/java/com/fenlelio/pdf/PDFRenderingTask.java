/*
 * Runs one background loop that turns queued tile requests into bitmaps of a PDF page region and
 * writes them out as JPEG files. addRenderingTask appends a request to a shared list and wakes the
 * loop. doInBackground takes the head request and renders it through PdfiumCore. Only if the
 * request is still queued does the loop remove it and publish the bitmap, which onProgressUpdate
 * saves on the UI thread before notifying the listener. The list's monitor is both the lock and
 * the wait/notify signal, and removeAllTasks plus cancel(true) stop the work.
 */
package com.fenlelio.pdf;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.util.Log;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@TargetApi(3)
public class PDFRenderingTask extends AsyncTask<Void, PDFPagePart, Void> {

    /**
     * Every access holds this list's monitor, and the idle loop waits on the same object.
     */
    private final List<RenderingTask> tasks = new ArrayList<>();
    private PdfiumCore pdfiumCore;
    private PdfDocument pdfDocument;
    /**
     * Scratch objects overwritten by updateMatrix for each render; only the loop thread touches
     * them.
     */
    private RectF pageRect = new RectF();
    private Rect clipRect = new Rect();
    private Matrix matrix = new Matrix();

    public PDFRenderingTask(PdfiumCore pdfiumCore, PdfDocument pdfDocument) {
        this.pdfiumCore = pdfiumCore;
        this.pdfDocument = pdfDocument;
    }

    public void addRenderingTask(int pageNumber, int renderId, float width, float height, RectF bounds, boolean cropped, int rotation, boolean isBitmap, boolean annotate, String savePath, OnBitmapLoadedListener bitmapLoadedListener) {
        RenderingTask task = new RenderingTask(width, height, bounds, pageNumber, renderId, cropped, rotation, isBitmap, annotate, savePath, bitmapLoadedListener);
        synchronized (tasks) {
            tasks.add(task);
        }
        // Wakes the loop if it is blocked in waitForTask.
        wakeUp();
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Void doInBackground(Void... voids) {
        Log.d("zc","doInBackground");
        while (!isCancelled()) {
            while (true) {
                RenderingTask renderingTask = null;
                boolean empty;
                synchronized (tasks) {
                    empty = tasks.isEmpty();
                    if (!empty) {
                        // The task is only peeked here, so a removeAllTasks call during rendering
                        // can still stop its delivery.
                        renderingTask = tasks.get(0);
                    }
                }
                if (empty) {
                    // wait for a new task, then re-check cancellation
                    if (waitForTask() && !isCancelled()) {
                        // This break leaves only the inner loop; the outer loop checks isCancelled
                        // again before taking more work.
                        break;
                    }
                    // Reached when the wait was interrupted, as cancel(true) does, or when the
                    // task was cancelled while waiting; either way the loop ends.
                    return null;
                }
                if (renderingTask != null) {
                    PDFPagePart part = renderTask(renderingTask);
                    boolean removed;
                    synchronized (tasks) {
                        // remove returns false when removeAllTasks cleared the list while this
                        // task was rendering.
                        removed = tasks.remove(renderingTask);
                    }
                    if (removed) {
                        publishProgress(part); //ui 线程  回调上部
                    } else {
                        // This bitmap will never be saved, so its memory is freed here.
                        part.getRenderedBitmap().recycle();
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(PDFPagePart... values) {
        savePageParts(values);
    }


    protected void savePageParts(PDFPagePart... pageParts) {//主线程执行
        Log.d("zc","onProgressUpdate");
        // Only the first part is handled; the loop publishes exactly one part per call.
        Bitmap bitmap = pageParts[0].getRenderedBitmap();
        String cacheFile = pageParts[0].getCacheFile();
        File file = new File(cacheFile);
        FileOutputStream outputStream;
        OnBitmapLoadedListener listener = pageParts[0].getBitmapLoadListener();
        // A null bitmap produces neither a file nor a listener callback.
        if (bitmap != null) {
            try {
                outputStream = new FileOutputStream(file);
                // JPEG at quality 100; any alpha kept in an ARGB bitmap is lost in this format.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
                if (listener != null) {
                    listener.onBitmapLoadedComplete(file.getAbsolutePath());
                }
            } catch (Exception e) {
                if (listener != null) {
                    listener.onBitmapLoadedError(e);
                }
                e.printStackTrace();
            }
        }
    }

    private boolean waitForTask() {
        try {
            synchronized (tasks) {
                // The emptiness check is repeated under the lock so that a task added just before
                // this point is not slept through; wait() releases the lock until notify arrives.
                if (tasks.isEmpty()) tasks.wait();
            }
            return true;
        } catch (InterruptedException e) {
            // An interruption, as from cancel(true), tells the caller to stop the loop.
            return false;
        }
    }

    private PDFPagePart renderTask(RenderingTask task) {
        // The requested output size is rounded to whole pixels, e.g. 499.6 becomes 500.
        int w = Math.round(task.width); //获取图片最终宽  高
        int h = Math.round(task.height);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        updateMatrix(w, h, task.bounds);
        // Pdfium draws the whole page at the clip size and offset, so only the part that falls
        // inside the bitmap remains.
        pdfiumCore.renderPageBitmap(pdfDocument, bitmap, task.pageIndex,
                clipRect.left, clipRect.top, clipRect.width(),
                clipRect.height(), task.renderAnnotations);
        // Copying to RGB_565 halves the memory per pixel, and the ARGB original is recycled
        // straight after.
        if (!task.keepAlpha) {
            Bitmap tmp = bitmap;
            bitmap = bitmap.copy(Bitmap.Config.RGB_565, false);
            tmp.recycle();
        }
        return new PDFPagePart(task.pageNumber, task.pageIndex, bitmap, task.width, task.height,
                task.bounds, task.cropped, task.rotation, task.cacheFile, task.bitmapLoadListener);
    }

    /**
     * bounds is a fraction of the page, 0 to 1 on each axis. For w=500, h=400 and bounds (0.5, 0,
     * 1, 0.5), the matrix translates by (-250, 0) and scales by 2 and 2. The rectangle
     * (0,0,500,400) then maps to (-500,0,500,800), so the page is drawn at 1000x800 with offset
     * -500, leaving its top-right quarter in the bitmap.
     */
    private void updateMatrix(int w, int h, RectF bounds) {
        // Reset is needed because the matrix persists between tasks, and the post operations would
        // otherwise build on the previous transform.
        matrix.reset();
        matrix.postTranslate(-bounds.left * w, -bounds.top * h);
        matrix.postScale(1 / bounds.width(), 1 / bounds.height());
        pageRect.set(0, 0, w, h);
        matrix.mapRect(pageRect);
        pageRect.round(clipRect);
    }

    public void removeAllTasks() {
        synchronized (tasks) {
            tasks.clear();
        }
    }

    public void wakeUp() {
        synchronized (tasks) {
            // notify wakes a single waiter, which is enough because only the render loop waits.
            tasks.notify();
        }
    }

    /**
     * One queued request; bounds is stored by reference, so changing that RectF before rendering
     * changes the output.
     */
    private class RenderingTask {

        /**
         * Receives the renderId passed to addRenderingTask, and renderTask uses it as the page
         * index to render.
         */
        int pageIndex; //渲染id
        int rotation;
        float width;
        float height;
        /**
         * Receives the pageNumber passed to addRenderingTask; it is only copied into the
         * PDFPagePart.
         */
        int pageNumber;
        RectF bounds; //渲染页上所占矩形框
        String cacheFile;
        boolean keepAlpha; //true argb ,false rgb565
        boolean cropped; //是否裁剪图片
        boolean renderAnnotations;
        OnBitmapLoadedListener bitmapLoadListener;


        public RenderingTask(float width, float height, RectF bounds, int pageIndex, int pageNumber, boolean cropped, int rotation, boolean keepAlpha, boolean addAnn, String cacheFile, OnBitmapLoadedListener bitmapLoadListener) {
            this.pageIndex = pageNumber;
            this.width = width;
            this.height = height;
            this.bounds = bounds;
            this.pageNumber = pageIndex;
            this.cropped = cropped;
            this.rotation = rotation;
            this.keepAlpha = keepAlpha;
            this.renderAnnotations = addAnn;
            this.cacheFile = cacheFile;
            this.bitmapLoadListener = bitmapLoadListener;
        }
    }

}
