/*
 * Runs file downloads on a fixed pool of backOff threads, created lazily by start or the first
 * add. add returns a Future whose get yields the destination file or throws the download's
 * IOException wrapped in an ExecutionException. Each download streams into the temp file and
 * renames it onto the destination only after the whole body is written. An interrupted download
 * therefore never leaves a partial destination, only a partial temp file.
 */
package com.norletia.im.http.download;

import com.norletia.im.http.rest.RequestDispatcher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载队列：backOff 个后台线程
 */
public class DownloadClient {
    private final int backOff;
    private ExecutorService executor;

    public DownloadClient(int backOff) {
        // A zero or negative count becomes a single thread.
        this.backOff = Math.max(1, backOff);
    }

    public synchronized void start() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(backOff);
        }
    }

    public Future<File> add(final DownloadRequest request) {
        start();
        return executor.submit(new Callable<File>() {
            @Override
            public File call() throws IOException {
                return download(request);
            }
        });
    }

    private static File download(DownloadRequest request) throws IOException {
        File dest = request.getDestFile();
        // An existing destination file is returned without any network call unless the request
        // asks for the old file to be deleted.
        if (dest.exists()) {
            if (!request.isDeleteOld()) {
                return dest;
            }
            dest.delete();
        }
        File tmp = request.getTmpFile();
        if (tmp.getParentFile() != null) {
            tmp.getParentFile().mkdirs();
        }
        // Resumes only when range and resume are both set and a temp file exists. For example, a
        // 4096-byte temp file gives start 4096 and the header "bytes=4096-".
        long start = request.isRange() && request.isResume() && tmp.exists() ? tmp.length() : 0;
        Request.Builder builder = new Request.Builder().url(request.url()).method(request.getMethod().name(), null);
        if (start > 0) {
            builder.header("Range", "bytes=" + start + "-");
        }
        // Uses the same shared client as REST requests, so its timeouts and cookie store also
        // apply to downloads.
        Response response = RequestDispatcher.INSTANCE.client().newCall(builder.build()).execute();
        try {
            // Any non-2xx status or missing body throws, and the temp file is kept for a later
            // resume.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("download failed: " + response.code());
            }
            // Bytes are appended only when a range was requested and the server answered 206
            // Partial Content. If the server ignores Range and sends 200 with the full body, the
            // temp file is rewritten from the start, so data is not duplicated.
            boolean append = start > 0 && response.code() == 206;
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(tmp, append);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            response.close();
        }
        // The rename happens only after the stream is fully written and closed. If it fails, the
        // temp file stays in place and the caller gets an IOException.
        if (!tmp.renameTo(dest)) {
            throw new IOException("rename failed: " + dest);
        }
        return dest;
    }
}
