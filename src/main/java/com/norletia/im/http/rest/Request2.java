/*
 * Holds a mutable request description that is filled in before queueing and read by
 * RequestDispatcher when it builds the HTTP call. Subclasses only decide how the body bytes become
 * T. If both a file body and a text body are set, the dispatcher sends the file. The cancel flag
 * is volatile so a cancel from the main thread is seen by RestClient's worker and its posted
 * callbacks.
 */
package com.norletia.im.http.rest;

import com.norletia.im.http.FilePart;
import com.norletia.im.http.HttpMethod;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一个请求：地址、方法、请求头与请求体（文本或文件），子类把响应体解析为 T
 */
public abstract class Request2<T> {
    private final String url;
    private final HttpMethod method;
    /**
     * Insertion order is the order headers are sent. Adding the same name again replaces the
     * earlier value.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String bodyContent;
    private String bodyContentType;
    private FilePart filePart;
    private String fileContentType;
    private volatile boolean canceled;

    public Request2(String url, HttpMethod method) {
        this.url = url;
        this.method = method;
    }

    public String url() {
        return url;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * The content type is given to MediaType.parse when the body is built.
     */
    public void setRequestBody(String content, String contentType) {
        this.bodyContent = content;
        this.bodyContentType = contentType;
    }

    /**
     * 以文件内容作为整个请求体
     */
    public void setFileBody(FilePart filePart, String contentType) {
        this.filePart = filePart;
        this.fileContentType = contentType;
    }

    public String getBodyContent() {
        return bodyContent;
    }

    public String getBodyContentType() {
        return bodyContentType;
    }

    public FilePart getFilePart() {
        return filePart;
    }

    public String getFileContentType() {
        return fileContentType;
    }

    /**
     * Only sets a flag. A call already in flight still completes, and RestClient reports onCancel
     * instead of its result.
     */
    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * 解析响应体
     */
    public abstract T parseResponse(byte[] body) throws Exception;
}
