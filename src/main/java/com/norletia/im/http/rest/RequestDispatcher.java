/*
 * Turns Request2 objects into OkHttp calls and runs them on the calling thread, sharing one lazily
 * built OkHttpClient that DownloadClient also uses. execute never throws. Any network, body-read
 * or parse exception is returned in the Response2, with code -1 when no response arrived and the
 * real status otherwise. RestClient uses that difference to choose between onFailed and onError.
 */
package com.norletia.im.http.rest;

import com.norletia.im.http.FilePart;
import com.norletia.im.http.HttpConfig;
import com.norletia.im.http.HttpFacade;
import com.norletia.im.http.ProgressListener;
import com.ralvonia.bj.network.core.LocalServerInterceptor;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 同步执行请求（调用线程）。底层为 OkHttp，未初始化 HttpFacade 时用默认超时。
 */
public enum RequestDispatcher {
    INSTANCE;

    private OkHttpClient client;

    /**
     * Synchronized so concurrent first calls build only one client. HttpFacade's config is read
     * once here, so later config changes do not reach an existing client. If reading the config
     * throws, OkHttp defaults are used, and the interceptor is added in every case.
     */
    public synchronized OkHttpClient client() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(new LocalServerInterceptor());
            HttpConfig config = null;
            try {
                config = HttpFacade.getConfig();
            } catch (Throwable notInitialized) {
                // 未调用 HttpFacade.initialize
            }
            if (config != null) {
                builder.connectTimeout(config.getConnectionTimeout(), TimeUnit.MILLISECONDS)
                        .readTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS)
                        .retryOnConnectionFailure(config.getRetry() > 0);
                if (config.getCookieStore() != null) {
                    builder.cookieJar(config.getCookieStore());
                }
            }
            client = builder.build();
        }
        return client;
    }

    public <T> Response2<T> execute(Request2<T> request) {
        // Stays -1 when the call throws before any response, such as a connect timeout. That marks
        // a network failure in the returned Response2.
        int code = -1;
        try {
            Response response = client().newCall(toOkHttp(request)).execute();
            try {
                code = response.code();
                // The whole body is read into memory. A missing body becomes an empty array so
                // parsers never get null. Non-2xx responses are parsed and returned with no
                // exception, and Response2.isSucceed checks the code.
                byte[] body = response.body() == null ? new byte[0] : response.body().bytes();
                return new Response2<>(request, code, request.parseResponse(body), null);
            } finally {
                // Closing in finally releases the connection even when reading or parsing throws.
                response.close();
            }
        } catch (Exception e) {
            return new Response2<>(request, code, null, e);
        }
    }

    private static Request toOkHttp(Request2<?> request) {
        Request.Builder builder = new Request.Builder().url(request.url());
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        RequestBody body = null;
        // A file body takes priority over a text body. When neither is set, POST, PUT and DELETE
        // get an empty body, because OkHttp rejects POST and PUT without one.
        if (request.getFilePart() != null) {
            body = new FileBody(request.getFilePart(), MediaType.parse(request.getFileContentType()));
        } else if (request.getBodyContent() != null) {
            body = RequestBody.create(MediaType.parse(request.getBodyContentType()), request.getBodyContent());
        } else if (request.getMethod().allowRequestBody()) {
            body = RequestBody.create(null, new byte[0]);
        }
        // For GET and HEAD, any body set on the request is dropped, since OkHttp rejects a body
        // for those methods.
        builder.method(request.getMethod().name(), request.getMethod().allowRequestBody() ? body : null);
        return builder.build();
    }

    /**
     * 文件请求体，写出时报告进度
     */
    private static class FileBody extends RequestBody {
        /**
         * Streams the file from disk as the request is written, so a large upload is never held in
         * memory.
         */
        private final FilePart filePart;
        private final MediaType contentType;

        FileBody(FilePart filePart, MediaType contentType) {
            this.filePart = filePart;
            this.contentType = contentType;
        }

        @Override
        public MediaType contentType() {
            return contentType;
        }

        @Override
        public long contentLength() {
            // Uses the file's length at the time of the call, which is also the total for
            // progress.
            return filePart.getFile().length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength();
            long written = 0;
            int lastProgress = -1;
            ProgressListener listener = filePart.getProgressListener();
            Source source = Okio.source(filePart.getFile());
            try {
                Buffer buffer = new Buffer();
                long read;
                while ((read = source.read(buffer, 8192)) != -1) {
                    sink.write(buffer, read);
                    written += read;
                    // Reports whole percent and calls the listener only when the value changes, on
                    // the thread writing the request, not the main thread. For example, a
                    // 20000-byte file read in 8192-byte chunks reports 40, 81, then 100. An empty
                    // file reports nothing because the first read already returns -1.
                    int progress = total > 0 ? (int) (written * 100 / total) : 100;
                    if (listener != null && progress != lastProgress) {
                        lastProgress = progress;
                        listener.onProgress(filePart.getWhat(), progress);
                    }
                }
            } finally {
                source.close();
            }
        }
    }
}
