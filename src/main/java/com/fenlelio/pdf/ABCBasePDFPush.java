/*
 * Abstract contract for a PDF back end. decodePdf loads a file and reports through
 * ABCResultPDFCallBack; after that, page count and page sizes can be read. addRenderingTask
 * renders a region of a page to savePath and reports the saved path or the error through
 * OnBitmapLoadedListener.
 */
package com.fenlelio.pdf;

import android.content.Context;
import android.graphics.RectF;

/**
 * PDF 插件的基类：解码文档、取页数与页面尺寸、把某页渲染成图片保存
 */
public abstract class ABCBasePDFPush {

    /**
     * The base constructor does nothing with context; subclasses keep it themselves if they need
     * it.
     */
    public ABCBasePDFPush(Context context) {
    }

    public abstract void init();

    public abstract int getPageCount();

    public abstract void decodePdf(String pdfPath, String password, ABCResultPDFCallBack callback);

    public abstract void release();

    public abstract void openPage(int page);

    public abstract int getPageWidth(int page);

    public abstract int getPageHeight(int page);

    public abstract void addRenderingTask(int renderId, int page, int width, int height, RectF rectF, boolean cropped,
                                          int rotate, boolean keepAlpha, boolean annotation, String savePath,
                                          OnBitmapLoadedListener bitmapLoadedListener);
}
