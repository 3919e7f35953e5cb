/*
 * Couples a label with a sort value; text and value are fixed at construction, and only the
 * selected flag changes, starting false until callers set it.
 */
package com.ralvonia.medicalinterrogation.net.model;

/**
 * 排序项：显示文字和排序值
 */
public class SortParam {
    private String text;
    private int value;
    private boolean selected;

    public SortParam(String text, int value) {
        this.text = text;
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public int getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
