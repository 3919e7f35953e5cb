/*
 * Parcelable holder for a lesson's id and paper type so it can travel in an Intent or Bundle.
 */
package com.fenlelio.sdk.wbui.mo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一节微课：编号与纸张类型（PaperType 的值）
 */
public class WeikeMo implements Parcelable {
    public long id;
    public int paper_type;

    public WeikeMo() {
    }

    protected WeikeMo(Parcel in) {
        id = in.readLong();
        paper_type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor, long id first and then int paper_type; a
        // mismatch misreads both fields.
        dest.writeLong(id);
        dest.writeInt(paper_type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WeikeMo> CREATOR = new Creator<WeikeMo>() {
        @Override
        public WeikeMo createFromParcel(Parcel source) {
            return new WeikeMo(source);
        }

        @Override
        public WeikeMo[] newArray(int size) {
            return new WeikeMo[size];
        }
    };
}
