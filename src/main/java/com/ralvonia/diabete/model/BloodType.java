package com.ralvonia.diabete.model;

import android.text.TextUtils;

public enum  BloodType {

    A("1","A型"),
    B("2","B型"),
    AB("3","AB型"),
    O("4","O型"),
    UNKNOWN("5", "未知");

    private String id;
    private String value;

    private BloodType(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Matches on display text; unmatched or null input gives UNKNOWN rather than null.
     */
    public static BloodType setValue(String value){
        for (BloodType type : BloodType.values()) {
            if(TextUtils.equals(type.value, value)){
                return type;
            }
        }
        return BloodType.UNKNOWN;
    }

    public static BloodType setId(String id){
        for (BloodType type : BloodType.values()) {
            if(TextUtils.equals(type.id, id)){
                return type;
            }
        }
        return BloodType.UNKNOWN;
    }


    /**
     * Labels follow declaration order, so picker index i is values()[i], ending with UNKNOWN's
     * label.
     */
    public static String[] getValueArray(){
        BloodType[] values = BloodType.values();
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
