/*
 * Second-level knowledge category that can travel through a Parcel, for example inside a Fragment
 * argument Bundle. CREATOR rebuilds it through the protected constructor, which reads the fields
 * in the order writeToParcel wrote them.
 */
package com.ralvonia.diabete.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 控糖知识的二级分类，作为 Fragment 参数传递。
 */
public class KnowledgeClass implements Parcelable {

    private int id;
    private String name;

    /**
     * No-argument constructor for building an instance field by field with the setters.
     */
    public KnowledgeClass() {
    }

    /**
     * Reads id, then name. This must match the write order in writeToParcel exactly, or the values
     * shift and come back wrong.
     */
    protected KnowledgeClass(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<KnowledgeClass> CREATOR = new Creator<KnowledgeClass>() {
        @Override
        public KnowledgeClass createFromParcel(Parcel in) {
            return new KnowledgeClass(in);
        }

        @Override
        public KnowledgeClass[] newArray(int size) {
            return new KnowledgeClass[size];
        }
    };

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
}
