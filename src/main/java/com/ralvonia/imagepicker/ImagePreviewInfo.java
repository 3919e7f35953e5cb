/*
 * Holds what an image preview needs: the list of image paths, the index to show first, an optional
 * title and a mode number. It is passed between components as a Parcelable. Only the public
 * constructors check that the list is non-empty and that the index lies within it; the setters and
 * the Parcel constructor store values unchecked. Fields are written and read back in the order
 * title, paths, position, mode.
 */
package com.ralvonia.imagepicker;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import java.util.ArrayList;

/**
 * 图片浏览所需信息的封装
 */
public class ImagePreviewInfo implements Parcelable {
    public static final String IMAGE_PREVIEW_INFO = "IMAGE_PREVIEW_INFO";

    /** 标题 */
    private String title;
    /** 需要预览的图片地址列表 */
    private ArrayList<String> imagePaths;
    /** 重点关注的位置 */
    private int position;
    /** 当前模式 */
    private int functionMode;

    public ImagePreviewInfo(ArrayList<String> imagePaths, int position, @Nullable String title) {
        // Defaults functionMode to 1.
        this(imagePaths, position, title, 1);
    }

    public ImagePreviewInfo(ArrayList<String> imagePaths, int position, @Nullable String title, int functionMode) {
        // A null or empty list is rejected before any field is set.
        if (imagePaths == null || imagePaths.size() < 1) {
            throw new IllegalArgumentException("Preview images path cannot less than 1");
        }

        // Valid positions run from 0 to size - 1; with 3 paths, position 3 or -1 throws
        // IndexOutOfBoundsException.
        if (position > imagePaths.size() - 1 || position < 0) {
            throw new IndexOutOfBoundsException("Position: " + position + ", Size: " + imagePaths.size());
        }
        this.title = title;
        // Stores the caller's list by reference.
        this.imagePaths = imagePaths;
        this.position = position;
        this.functionMode = functionMode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<String> getImagePaths() {
        return imagePaths;
    }

    public void setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getFunctionMode() {
        return functionMode;
    }

    public void setFunctionMode(int functionMode) {
        this.functionMode = functionMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor below.
        dest.writeString(this.title);
        dest.writeStringList(this.imagePaths);
        dest.writeInt(this.position);
        dest.writeInt(this.functionMode);
    }

    /**
     * Restores the fields in writing order without the checks done by the public constructors.
     */
    protected ImagePreviewInfo(Parcel in) {
        this.title = in.readString();
        this.imagePaths = in.createStringArrayList();
        this.position = in.readInt();
        this.functionMode = in.readInt();
    }

    public static final Parcelable.Creator<ImagePreviewInfo> CREATOR = new Parcelable.Creator<ImagePreviewInfo>() {
        @Override
        public ImagePreviewInfo createFromParcel(Parcel source) {
            return new ImagePreviewInfo(source);
        }

        @Override
        public ImagePreviewInfo[] newArray(int size) {
            return new ImagePreviewInfo[size];
        }
    };
}
