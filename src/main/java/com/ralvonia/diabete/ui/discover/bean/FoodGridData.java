/*
 * One cell of the food category grid: category id, display name and the Android resource id of its
 * icon.
 */
package com.ralvonia.diabete.ui.discover.bean;

/**
 * 食物库分类宫格
 */
public class FoodGridData {

    private int id;
    private String name;
    /**
     * Holds an R resource id, not an image URL, so it only means something inside this app.
     */
    private int resIcon; // 图标资源id

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResIcon() {
        return resIcon;
    }

    public void setResIcon(int resIcon) {
        this.resIcon = resIcon;
    }
}
