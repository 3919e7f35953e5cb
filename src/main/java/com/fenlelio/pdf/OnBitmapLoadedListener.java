/*
 * Reports the outcome of saving a rendered page image: its path, or the exception.
 */
package com.fenlelio.pdf;

/**
 * PDF 页渲染图保存结果
 */
public interface OnBitmapLoadedListener {
    /**
     * @param path 保存的图片的绝对路径
     */
    void onBitmapLoadedComplete(String path);

    void onBitmapLoadedError(Exception e);
}
