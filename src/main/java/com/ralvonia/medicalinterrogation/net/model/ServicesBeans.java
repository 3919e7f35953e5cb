/*
 * Holds the title, description and icon of one service entry, with getters and setters and no
 * logic.
 */
package com.ralvonia.medicalinterrogation.net.model;

/**
 * 服务说明弹窗中的一项：标题、描述和图标
 */
public class ServicesBeans {
    private String title;
    private String des;
    /**
     * An int that stays 0 until set.
     */
    private int icon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
