/*
 * Parses the body, decoded as UTF-8, into a JSONObject. An empty body or text that is not an
 * object throws a JSONException, which the dispatcher puts into the Response2. The one-argument
 * constructor uses GET.
 */
package com.norletia.im.http.rest;

import com.norletia.im.http.HttpMethod;

import org.json.JSONObject;

import java.nio.charset.Charset;

public class JsonObjectRequest extends Request2<JSONObject> {

    public JsonObjectRequest(String url) {
        this(url, HttpMethod.GET);
    }

    public JsonObjectRequest(String url, HttpMethod method) {
        super(url, method);
    }

    @Override
    public JSONObject parseResponse(byte[] body) throws Exception {
        return new JSONObject(new String(body, Charset.forName("UTF-8")));
    }
}
