/*
 * Decodes the body as UTF-8 whatever charset the response declares. Bytes that are not valid UTF-8
 * become replacement characters rather than an error. The one-argument constructor uses GET.
 */
package com.norletia.im.http.rest;

import com.norletia.im.http.HttpMethod;

import java.nio.charset.Charset;

public class StringRequest extends Request2<String> {

    public StringRequest(String url) {
        this(url, HttpMethod.GET);
    }

    public StringRequest(String url, HttpMethod method) {
        super(url, method);
    }

    @Override
    public String parseResponse(byte[] body) {
        return new String(body, Charset.forName("UTF-8"));
    }
}
