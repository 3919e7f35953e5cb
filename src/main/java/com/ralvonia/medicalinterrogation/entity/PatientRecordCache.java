/*
 * Holds a selected patient profile in a form that can cross screens as a Parcelable, built either
 * field by field or from a network PatientRecord. The PatientRecord constructor converts the
 * string sex code to the Sex enum through Sex.setBjValue. Sex is parceled as its ordinal, with -1
 * standing for null, and the Parcel constructor reads the fields back in the order writeToParcel
 * wrote them.
 */
package com.ralvonia.medicalinterrogation.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvonia.core.account.entity.Sex;
import com.ralvonia.medicalinterrogation.net.model.PatientRecord;

/**
 * 当前选中的就诊人档案，在页面间传递，并通过 TupleUtil 保存为下次的默认档案
 */
public class PatientRecordCache implements Parcelable {
    private String id;
    private String name;
    private Sex sex;
    private String age;

    public PatientRecordCache() {
    }

    public PatientRecordCache(String id, String name, Sex sex, String age) {
        this.id = id;
        this.name = name;
        this.sex = sex;
        this.age = age;
    }

    public PatientRecordCache(PatientRecord record) {
        // record.getSex() must be a numeric string; null or non-digit text makes Integer.valueOf
        // throw NumberFormatException before setBjValue runs.
        this(record.getId(), record.getName(), Sex.setBjValue(Integer.valueOf(record.getSex())), record.getAge());
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Sex getSex() {
        return sex;
    }

    public void setSex(Sex sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        // Writing the ordinal means reading depends on Sex.values() keeping the same constant
        // order as when the parcel was written.
        dest.writeInt(this.sex == null ? -1 : this.sex.ordinal());
        dest.writeString(this.age);
    }

    protected PatientRecordCache(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        int tmpSex = in.readInt();
        // -1 maps back to null; any other number indexes Sex.values(), e.g. 1 gives the second
        // constant.
        this.sex = tmpSex == -1 ? null : Sex.values()[tmpSex];
        this.age = in.readString();
    }

    public static final Creator<PatientRecordCache> CREATOR = new Creator<PatientRecordCache>() {
        @Override
        public PatientRecordCache createFromParcel(Parcel source) {
            return new PatientRecordCache(source);
        }

        @Override
        public PatientRecordCache[] newArray(int size) {
            return new PatientRecordCache[size];
        }
    };
}
