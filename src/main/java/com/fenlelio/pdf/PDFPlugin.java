/*
 * Wraps PdfiumCore behind the ABCBasePDFPush interface so a caller can open a local PDF, query
 * page sizes and request rendered image tiles. The calls must come in order. init() creates the
 * PdfiumCore. decodePdf() then loads the document on a background AsyncTask. Page queries and
 * addRenderingTask only do anything after the callback's onLoadPDFComplete, because the document
 * and the rendering loop are set only in the load-complete listener. release() cancels both
 * background tasks and closes the document.
 */
package com.fenlelio.pdf;

import android.content.Context;
import android.graphics.RectF;
import android.os.AsyncTask;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

public class PDFPlugin extends ABCBasePDFPush {
    private Context context;
    private PdfiumCore pdfiumCore;
    private PdfDocument document;
    /**
     * Kept so release() can cancel a decode that is still running.
     */
    private PDFDecodeTask decodeTask;
    /**
     * Background render loop, created only once a document has loaded; while it is null, render
     * requests are ignored.
     */
    private PDFRenderingTask renderingTask;

    public PDFPlugin(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void init() {
        // Must run before decodePdf, which passes this instance to the decode task, and before any
        // page query.
        pdfiumCore = new PdfiumCore(context);
    }

    @Override
    public int getPageCount() {
        // Returns 0 until a document has loaded, and again after release() clears it.
        if(document!=null){
            return pdfiumCore.getPageCount(document);
        }else {
            return 0;
        }
    }

    /**
     * pdf解码
     *
     * @param pdfPath  pdf本地保存绝对路径
     * @param password pdf打开密码（未使用，始终以空密码打开）
     * @param callback 解码回调 通知上层pdf解码完成
     */
    @Override
    public void decodePdf(String pdfPath, String password, ABCResultPDFCallBack callback) {
        PDFDecodeTask.OnPDFloadCompeleteListener listener = new PDFDecodeTask.OnPDFloadCompeleteListener() {
            @Override
            public void loadComplete(PdfDocument pdfDocument) {
                // The document and render loop are set before the caller is notified, so the
                // caller can request pages and tiles from inside onLoadPDFComplete.
                document = pdfDocument;
                renderingTask = new PDFRenderingTask(pdfiumCore, document);
                // The loop runs on the shared thread pool and blocks while idle, so it keeps
                // running until release() cancels it.
                renderingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                callback.onLoadPDFComplete(PDFPlugin.this);

            }

            @Override
            public void loadError(Throwable t) {
                if (t != null) {
                    t.printStackTrace();
                }
                callback.onLoadError(t);
            }
        };

        decodeTask = new PDFDecodeTask(pdfPath, "", pdfiumCore, context, listener);
        decodeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 释放所有资源
     */
    @Override
    public void release() {
        if (decodeTask != null) {
            // cancel(true) also interrupts the task's thread if it is running.
            decodeTask.cancel(true);
        }
        if (renderingTask != null) {
            // Clearing the list first matters: a tile that finishes rendering afterwards fails to
            // be removed from the list, so it is recycled rather than saved.
            renderingTask.removeAllTasks();
            // Interrupting a loop that is blocked in wait() makes it return and end.
            renderingTask.cancel(true);
        }
        if (pdfiumCore != null && document != null) {
            pdfiumCore.closeDocument(document);
        }

        // With document null, the page queries return 0 and a second release() skips
        // closeDocument.
        document = null;
        context = null;
    }

    /**
     * 打开当前页pdf资源
     *
     * @param page 页数
     */
    @Override
    public void openPage(int page) {
        if (pdfiumCore != null && document != null) {
            pdfiumCore.openPage(document, page);
        }
    }

    /**
     * 当前页pdf渲染宽度
     *
     * @param page 页数
     * @return 当前页pdf渲染宽度
     */
    @Override
    public int getPageWidth(int page) {
        if (pdfiumCore != null && document != null) {
            return pdfiumCore.getPageWidth(document, page);
        } else {
            return 0;
        }
    }

    /**
     * 当前页pdf渲染高度
     *
     * @param page 页数
     * @return 当前页pdf渲染高度
     */
    @Override
    public int getPageHeight(int page) {
        if (pdfiumCore != null && document != null) {
            return pdfiumCore.getPageHeight(document, page);
        } else {
            return 0;
        }
    }

    /**
     * 添加pdf某一页某一块渲染任务
     *
     * @param renderId         渲染id（同时作为渲染页）
     * @param page             页数（未使用）
     * @param width            图片总宽度
     * @param height           图片总高度
     * @param rectF            需要截取的所在页面的矩形区域
     * @param cropped          是否截取
     * @param rotate           渲染类型
     * @param keepAlpha        true argb ,false rgb565
     * @param annotation       是否渲染注释
     * @param savePath         pdf渲染图保存路径（本地绝对路径）
     * @param bitmapLoadedListener 图片保存成功 回调
     */
    @Override
    public void addRenderingTask(int renderId, int page, int width, int height, RectF rectF, boolean cropped, int rotate, boolean keepAlpha, boolean annotation, String savePath, final OnBitmapLoadedListener bitmapLoadedListener) {
        if (renderingTask != null) {
            // Before a document has loaded, renderingTask is null, so the request is dropped and
            // the listener is never called.
            renderingTask.addRenderingTask(renderId, renderId, width, height, rectF, cropped, rotate, keepAlpha, annotation, savePath, bitmapLoadedListener);
        }
    }
}
