/*
 * Carries the settings for picking images between components as a Parcelable: the maximum
 * selectable count, the paths already chosen, and the Channel to pick through. Channel pairs each
 * option with an int code, and setChannelCode maps a code back to its constant. writeToParcel and
 * the Parcel constructor must write and read the fields in the same order. The channel travels as
 * its ordinal, with -1 standing for a null channel.
 */
package com.ralvonia.imagepicker;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import java.util.ArrayList;

/**
 * 选择图片所需信息的封装
 */
public class ImagePickerInfo implements Parcelable {

    /** 获取路径的标识 */
    public static final String IMAGE_PATH = "IMAGE_PATH";
    /** 传递本类对象标识 */
    public static final String IMAGE_PICKER_INFO = "IMAGE_PICKER_INFO";

    /** 可选择的图片最大数目 */
    private int maxCount;
    /** 已选择的图片路径列表 */
    private ArrayList<String> path;
    /** 选图渠道 */
    private Channel channel;

    public enum Channel {
        TAKE_PHOTO(666), CHOOSE_FROM_GALLERY(777), SHOW_WINDOW(888);

        private int channelCode;

        Channel(int code) {
            this.channelCode = code;
        }

        public int getChannelCode() {
            return channelCode;
        }

        /** 根据渠道code , 获取渠道枚举.  不符合规范 , 则默认弹窗 */
        public static Channel setChannelCode(int code) {
            Channel[] channels = values();
            for (Channel channel : channels) {
                if (channel.channelCode == code) {
                    return channel;
                }
            }
            return SHOW_WINDOW;
        }
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public ArrayList<String> getPath() {
        return path;
    }

    public void setPath(ArrayList<String> path) {
        this.path = path;
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    /**
     * path may be null, and the caller's list is stored by reference.
     */
    public ImagePickerInfo(int maxCount, @Nullable ArrayList<String> path, Channel channel) {
        this.maxCount = maxCount;
        this.path = path;
        this.channel = channel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.maxCount);
        dest.writeStringList(this.path);
        // Sending the ordinal means both sides must share the same enum declaration order, because
        // the reading side indexes values() with it.
        dest.writeInt(this.channel == null ? -1 : this.channel.ordinal());
    }

    protected ImagePickerInfo(Parcel in) {
        this.maxCount = in.readInt();
        this.path = in.createStringArrayList();
        int tmpChannel = in.readInt();
        // -1 restores null; any other value is used directly as an index into values().
        this.channel = tmpChannel == -1 ? null : Channel.values()[tmpChannel];
    }

    /**
     * CREATOR is the static field Android looks up to rebuild this object from a Parcel.
     */
    public static final Parcelable.Creator<ImagePickerInfo> CREATOR = new Parcelable
            .Creator<ImagePickerInfo>() {
        @Override
        public ImagePickerInfo createFromParcel(Parcel source) {
            return new ImagePickerInfo(source);
        }

        @Override
        public ImagePickerInfo[] newArray(int size) {
            return new ImagePickerInfo[size];
        }
    };
}
