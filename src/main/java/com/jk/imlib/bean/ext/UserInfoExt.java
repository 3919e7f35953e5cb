/*
 * Mutable bag of user profile details attached to a UserMo, made only of getter and setter pairs
 * with no validation.
 */
package com.jk.imlib.bean.ext;

/**
 * 用户信息扩展：医院、职称、科室、性别、年龄、来源（4 为微信公众号）
 */
public class UserInfoExt {
    private String hospitalName;
    private String doctorTitle;
    private String departmentName;
    /**
     * Sex is stored as free text; nothing here restricts its values.
     */
    private String sex;
    /**
     * Age is kept as a string, so no numeric check or range applies here.
     */
    private String age;
    /**
     * A primitive int, so an unset source reads as 0 rather than null.
     */
    private int sourceType;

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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
