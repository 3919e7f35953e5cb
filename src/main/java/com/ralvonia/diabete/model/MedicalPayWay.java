package com.ralvonia.diabete.model;

import android.text.TextUtils;

public enum MedicalPayWay {
    SOCIAL_INSURANCE("1", "社会医疗基本保险"),
    BUSINESS_INSURANCE("2", "商业保险"),
    DABING_INSURANCE("3", "大病统筹"),
    VILLAGE_INSURANCE("4", "新型农村合作医疗保险"),
    CITY_INSURANCE("5", "城镇居民基本医疗保险"),
    PUBLIC_INSURANCE("6", "公费医疗"),
    PRIVATE_INSURANCE("7", "自费医疗"),
    OTHER("8","其他");

    private String id;
    private String value;

    MedicalPayWay(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Unmatched or null input falls back to OTHER; setId does the same.
     */
    public static MedicalPayWay setValue(String value){
        for (MedicalPayWay type : MedicalPayWay.values()) {
            if(TextUtils.equals(type.value, value)){
                return type;
            }
        }
        return MedicalPayWay.OTHER;
    }


    public static MedicalPayWay setId(String id){
        for (MedicalPayWay type : MedicalPayWay.values()) {
            if(TextUtils.equals(type.id, id)){
                return type;
            }
        }
        return MedicalPayWay.OTHER;
    }


    /**
     * Labels follow declaration order, so index 0 is SOCIAL_INSURANCE.
     */
    public static String[] getValueArray(){
        MedicalPayWay[] values = MedicalPayWay.values();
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
