/*
 * Parses the body, decoded as UTF-8, into a JSONArray. Text that is not a JSON array throws a
 * JSONException, which the dispatcher puts into the Response2. The one-argument constructor uses
 * GET.
 */
package com.norletia.im.http.rest;

import com.norletia.im.http.HttpMethod;

import org.json.JSONArray;

import java.nio.charset.Charset;

public class JsonArrayRequest extends Request2<JSONArray> {

    public JsonArrayRequest(String url) {
        this(url, HttpMethod.GET);
    }

    public JsonArrayRequest(String url, HttpMethod method) {
        super(url, method);
    }

    @Override
    public JSONArray parseResponse(byte[] body) throws Exception {
        return new JSONArray(new String(body, Charset.forName("UTF-8")));
    }
}
