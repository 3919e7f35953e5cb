/*
 * One row of the health record lists for every record kind: recordType picks the kind through
 * RecordType, value1 to value3 and unit hold its readings, and GROUP_TITLE rows act as date
 * headers. It is Parcelable so it can pass between screens; the Parcel constructor must read
 * fields in exactly the order writeToParcel writes them.
 */
package com.ralvonia.diabete.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 健康记录（血糖、用药、血压、身高体重、糖化、运动、检查单、处方）的统一行数据。
 */
public class HealthRecord implements Parcelable {

    /**
     * Kept as an int; getRecordTypeEnmu turns it into the enum and gives null for unknown values.
     */
    private int recordType; // RecordType 的值
    private int recordId;
    private String name;
    /**
     * Their meaning depends on recordType; all are strings, so absent readings stay null.
     */
    private String value1;
    private String value2;
    private String value3;
    private String unit;
    private String remark;
    private long recordTime; // 记录时间(毫秒)
    private long dateTime; // 分组用的日期(毫秒)
    private String hourMinute; // 时:分
    private boolean isDefault; // 今日记录中没有数据时的占位
    private boolean detailList; // 是否在分析列表中显示

    public HealthRecord() {
    }

    /**
     * Reads in writeToParcel's order: two ints, six strings, two longs, one string, two bytes;
     * moving any one shifts every later field.
     */
    protected HealthRecord(Parcel in) {
        recordType = in.readInt();
        recordId = in.readInt();
        name = in.readString();
        value1 = in.readString();
        value2 = in.readString();
        value3 = in.readString();
        unit = in.readString();
        remark = in.readString();
        recordTime = in.readLong();
        dateTime = in.readLong();
        hourMinute = in.readString();
        // Booleans travel as bytes; any non-zero byte reads as true.
        isDefault = in.readByte() != 0;
        detailList = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(recordType);
        dest.writeInt(recordId);
        dest.writeString(name);
        dest.writeString(value1);
        dest.writeString(value2);
        dest.writeString(value3);
        dest.writeString(unit);
        dest.writeString(remark);
        dest.writeLong(recordTime);
        dest.writeLong(dateTime);
        dest.writeString(hourMinute);
        // 1 for true and 0 for false, matching the != 0 test on reading.
        dest.writeByte((byte) (isDefault ? 1 : 0));
        dest.writeByte((byte) (detailList ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<HealthRecord> CREATOR = new Creator<HealthRecord>() {
        @Override
        public HealthRecord createFromParcel(Parcel in) {
            return new HealthRecord(in);
        }

        @Override
        public HealthRecord[] newArray(int size) {
            return new HealthRecord[size];
        }
    };

    public RecordType getRecordTypeEnmu() {
        // Returns null for a value with no constant, such as 9, so a switch on the result would
        // throw NullPointerException.
        return RecordType.setValue(recordType);
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public String getValue3() {
        return value3;
    }

    public void setValue3(String value3) {
        this.value3 = value3;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public String getHourMinute() {
        return hourMinute;
    }

    public void setHourMinute(String hourMinute) {
        this.hourMinute = hourMinute;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public boolean isDetailList() {
        return detailList;
    }

    public void setDetailList(boolean detailList) {
        this.detailList = detailList;
    }

    /**
     * 记录类型，值与 recordType 一致；GROUP_TITLE 为列表中的日期分组头。
     */
    public enum RecordType {
        /**
         * Values 0 to 8 are contiguous, but setValue matches the stored field, not the ordinal, so
         * new constants need not follow that order.
         */
        GROUP_TITLE(0),
        BLOOD_GLUCOSE(1),
        MEDICINE(2),
        BLOOD_PRESSURE(3),
        BMI(4),
        HEMOGLOBIN(5),
        SPORT(6),
        CHECK_LIST(7),
        PRESCRIPTION(8);

        private int recordType;

        RecordType(int recordType) {
            this.recordType = recordType;
        }

        public int getRecordType() {
            return recordType;
        }

        /**
         * 未知的值返回 null。
         */
        public static RecordType setValue(int recordType) {
            // Linear scan over nine constants: for example 3 returns BLOOD_PRESSURE on the fourth
            // comparison.
            for (RecordType type : RecordType.values()) {
                if (type.recordType == recordType) {
                    return type;
                }
            }
            return null;
        }
    }
}
