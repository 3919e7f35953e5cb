/*
 * Holds a patient profile as the network layer sends and receives it, with sex and age kept as
 * strings. The four-argument constructor leaves id null, as for a profile the server has not yet
 * assigned an id, while the five-argument one chains to it and then sets id.
 */
package com.ralvonia.medicalinterrogation.net.model;

/**
 * 就诊人档案。sex 为业务接口取值(1 男，2 女)
 */
public class PatientRecord {
    private String id;
    private String userId;
    private String name;
    /**
     * Must be a numeric string such as "1", because PatientRecordCache parses it with
     * Integer.valueOf.
     */
    private String sex;
    private String age;

    public PatientRecord() {
    }

    /**
     * Argument order is age, name, sex, userId, not the field order; since all are strings,
     * swapped arguments still compile.
     */
    public PatientRecord(String age, String name, String sex, String userId) {
        this.age = age;
        this.name = name;
        this.sex = sex;
        this.userId = userId;
    }

    public PatientRecord(String age, String name, String sex, String userId, String id) {
        this(age, name, sex, userId);
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
}
