/*
 * Describes one image folder for display; all four values are fixed at construction and exposed
 * only through getters.
 */
package com.ralvonia.sdk.imagepicker.modle;

/**
 * 图片文件夹：文件夹路径、名称、封面图片和图片数目
 */
public class ImageFolder {

    /** 文件夹路径 */
    private String dir;
    /** 文件夹名称 */
    private String name;
    /** 封面图片路径（文件夹中的第一张图片） */
    private String coverImagePath;
    /** 图片数目 */
    private int count;

    public ImageFolder(String dir, String name, String coverImagePath, int count) {
        this.dir = dir;
        this.name = name;
        this.coverImagePath = coverImagePath;
        // count is the number of images found in the folder when it was read, not a live count.
        this.count = count;
    }

    public String getDir() {
        return dir;
    }

    public String getName() {
        return name;
    }

    public String getCoverImagePath() {
        return coverImagePath;
    }

    public int getCount() {
        return count;
    }
}
