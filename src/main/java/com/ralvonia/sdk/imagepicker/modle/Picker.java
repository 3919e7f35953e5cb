/*
 * Holds an image path that never changes and a picked flag that switchState flips, so two calls
 * restore the starting state.
 */
package com.ralvonia.sdk.imagepicker.modle;

/**
 * 选图列表中的一张图片及其选中状态
 */
public class Picker {

    /** 图片路径 */
    private String path;
    /** 是否已选中 */
    private boolean picked;

    public Picker(String path, boolean picked) {
        this.path = path;
        this.picked = picked;
    }

    public String getPath() {
        return path;
    }

    public boolean isPicked() {
        return picked;
    }

    /** 切换选中状态 */
    public void switchState() {
        picked = !picked;
    }
}
