/*
 * Supplies the common request header pairs as one name-to-value map.
 */
package com.ralvonia.bj.network.core;

import java.util.Map;

/**
 * 请求头通用参数，启动时经 {@link Session#init(IHeader)} 注入
 */
public interface IHeader
{
    Map<String, String> getHeaders();
}
