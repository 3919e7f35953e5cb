/*
 * Receives the outcome of decodePdf: the ready back end, or the failure.
 */
package com.fenlelio.pdf;

/**
 * PDF 解码结果
 */
public interface ABCResultPDFCallBack {
    /**
     * 解码完成，可以取页数、页面尺寸并添加渲染任务
     */
    void onLoadPDFComplete(ABCBasePDFPush pdfPush);

    void onLoadError(Throwable t);
}
