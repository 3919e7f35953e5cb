package com.ralvonia.diabete.model;

import android.text.TextUtils;

/**
 * 糖尿病类型
 */
public enum DiabetesType {
    /**
     * Ids are not in declaration order, so a getValueArray index is not an id; map picker choices
     * back with setValue.
     */
    NOT_DIABETES("5", "非糖尿病"),
    MELLITUS_TYPE_1("1", "1型糖尿病"),
    MELLITUS_TYPE_2("2", "2型糖尿病"),
    GDM("3", "妊娠糖尿病"),
    PREDIABETES("7", "糖尿病前期"),
    OTHER_DIABETE("6","其他类型糖尿病");

    private String id;
    private String value;

    DiabetesType(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Unmatched or null text falls back to MELLITUS_TYPE_1, not NOT_DIABETES; setId does the same.
     */
    public static DiabetesType setValue(String value){
        for (DiabetesType type : DiabetesType.values()) {
            if(TextUtils.equals(type.value, value)){
                return type;
            }
        }
        return DiabetesType.MELLITUS_TYPE_1;
    }

    public static DiabetesType setId(String id){
        for (DiabetesType type : DiabetesType.values()) {
            if(TextUtils.equals(type.id, id)){
                return type;
            }
        }
        return DiabetesType.MELLITUS_TYPE_1;
    }


    public static String[] getValueArray(){
        DiabetesType[] values = DiabetesType.values();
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
