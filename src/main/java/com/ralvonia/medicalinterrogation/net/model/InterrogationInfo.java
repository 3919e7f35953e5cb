/*
 * Holds the state of one consultation between a patient and a doctor (ids, names, fee, numeric
 * status, binding flag, tips and sex) and parcels it field by field. writeToParcel and the
 * protected Parcel constructor share one fixed field order. The boolean is stored as a byte, and
 * the Sex enum is stored as its ordinal, or -1 when null. getProgress derives a Progress value
 * from the numeric status on each call instead of keeping it in a field.
 */
package com.ralvonia.medicalinterrogation.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvonia.core.account.entity.Sex;
import com.jk.imlib.bean.Progress;

public class InterrogationInfo implements Parcelable {
    public static final String INTERROGATION_PROGRESS = "INTERROGATION_PROGRESS";

    private String id;
    private String patientId;       //用户id
    private String patientName;
    private int doctorId;           //医生id
    private String doctorName;      //医生姓名
    private String archiveId;       //档案id
    /**
     * The -1 default applies only to objects made with the no-arg constructor. The Parcel
     * constructor overwrites it with the value that was written.
     */
    private int conStatus = -1;     // 问诊状态
    private int askFee;             // 问诊费
    private boolean patientIsBindDoctor;//患者是否绑定医生
    private String patientTip;      //患者的问诊描述
    private String doctorTip;       //医生的问诊状态描述
    private Sex sex;

    public InterrogationInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getArchiveId() {
        return archiveId;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public int getConStatus() {
        return conStatus;
    }

    public void setConStatus(int conStatus) {
        this.conStatus = conStatus;
    }

    public int getAskFee() {
        return askFee;
    }

    public void setAskFee(int askFee) {
        this.askFee = askFee;
    }

    public boolean isPatientIsBindDoctor() {
        return patientIsBindDoctor;
    }

    public void setPatientIsBindDoctor(boolean patientIsBindDoctor) {
        this.patientIsBindDoctor = patientIsBindDoctor;
    }

    public String getPatientTip() {
        return patientTip;
    }

    public void setPatientTip(String patientTip) {
        this.patientTip = patientTip;
    }

    public String getDoctorTip() {
        return doctorTip;
    }

    public void setDoctorTip(String doctorTip) {
        this.doctorTip = doctorTip;
    }

    public Sex getSex() {
        return sex;
    }

    public void setSex(Sex sex) {
        this.sex = sex;
    }

    /**
     * Computed from conStatus on every call and never parceled itself, so a later setConStatus
     * changes what this returns.
     */
    public Progress getProgress() {
        return Progress.setValue(conStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.patientId);
        dest.writeString(this.patientName);
        dest.writeInt(this.doctorId);
        dest.writeString(this.doctorName);
        dest.writeString(this.archiveId);
        dest.writeInt(this.conStatus);
        dest.writeInt(this.askFee);
        // Parcel has no boolean writer here, so true becomes byte 1 and false becomes byte 0.
        dest.writeByte(this.patientIsBindDoctor ? (byte) 1 : (byte) 0);
        dest.writeString(this.patientTip);
        dest.writeString(this.doctorTip);
        // A null sex is encoded as the sentinel -1. Otherwise the enum's ordinal is written, for
        // example 1 for the second Sex constant.
        dest.writeInt(this.sex == null ? -1 : this.sex.ordinal());
    }

    /**
     * Reads mirror writeToParcel one-for-one. Reading a field out of turn would shift every later
     * value.
     */
    protected InterrogationInfo(Parcel in) {
        this.id = in.readString();
        this.patientId = in.readString();
        this.patientName = in.readString();
        this.doctorId = in.readInt();
        this.doctorName = in.readString();
        this.archiveId = in.readString();
        this.conStatus = in.readInt();
        this.askFee = in.readInt();
        // Any nonzero byte reads back as true, matching the 1/0 encoding used on write.
        this.patientIsBindDoctor = in.readByte() != 0;
        this.patientTip = in.readString();
        this.doctorTip = in.readString();
        int tmpSex = in.readInt();
        // The ordinal indexes Sex.values(), so writer and reader must agree on the constant order.
        // An index outside that array throws ArrayIndexOutOfBoundsException.
        this.sex = tmpSex == -1 ? null : Sex.values()[tmpSex];
    }

    public static final Creator<InterrogationInfo> CREATOR = new Creator<InterrogationInfo>() {
        @Override
        public InterrogationInfo createFromParcel(Parcel source) {
            return new InterrogationInfo(source);
        }

        @Override
        public InterrogationInfo[] newArray(int size) {
            return new InterrogationInfo[size];
        }
    };
}
