/*
 * Enumerates the consultation stages as integer codes and converts between code and constant in
 * both directions.
 */
package com.jk.imlib.bean;

/**
 * 问诊进度（会话扩展与问诊信息中的 conversationStatus / conStatus）
 */
public enum Progress {
    /**
     * 未知或未设置
     */
    NULL(0),
    /**
     * 还没有问诊
     */
    DRAFT(-1),
    HAVE_PAID(1),
    HAVE_ASK_QUESTIONS(2),
    ALREADY_ACCEPTS(3),
    HAS_ENDED(4),
    HAVE_EVALUATION(5),
    HAVE_CANCEL(6),
    HAVE_TURNED_OUT(7),
    FREE_INTERROGATION(8),
    HAVE_VISIT(9),
    HAS_VISIT_END(10);

    private final int value;

    Progress(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * 未知的值为 NULL
     */
    public static Progress setValue(int value) {
        // Linear scan over values(); a code with no matching constant, e.g. 11 or -2, yields NULL
        // rather than throwing, so callers can't tell an unknown code from 0.
        for (Progress progress : values()) {
            if (progress.value == value) {
                return progress;
            }
        }
        return NULL;
    }
}
