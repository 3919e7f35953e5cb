package com.norletia.sdk.pen.listener;

/**
 * 笔事件监听的共同父接口
 */
public interface IPenBaseListener {
}
