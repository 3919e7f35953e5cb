/*
 * Makes a Gson reader or writer treat a missing string value as the empty string, so code using it
 * never gets a null String from JSON.
 */
package com.norletia.im.core.im;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * null 字符串读写为 ""
 */
public class StringNullAdapter extends TypeAdapter<String> {
    @Override
    public void write(JsonWriter out, String value) throws IOException {
        out.value(value == null ? "" : value);
    }

    @Override
    public String read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // nextNull consumes the null token; without it the reader stays on that token and the
            // next read fails.
            in.nextNull();
            return "";
        }
        return in.nextString();
    }
}
