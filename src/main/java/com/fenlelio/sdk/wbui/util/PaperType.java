/*
 * Maps the whiteboard paper layout to the integer code stored on a lesson.
 */
package com.fenlelio.sdk.wbui.util;

/**
 * 白板纸张类型
 */
public enum PaperType {
    PORTRAIT_16_9(1);

    private final int value;

    PaperType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
