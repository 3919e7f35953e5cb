/*
 * Exception that CallBack.onError only logs, with no toast; raising it ends a stream quietly.
 */
package com.ralvonia.medicalinterrogation.net;

/**
 * 网络异常的静默处理
 */

public class SilentException extends IllegalStateException {
    public SilentException() {
    }

    public SilentException(String s) {
        super(s);
    }

    public SilentException(String message, Throwable cause) {
        super(message, cause);
    }

    public SilentException(Throwable cause) {
        super(cause);
    }
}
