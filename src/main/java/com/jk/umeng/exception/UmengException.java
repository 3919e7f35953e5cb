/*
 * Unchecked exception carrying a message for share errors reported to callbacks.
 */
package com.jk.umeng.exception;

/**
 * Description : 友盟第三方会抛出的错误
 */
public class UmengException extends RuntimeException {
    public UmengException(String str) {
        super(str);
    }
}
