/*
 * Holds the process-wide header provider. init() creates the single instance once using
 * double-checked locking, getInstance() throws until then, and getHeaders() delegates to the
 * provider.
 */
package com.ralvonia.bj.network.core;

import java.util.Map;

/**
 * @description 启动时通过{@link #init(IHeader)}方法注入，提供请求头通用参数
 */

public class Session
{
    /**
     * Volatile, so threads reading without the lock see the instance fully constructed.
     */
    private static volatile Session instance;


    private IHeader header;

    private Session(IHeader header)
    {
        this.header = header;
    }

    /**
     * Later calls are ignored, so the first header passed in stays; a null header is accepted.
     */
    public static void init(IHeader header)
    {
        if (instance == null)
        {
            synchronized (Session.class)
            {
                if (instance == null)
                {
                    instance = new Session(header);
                }
            }
        }
    }

    public static Session getInstance()
    {
        if (instance == null)
        {
            throw new IllegalStateException("Session must init before getInstance");
        }
        return instance;
    }

    public Map<String,String> getHeaders()
    {
        if (header == null)
        {
            // A null header from init yields null here, not an empty map.
            return null;
        }

        return header.getHeaders();
    }
}
