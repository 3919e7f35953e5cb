package com.ralvonia.diabete.model;

import android.text.TextUtils;

public enum  KnowledgeType {

    COMMON_SENSE(1,"常识"),
    CURE(2,"治疗"),
    TYPE_OF_DIABETES(3,"糖尿病类型"),
    NURSE(4, "护理"),
    NEWS(5,"新闻"),
    FOOD(6,"饮食");

    private int id;
    private String value;

    private KnowledgeType(int id, String value) {
        this.id = id;
        this.value = value;
    }

    public int getId() {
        return this.id;
    }

    /**
     * Ids are ints here, unlike the String ids of the other enums; unknown ids give COMMON_SENSE.
     */
    public static KnowledgeType setId(int id){
        for (KnowledgeType type : KnowledgeType.values()) {
            if(type.id == id){
                return type;
            }
        }
        return KnowledgeType.COMMON_SENSE;
    }

    /**
     * Unknown or null text also gives COMMON_SENSE.
     */
    public static KnowledgeType setValue(String value){
        for (KnowledgeType type : KnowledgeType.values()) {
            if(TextUtils.equals(type.value, value)){
                return type;
            }
        }
        return KnowledgeType.COMMON_SENSE;
    }


    public static String[] getValueArray(){
        KnowledgeType[] values = KnowledgeType.values();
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
