/*
 * Returns the raw response body unchanged. The one-argument constructor defaults to GET, and an
 * empty or missing body gives an empty array.
 */
package com.norletia.im.http.rest;

import com.norletia.im.http.HttpMethod;

public class ByteArrayRequest extends Request2<byte[]> {

    public ByteArrayRequest(String url) {
        this(url, HttpMethod.GET);
    }

    public ByteArrayRequest(String url, HttpMethod method) {
        super(url, method);
    }

    @Override
    public byte[] parseResponse(byte[] body) {
        return body;
    }
}
