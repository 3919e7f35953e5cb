/*
 * Carries the data for an image preview screen: a list of image paths, the zero-based index to
 * show first and an optional title. The public constructor checks that the list is non-empty and
 * the index lies within it; the Parcelable methods write and read the three fields in the same
 * order so the object can travel in an Intent under IMAGE_PREVIEW_INFO.
 */
package com.ralvonia.sdk.imagepicker;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import java.util.ArrayList;

/********
 * All preview information.
 **********/

public class ImagePreviewInfo implements Parcelable {

    /**
     * 预览信息类parcelableKey
     *
     */
    public static final String IMAGE_PREVIEW_INFO = "IMAGE_PREVIEW_INFO";

    /**
     * preview anchor title.
     */
    private String title;


    /**
     * image path list
     *
     */
    private ArrayList<String> imagePaths;

    /**
     * 图片位置，从0开始
     */
    private int position;

    public ImagePreviewInfo(ArrayList<String> imagePaths, int position, @Nullable String title) {

        if (imagePaths == null || imagePaths.size() < 1) {
            throw new IllegalArgumentException("Preview images path cannot less than 1");
        }

        // For three paths, valid positions are 0 to 2; position 3 or -1 throws.
        if (position > imagePaths.size() - 1 || position < 0) {
            throw new IndexOutOfBoundsException("Position: " + position + ", Size: " + imagePaths.size());
        }

        this.title = title;
        this.imagePaths = imagePaths;
        this.position = position;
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

    /**
     * Setters and the Parcel constructor do not repeat the constructor's checks.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in ImagePreviewInfo(Parcel): title, path list, position.
        dest.writeString(this.title);
        dest.writeStringList(this.imagePaths);
        dest.writeInt(this.position);
    }

    protected ImagePreviewInfo(Parcel in) {
        this.title = in.readString();
        this.imagePaths = in.createStringArrayList();
        this.position = in.readInt();
    }

    public static final Parcelable.Creator<ImagePreviewInfo> CREATOR = new Parcelable.Creator<ImagePreviewInfo>() {
        @Override
        public ImagePreviewInfo createFromParcel(Parcel source) {
            // Rebuilds instances through the Parcel constructor.
            return new ImagePreviewInfo(source);
        }

        @Override
        public ImagePreviewInfo[] newArray(int size) {
            return new ImagePreviewInfo[size];
        }
    };
}
