package com.ralvonia.diabete.model;

import android.text.TextUtils;

/**
 * 并发症
 */
public enum Comlication {
    /**
     * NULL must stay first: getValueArray skips index 0, and both lookups fall back to it.
     */
    NULL("0",""),
    NONE("1", "无并发症"),
    DF("2", "糖尿病足"),
    DE("3", "糖尿病眼"),
    DK("4", "糖尿病肾"),
    DH("5", "糖尿病心血管症"),
    DB("6", "糖尿病脑血管症"),
    DN("7", "糖尿病神经病变"),
    DS("8", "糖尿病皮肤病变"),
    OTHER("9", "其他糖尿病并发症"),
    ;

    //id
    private String id;
    //并发症name
    private String value;


    private Comlication(String id,String value) {
        this.id = id;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public static Comlication setId(String id) {
        for (Comlication comlication : Comlication.values()) {
            if(TextUtils.equals(comlication.id,id)){
                return comlication;
            }
        }
        return Comlication.NULL;
    }


    /**
     * Matches on the display text returned by toString.
     */
    public static Comlication setValue(String value) {
        for (Comlication comlication : Comlication.values()) {
            if(TextUtils.equals(comlication.toString(),value)){
                return comlication;
            }
        }
        return Comlication.NULL;
    }

    /**
     * Picker labels without NULL; the ten constants give nine labels, starting with NONE's.
     */
    public static String[] getValueArray(){
        Comlication[] values = Comlication.values();
        String[] strings = new String[values.length - 1];
        for (int i = 0;  i < values.length - 1; i++){
            strings[i] = values[i + 1].toString();
        }
        return strings;
    }

    /**
     * Turns a comma-separated id list into display text, e.g. "1,2" gives "无并发症,糖尿病足"; ids that
     * match nothing become NULL's text.
     */
    public static String getContent(String content) {
        if (TextUtils.isEmpty(content)){
            return Comlication.NULL.toString();
        }
        String[] data = content.split(",");
        StringBuilder builder= new StringBuilder();
        for (String str :
                data) {
            Comlication comlication = Comlication.setId(str);
            builder.append(comlication);
            builder.append(",");
        }
        // Removes the comma appended after the last item.
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    @Override
    public String toString() {
        return value;
    }
}
