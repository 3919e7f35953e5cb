/*
 * Helpers that pair writeToParcel with readFromParcel for nullable strings and Parcelables; each
 * read must come in the same order as its matching write.
 */
package com.norletia.im.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 可为 null 的字段写入 Parcel：先写一个 int 标记（1 有值，0 为 null），再写值。
 */
public class ABCParcelUtils {

    public static void writeToParcel(Parcel out, String value) {
        if (value != null) {
            out.writeInt(1);
            out.writeString(value);
        } else {
            out.writeInt(0);
        }
    }

    public static String readFromParcel(Parcel in) {
        // Only a marker of exactly 1 leads to reading a value; for null, only the 0 marker was
        // written, so nothing more is read.
        return in.readInt() == 1 ? in.readString() : null;
    }

    public static <T extends Parcelable> void writeToParcel(Parcel out, T model) {
        if (model != null) {
            out.writeInt(1);
            out.writeParcelable(model, 0);
        } else {
            out.writeInt(0);
        }
    }

    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> cls) {
        return in.readInt() == 1 ? (T) in.readParcelable(cls.getClassLoader()) : null;
    }
}
