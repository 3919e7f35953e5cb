/*
 * Plain holder for one entry in the user's doctor list: the doctor's id plus the strings shown for
 * the entry, namely name, head image, hospital, department and title. Every field is a string with
 * no checks or logic, so values arrive exactly as the server sent them.
 */
package com.ralvonia.medicalinterrogation.net.model;

/**
 * 我的医生列表中的一项
 */
public class MyDoctorInfo {
    /**
     * A string id, unlike the int departmentId in DepartmentInfo.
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
