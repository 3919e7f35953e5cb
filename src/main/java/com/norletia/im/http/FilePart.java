/*
 * Holds a file to upload as a whole request body, plus an optional progress listener and the what
 * number passed back with each report. attachProgress sets both together; until it is called, what
 * is 0 and the listener is null.
 */
package com.norletia.im.http;

import java.io.File;

/**
 * 作为请求体上传的文件，可附带进度监听
 */
public class FilePart {
    private final File file;
    private int what;
    private ProgressListener progressListener;

    public FilePart(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public void attachProgress(int what, ProgressListener listener) {
        this.what = what;
        this.progressListener = listener;
    }

    public int getWhat() {
        return what;
    }

    public ProgressListener getProgressListener() {
        return progressListener;
    }
}
