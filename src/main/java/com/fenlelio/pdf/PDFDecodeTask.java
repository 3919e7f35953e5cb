/*
 * Loads a PDF off the main thread. doInBackground reads the whole file into memory, opens it with
 * PdfiumCore and keeps the document in a field; onPostExecute then hands either that document or
 * the caught Throwable to the listener. Cancelling clears the listener and context, so no result
 * is delivered afterwards.
 */
package com.fenlelio.pdf;

import android.content.Context;
import android.os.AsyncTask;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 在后台读入并解码 PDF 文件，完成后在主线程回调
 */
public class PDFDecodeTask extends AsyncTask<Void, Void, Throwable> {

    public interface OnPDFloadCompeleteListener {
        void loadComplete(PdfDocument pdfDocument);

        void loadError(Throwable t);
    }

    private String path;
    private String password;
    private PdfiumCore pdfiumCore;
    private Context context;
    private OnPDFloadCompeleteListener listener;
    private PdfDocument pdfDocument;

    public PDFDecodeTask(String path, String password, PdfiumCore pdfiumCore, Context context, OnPDFloadCompeleteListener listener) {
        this.path = path;
        this.password = password;
        this.pdfiumCore = pdfiumCore;
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected Throwable doInBackground(Void... voids) {
        try {
            // The whole file is buffered into a byte array before Pdfium sees it, so memory use
            // grows with the file's size.
            InputStream in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                in.close();
            }
            pdfDocument = pdfiumCore.newDocument(out.toByteArray(), password);
            // A null result signals success to onPostExecute.
            return null;
        } catch (Throwable t) {
            // Any Throwable from reading or from newDocument is returned rather than thrown, so it
            // is reported on the main thread.
            return t;
        }
    }

    @Override
    protected void onPostExecute(Throwable t) {
        // A null listener, such as one cleared by onCancelled, means the result is simply dropped.
        if (listener == null) {
            return;
        }
        if (t != null) {
            listener.loadError(t);
        } else {
            listener.loadComplete(pdfDocument);
        }
    }

    @Override
    protected void onCancelled() {
        listener = null;
        context = null;
    }
}
