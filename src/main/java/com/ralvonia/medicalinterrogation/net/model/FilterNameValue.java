/*
 * Plain holder for one filter choice; selected starts false, so every option parsed without that
 * field begins unticked until it is set locally.
 */
package com.ralvonia.medicalinterrogation.net.model;

/**
 * 筛选项：显示名和提交值，selected 为本地勾选状态
 */
public class FilterNameValue {
    private String name;
    private String value;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
