/*
 * Maps gender between business API codes, user center codes and Chinese display text. Each
 * converter tests only for the male value and treats anything else as female.
 */
package com.ralvonia.core.account.entity;

/**
 * 性别。bjSex 为业务接口的取值(1 男，2 女)，gzValue 为用户中心的取值("0" 男，"1" 女)
 */
public enum Sex {
    MALE(1, "0", "男"),
    FEMALE(2, "1", "女");

    private final int bjSex;
    private final String gzValue;
    private final String stringValue;

    Sex(int bjSex, String gzValue, String stringValue) {
        this.bjSex = bjSex;
        this.gzValue = gzValue;
        this.stringValue = stringValue;
    }

    public int getBjSex() {
        return bjSex;
    }

    public String getStringValue() {
        return stringValue;
    }

    /**
     * 业务接口取值转换，1 为男，其余为女
     */
    public static Sex setBjValue(int bjSex) {
        // Any code other than 1, such as 0 or 3, yields FEMALE.
        return bjSex == MALE.bjSex ? MALE : FEMALE;
    }

    /**
     * 用户中心取值转换，"0" 为男，其余为女
     */
    public static Sex setGzValue(String gzValue) {
        // Calling equals on the constant lets null input return FEMALE instead of throwing.
        return MALE.gzValue.equals(gzValue) ? MALE : FEMALE;
    }

    /**
     * 文字转换，"男" 为男，其余为女
     */
    public static Sex setStringValue(String stringValue) {
        return MALE.stringValue.equals(stringValue) ? MALE : FEMALE;
    }
}
