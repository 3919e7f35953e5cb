package com.ralvonia.diabete.model;

import android.text.TextUtils;

/**
 * 家族史类型
 */
public enum FamilyHistory {

    YES("1", "有"),
    NO("2", "无"),
    UNKNOWN("3", "未知");

    private String id;
    private String value;

    FamilyHistory(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public String getId()
    {
        return this.id;
    }

    /**
     * Unmatched or null input maps to NO rather than UNKNOWN; setId does the same.
     */
    public static FamilyHistory setValue(String value) {
        for (FamilyHistory type : FamilyHistory.values()) {
            if(TextUtils.equals(type.value, value)){
                return type;
            }
        }
        return FamilyHistory.NO;
    }


    public static FamilyHistory setId(String id) {
        for (FamilyHistory type : FamilyHistory.values()) {
            if(TextUtils.equals(type.id, id)){
                return type;
            }
        }
        return FamilyHistory.NO;
    }

    /**
     * Labels follow declaration order, so index 0 is YES.
     */
    public static String[] getValueArray(){
        FamilyHistory[] values = FamilyHistory.values();
        String[] strings = new String[values.length];
        for (int i = 0;  i < values.length; i++){
            strings[i] = values[i].value;
        }
        return strings;
    }

    @Override
    public String toString() {
        return this.value;
    }
}
