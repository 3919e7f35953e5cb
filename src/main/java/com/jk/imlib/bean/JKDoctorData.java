/*
 * Plain mutable holder for one doctor's display details: id, name, avatar, hospital, department
 * and title. Every field starts null and is filled only through its setter, and no getter
 * substitutes a default, so callers must handle null.
 */
package com.jk.imlib.bean;

/**
 * 患者的医生（会话列表中没有会话的医生以占位会话显示）
 */
public class JKDoctorData {
    /**
     * Serves as the doctor's identity; nothing here checks it for null or uniqueness.
     */
    private String doctorId;
    private String realName;
    private String headImg;
    private String hospitalName;
    private String departmentName;
    private String doctorTitle;

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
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

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public void setDoctorTitle(String doctorTitle) {
        this.doctorTitle = doctorTitle;
    }
}
