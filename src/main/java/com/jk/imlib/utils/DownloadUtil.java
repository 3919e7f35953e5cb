/*
 * Downloads a URL asynchronously into a directory. The bytes are first streamed to a temporary
 * file with a ".download" suffix, which is then renamed to the last path segment of the URL. One
 * shared OkHttpClient serves every call through the lazily created singleton. The listener
 * receives percent progress during the copy and exactly one of success or failure at the end.
 */
package com.jk.imlib.utils;

import com.ralvonia.bj.network.core.LocalServerInterceptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载，保存为 saveDir 下以地址最后一段命名的文件。回调在下载线程。
 */
public class DownloadUtil {
    /**
     * Created on first get(); synchronized access ensures only one client is built.
     */
    private static DownloadUtil instance;
    private final OkHttpClient client;

    public interface OnDownloadListener {
        void onDownloadSuccess();

        void onDownloading(int progress);

        void onDownloadFailed();
    }

    public static synchronized DownloadUtil get() {
        if (instance == null) {
            instance = new DownloadUtil();
        }
        return instance;
    }

    private DownloadUtil() {
        // The interceptor is applied to every request made through this client.
        client = new OkHttpClient.Builder().addInterceptor(new LocalServerInterceptor()).build();
    }

    /**
     * 地址最后一个 “/” 之后的部分
     */
    public String getNameFromUrl(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures, including cancellations, arrive here without creating any
                // file.
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                File dir = new File(saveDir);
                File file = new File(dir, getNameFromUrl(url));
                // Writing to a side file keeps a partial download from being mistaken for the
                // finished file.
                File tmp = new File(dir, getNameFromUrl(url) + ".download");
                try {
                    // Treats a non-2xx status the same as an IO error, so the shared catch reports
                    // the failure.
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("download failed: " + response.code());
                    }
                    // Creates any missing parent directories. A failure here shows up as an
                    // exception when the output stream is opened.
                    dir.mkdirs();
                    // contentLength is -1 when the server does not send a length. The check below
                    // then suppresses progress callbacks.
                    long total = response.body().contentLength();
                    long sum = 0;
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(tmp);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            sum += n;
                            if (total > 0) {
                                // sum is multiplied by 100 before dividing so integer division
                                // keeps precision. With 4096 of 8192 bytes received, the listener
                                // gets 50.
                                listener.onDownloading((int) (sum * 100 / total));
                            }
                        }
                    } finally {
                        // The file is closed before the rename so all written bytes are flushed.
                        out.close();
                    }
                    // renameTo returns false instead of throwing, so this turns that result into
                    // the common failure path.
                    if (!tmp.renameTo(file)) {
                        throw new IOException("rename failed: " + file);
                    }
                    listener.onDownloadSuccess();
                } catch (IOException e) {
                    // Removes whatever partial data was written, so a retry starts clean.
                    tmp.delete();
                    listener.onDownloadFailed();
                } finally {
                    // Closes the response on every path, which also releases the body stream.
                    response.close();
                }
            }
        });
    }
}
