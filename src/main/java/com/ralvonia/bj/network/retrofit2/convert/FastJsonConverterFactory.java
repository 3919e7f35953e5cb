/*
 * Retrofit converter factory that uses fastjson in both directions. Request bodies are serialized
 * with one SerializeConfig shared by every request converter. Response bodies are parsed into
 * whatever type Retrofit asks for.
 */
package com.ralvonia.bj.network.retrofit2.convert;

import com.alibaba.fastjson.serializer.SerializeConfig;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class FastJsonConverterFactory extends Converter.Factory {

    private final SerializeConfig serializeConfig;

    /**
     * Falls back to fastjson's process-wide global serialize config.
     */
    public static FastJsonConverterFactory create() {
        return create(SerializeConfig.getGlobalInstance());
    }

    public static FastJsonConverterFactory create(SerializeConfig serializeConfig) {
        return new FastJsonConverterFactory(serializeConfig);
    }

    /**
     * The constructor is private, so instances come only through create, which rejects a null
     * config here.
     */
    private FastJsonConverterFactory(SerializeConfig serializeConfig) {
        if (serializeConfig == null)
            throw new NullPointerException("serializeConfig == null");
        this.serializeConfig = serializeConfig;
    }


    /**
     * The type and annotations are ignored, so every request parameter that Retrofit offers this
     * factory gets a fastjson converter.
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new FastJsonRequestBodyConverter<>(serializeConfig);
    }

    /**
     * The response converter uses only the target type; the serialize config plays no part in
     * parsing.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new FastJsonResponseBodyConvert<>(type);
    }
}
