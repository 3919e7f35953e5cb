/*
 * Keeps one Retrofit-created implementation per service interface in a concurrent map, so repeated
 * lookups return the same object. The Retrofit passed in is used only when the interface is not
 * yet cached, so later calls get the instance built by the first one.
 */
package com.ralvonia.bj.network.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Retrofit;

/**
 * 缓存 retrofit 生成的接口实现，每个接口只创建一次
 */
public class ServiceCache
{
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> T loadService(Class<T> clazz, Retrofit retrofit)
    {
        Object service = SERVICES.get(clazz);
        if (service == null)
        {
            service = retrofit.create(clazz);
            SERVICES.put(clazz, service);
        }
        return (T) service;
    }
}
