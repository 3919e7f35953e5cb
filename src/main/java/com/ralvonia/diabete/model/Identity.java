package com.ralvonia.diabete.model;

import android.text.TextUtils;

/**
 * 用户身份
 */
public enum Identity {
    PATIENT("1", "患者"),
    FAMILY("2", "家属");

    private String id;
    private String value;

    Identity(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Both lookups fall back to PATIENT when nothing matches, including null input.
     */
    public static Identity setValue(String value){
        for (Identity type : Identity.values()) {
            if(TextUtils.equals(type.value, value)){
                return type;
            }
        }
        return Identity.PATIENT;
    }

    public static Identity setId(String id){
        for (Identity type : Identity.values()) {
            if(TextUtils.equals(type.id, id)){
                return type;
            }
        }
        return Identity.PATIENT;
    }


    /**
     * Labels follow declaration order, so index 0 is PATIENT.
     */
    public static String[] getValueArray(){
        Identity[] values = Identity.values();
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
