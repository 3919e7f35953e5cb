/*
 * Unchecked exception thrown by the ModelTransfer mappers; its message is the server's text, ready
 * to show.
 */
package com.jk.mall.net.core;

/**
 * 自定义响应异常类：服务器返回失败时抛出，message 为服务器的提示信息
 */
public class ResponseException extends RuntimeException {
    public ResponseException(String message) {
        super(message);
    }
}
