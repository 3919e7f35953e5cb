/*
 * Carries one doctor's profile, counters and reception state, and can be passed between Android
 * components because it implements Parcelable. The protected Parcel constructor and writeToParcel
 * must handle the same fields in the same order and with the same types. Booleans are packed as
 * single bytes, and the nested DoctorReceptionInfo is written and rebuilt through its own
 * Parcelable code. Android uses CREATOR to rebuild instances, while the public no-argument
 * constructor gives an empty one whose numbers are 0, booleans false and references null. Apart
 * from isOnline and the Parcelable methods, each accessor only reads or writes one field.
 */
package com.ralvonia.medicalinterrogation.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class DoctorInfo implements Parcelable {
    private int userId;
    private int departmentId;
    private int parentDepartmentId;
    private String parentDepartmentName;
    private int askCount;
    /**
     * Only avgResponse and updateTime are long; both travel with writeLong/readLong, so changing
     * either type means changing both Parcel calls to match.
     */
    private long avgResponse;
    private int hospitalId;
    private int isMakePrescribe;
    /**
     * isMakePrescribe, isPayVisit and isLogout are int flags rather than booleans, so they go
     * through writeInt/readInt instead of the single byte used for the boolean fields.
     */
    private int isPayVisit;
    private String realName;
    private String headImg;
    private String doctorTitle;
    private String departmentName;
    private String hospitalName;
    private String introduce;
    private String skill;
    private int visitNumber;
    /**
     * isOnline reads this value and treats only 0 as online.
     */
    private int isLogout;
    /**
     * Kept as a String, so no arithmetic or formatting is done on it here; callers get whatever
     * text was set.
     */
    private String goodAppraiseRate;
    private boolean patientIsBindDoctor;
    private int askFee;
    /**
     * May be null; writeParcelable and readParcelable carry a null through as null.
     */
    private DoctorReceptionInfo recent2DayOfReceptionTime;

    private boolean receptionStatus;

    private boolean isLoginData; //是否登录后重新拉取的数据（true:登录后重新拉取的，false(默认)）
    private long updateTime;
    /**
     * JSON serialization skips this field, but writeToParcel still includes it, so the selection
     * survives a Parcel round trip but not a JSON round trip.
     */
    @JSONField(serialize = false)
    private boolean isSelected = false; //是否选中
    private String receptionDescription;//排班描述

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel data carries no field
     * names, so a single swapped, added or missing read misaligns every value after it.
     */
    protected DoctorInfo(Parcel in) {
        userId = in.readInt();
        departmentId = in.readInt();
        parentDepartmentId = in.readInt();
        parentDepartmentName = in.readString();
        askCount = in.readInt();
        avgResponse = in.readLong();
        hospitalId = in.readInt();
        isMakePrescribe = in.readInt();
        isPayVisit = in.readInt();
        realName = in.readString();
        headImg = in.readString();
        doctorTitle = in.readString();
        departmentName = in.readString();
        hospitalName = in.readString();
        introduce = in.readString();
        skill = in.readString();
        visitNumber = in.readInt();
        isLogout = in.readInt();
        goodAppraiseRate = in.readString();
        // Any nonzero byte reads back as true; writeToParcel only ever writes 1 or 0.
        patientIsBindDoctor = in.readByte() != 0;
        askFee = in.readInt();
        // Passing DoctorReceptionInfo's class loader lets the Parcel locate that class when it
        // rebuilds the nested object.
        recent2DayOfReceptionTime = in.readParcelable(DoctorReceptionInfo.class.getClassLoader());
        receptionStatus = in.readByte() != 0;
        isLoginData = in.readByte() != 0;
        updateTime = in.readLong();
        isSelected = in.readByte() != 0;
        receptionDescription = in.readString();
    }

    public DoctorInfo() {
    }

    public boolean isReceptionStatus() {
        return receptionStatus;
    }

    public void setReceptionStatus(boolean receptionStatus) {
        this.receptionStatus = receptionStatus;
    }

    public DoctorReceptionInfo getRecent2DayOfReceptionTime() {
        return recent2DayOfReceptionTime;
    }

    public void setRecent2DayOfReceptionTime(DoctorReceptionInfo recent2DayOfReceptionTime) {
        this.recent2DayOfReceptionTime = recent2DayOfReceptionTime;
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

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public int getParentDepartmentId() {
        return parentDepartmentId;
    }

    public void setParentDepartmentId(int parentDepartmentId) {
        this.parentDepartmentId = parentDepartmentId;
    }

    public String getParentDepartmentName() {
        return parentDepartmentName;
    }

    public void setParentDepartmentName(String parentDepartmentName) {
        this.parentDepartmentName = parentDepartmentName;
    }

    public int getAskCount() {
        return askCount;
    }

    public void setAskCount(int askCount) {
        this.askCount = askCount;
    }

    public long getAvgResponse() {
        return avgResponse;
    }

    public void setAvgResponse(long avgResponse) {
        this.avgResponse = avgResponse;
    }

    public int getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
    }

    public int getIsMakePrescribe() {
        return isMakePrescribe;
    }

    public void setIsMakePrescribe(int isMakePrescribe) {
        this.isMakePrescribe = isMakePrescribe;
    }

    public int getIsPayVisit() {
        return isPayVisit;
    }

    public void setIsPayVisit(int isPayVisit) {
        this.isPayVisit = isPayVisit;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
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

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public int getVisitNumber() {
        return visitNumber;
    }

    public void setVisitNumber(int visitNumber) {
        this.visitNumber = visitNumber;
    }

    public int getIsLogout() {
        return isLogout;
    }

    public void setIsLogout(int isLogout) {
        this.isLogout = isLogout;
    }

    public String getGoodAppraiseRate() {
        return goodAppraiseRate;
    }

    public void setGoodAppraiseRate(String goodAppraiseRate) {
        this.goodAppraiseRate = goodAppraiseRate;
    }

    public boolean isLoginData() {
        return isLoginData;
    }

    public void setLoginData(boolean loginData) {
        isLoginData = loginData;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * 是否在线
     */
    public boolean isOnline() {
        // Example: isLogout 0 gives true, while 1 or any other nonzero value gives false.
        return isLogout == 0;
    }

    public String getReceptionDescription() {
        return receptionDescription;
    }

    public void setReceptionDescription(String receptionDescription) {
        this.receptionDescription = receptionDescription;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel format. A new field must be written at a fixed position here
        // and read at the same position in the Parcel constructor.
        dest.writeInt(userId);
        dest.writeInt(departmentId);
        dest.writeInt(parentDepartmentId);
        dest.writeString(parentDepartmentName);
        dest.writeInt(askCount);
        dest.writeLong(avgResponse);
        dest.writeInt(hospitalId);
        dest.writeInt(isMakePrescribe);
        dest.writeInt(isPayVisit);
        dest.writeString(realName);
        dest.writeString(headImg);
        dest.writeString(doctorTitle);
        dest.writeString(departmentName);
        dest.writeString(hospitalName);
        dest.writeString(introduce);
        dest.writeString(skill);
        dest.writeInt(visitNumber);
        dest.writeInt(isLogout);
        dest.writeString(goodAppraiseRate);
        dest.writeByte((byte) (patientIsBindDoctor ? 1 : 0));
        dest.writeInt(askFee);
        // Passes the caller's flags on so the nested object is written with the same flags.
        dest.writeParcelable(recent2DayOfReceptionTime, flags);
        dest.writeByte((byte) (receptionStatus ? 1 : 0));
        dest.writeByte((byte) (isLoginData ? 1 : 0));
        dest.writeLong(updateTime);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeString(receptionDescription);
    }

    /**
     * Android looks up this static field by name to rebuild DoctorInfo from a Parcel. newArray
     * sizes arrays when typed arrays of this class are read.
     */
    public static final Creator<DoctorInfo> CREATOR = new Creator<DoctorInfo>() {
        @Override
        public DoctorInfo createFromParcel(Parcel in) {
            return new DoctorInfo(in);
        }

        @Override
        public DoctorInfo[] newArray(int size) {
            return new DoctorInfo[size];
        }
    };
}
