/*
 * Reads the whole response body into a string and parses it with fastjson into the type that
 * Retrofit requested for the call.
 */
package com.ralvonia.bj.network.retrofit2.convert;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class FastJsonResponseBodyConvert<T> implements Converter<ResponseBody, T> {

    private Type type;

    public FastJsonResponseBodyConvert(Type type) {
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() reads the entire body into memory in one go.
        String string = value.string();
        T data = JSON.parseObject(string, type);
        return data;
    }
}
