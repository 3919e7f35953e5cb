/*
 * Lists the request verbs used by REST requests and downloads. Each constant's name() is the exact
 * method string sent to the server.
 */
package com.norletia.im.http;

/**
 * 请求方法
 */
public enum HttpMethod {
    GET,
    POST,
    PUT,
    DELETE,
    HEAD;

    /**
     * 是否带请求体
     */
    public boolean allowRequestBody() {
        // GET and HEAD return false, so the dispatcher drops any body set on such a request.
        return this == POST || this == PUT || this == DELETE;
    }
}
