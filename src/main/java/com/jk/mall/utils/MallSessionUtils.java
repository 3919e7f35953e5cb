/*
 * Singleton holder for an IHeader supplier that produces request header maps on demand.
 */
package com.jk.mall.utils;

import java.util.Map;

public class MallSessionUtils {
    private static MallSessionUtils instance;
    private IHeader header;// 头部信息实现

    public static MallSessionUtils getInstance() {
        if (null == instance) {
            instance = new MallSessionUtils();
        }
        return instance;
    }

    /**
     * init must run before getIHeader, which calls the stored header directly.
     */
    public void init(IHeader h) {
        this.header = h;
    }
    private MallSessionUtils(){

    }

    public Map<String, String> getIHeader() {
        return header.getHeaders();
    }

    public interface IHeader {
        Map<String, String> getHeaders();
    }
}
