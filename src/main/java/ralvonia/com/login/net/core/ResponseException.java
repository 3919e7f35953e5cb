/*
 * Unchecked, so it can be thrown from inside Rx mapping functions; ErrorAction forwards its
 * message.
 */
package ralvonia.com.login.net.core;

/**
 * 自定义响应异常类
 */

public class ResponseException extends RuntimeException {
    public ResponseException(String message) {
        super(message);
    }
}
