/*
 * Carries a doctor's identity, department and hospital details as eight nullable strings that can
 * travel between Android components inside a Parcel. Instances are filled either through plain
 * setters or through the nested Builder, which can start empty, copy another DoctorDelivery, or
 * map a DoctorInfo from the network model. writeToParcel and the Parcel constructor must handle
 * the fields in exactly the same order, because a Parcel holds values by position rather than by
 * name.
 */
package com.ralvonia.medicalinterrogation.ui.delivery;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;

public class DoctorDelivery implements Parcelable {

    public static final String DOCTOR_DELIVERY = "DOCTOR_DELIVERY";
    private String doctorId;       //医生id
    private String departmentName;  //科室名称
    private String departmentId;    //科室id
    private String doctorName;      //医生姓名
    private String doctorAvatar;    //医生头像
    private String doctorTitle;     //医生头衔
    private String hospitalName;    //医院名称
    private String sonDepartmentId; //子科室id

    public String getSonDepartmentId() {
        return sonDepartmentId;
    }

    public void setSonDepartmentId(String sonDepartmentId) {
        this.sonDepartmentId = sonDepartmentId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public void setDoctorTitle(String doctorTitle) {
        this.doctorTitle = doctorTitle;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorAvatar() {
        return doctorAvatar;
    }

    public void setDoctorAvatar(String doctorAvatar) {
        this.doctorAvatar = doctorAvatar;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder newBuilder(DoctorDelivery doctorDelivery) {
        return new Builder(doctorDelivery);
    }

    public static Builder newBuilder(DoctorInfo info) {
        return new Builder(info);
    }

    public DoctorDelivery() {
    }

    /**
     * Returns 0 because only strings are written, so there are no file descriptors to flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android recreates instances through this field; createFromParcel delegates to the Parcel
     * constructor, and newArray only allocates a null-filled array of the requested size.
     */
    public static final Parcelable.Creator<DoctorDelivery> CREATOR = new Parcelable.Creator<DoctorDelivery>() {
        @Override
        public DoctorDelivery createFromParcel(Parcel source) {
            return new DoctorDelivery(source);
        }

        @Override
        public DoctorDelivery[] newArray(int size) {
            return new DoctorDelivery[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is doctorId, departmentName, departmentId, doctorName, doctorAvatar,
        // doctorTitle, hospitalName, sonDepartmentId. Adding, removing or moving a field here
        // without the same change in the Parcel constructor shifts every later value into the
        // wrong field. Parcel writes a null field as null and reads it back as null.
        dest.writeString(this.doctorId);
        dest.writeString(this.departmentName);
        dest.writeString(this.departmentId);
        dest.writeString(this.doctorName);
        dest.writeString(this.doctorAvatar);
        dest.writeString(this.doctorTitle);
        dest.writeString(this.hospitalName);
        dest.writeString(this.sonDepartmentId);
    }

    /**
     * Reads the eight strings in the order writeToParcel wrote them; being protected, outside code
     * creates instances from a Parcel through CREATOR.
     */
    protected DoctorDelivery(Parcel in) {
        this.doctorId = in.readString();
        this.departmentName = in.readString();
        this.departmentId = in.readString();
        this.doctorName = in.readString();
        this.doctorAvatar = in.readString();
        this.doctorTitle = in.readString();
        this.hospitalName = in.readString();
        this.sonDepartmentId = in.readString();
    }

    /**
     * Mutable staging copy of the same eight fields; each setter returns the builder so calls can
     * chain, and any field never set stays null in the built object.
     */
    public static class Builder {

        private String departmentName;
        private String departmentId;
        private String doctorName;
        private String doctorAvatar;
        private String doctorId;
        private String doctorTitle;
        private String hospitalName;
        private String sonDepartmentId;

        public Builder() {

        }

        /**
         * Copies the other instance's field references directly, so later changes on the builder
         * do not touch that instance; a null argument throws NullPointerException.
         */
        public Builder(DoctorDelivery doctorDelivery) {
            this.departmentName = doctorDelivery.departmentName;
            this.departmentId = doctorDelivery.departmentId;
            this.doctorName = doctorDelivery.doctorName;
            this.doctorId = doctorDelivery.doctorId;
            this.doctorAvatar = doctorDelivery.doctorAvatar;
            this.doctorTitle = doctorDelivery.doctorTitle;
            this.hospitalName = doctorDelivery.hospitalName;
            this.sonDepartmentId = doctorDelivery.sonDepartmentId;
        }

        /**
         * Maps DoctorInfo getters onto the delivery fields: the real name becomes doctorName, the
         * head image becomes doctorAvatar and the user id becomes doctorId. Numeric ids pass
         * through String.valueOf, so a department id of 42 is stored as "42".
         */
        public Builder(DoctorInfo doctorInfo) {
            this.departmentName = doctorInfo.getDepartmentName();
            this.departmentId = String.valueOf(doctorInfo.getDepartmentId());
            this.doctorName = doctorInfo.getRealName();
            this.doctorId = String.valueOf(doctorInfo.getUserId());
            this.doctorAvatar = doctorInfo.getHeadImg();
            this.doctorTitle = doctorInfo.getDoctorTitle();
            this.hospitalName = doctorInfo.getHospitalName();
            this.sonDepartmentId = String.valueOf(doctorInfo.getDepartmentId());
        }

        public Builder setDepartmentId(String departmentId) {
            this.departmentId = departmentId;
            return this;
        }

        public Builder setDoctorName(String doctorName) {
            this.doctorName = doctorName;
            return this;
        }

        public Builder setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
            return this;
        }

        public Builder setDoctorAvatar(String doctorAvatar) {
            this.doctorAvatar = doctorAvatar;
            return this;
        }

        public Builder setDoctorId(String doctorId) {
            this.doctorId = doctorId;
            return this;
        }

        public Builder setDoctorTitle(String doctorTitle) {
            this.doctorTitle = doctorTitle;
            return this;
        }

        public Builder setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
            return this;
        }

        public Builder setSonDepartmentId(String sonDepartmentId) {
            this.sonDepartmentId = sonDepartmentId;
            return this;
        }

        /**
         * Creates a fresh DoctorDelivery on every call, so one builder can yield several
         * independent instances, each holding the builder's field values at that moment.
         */
        public DoctorDelivery build() {
            DoctorDelivery doctorDelivery = new DoctorDelivery();
            doctorDelivery.departmentId = departmentId;
            doctorDelivery.departmentName = departmentName;
            doctorDelivery.doctorName = doctorName;
            doctorDelivery.doctorId = doctorId;
            doctorDelivery.doctorAvatar = doctorAvatar;
            doctorDelivery.doctorTitle = doctorTitle;
            doctorDelivery.hospitalName = hospitalName;
            doctorDelivery.sonDepartmentId = sonDepartmentId;
            return doctorDelivery;
        }
    }
}
