package com.ralvonia.diabete.model;

import android.text.TextUtils;

/**
 * 饮酒类型
 */
public enum Drink {
    /**
     * Ids use "1" for yes and "0" for no.
     */
    DRINK("1", "是"),
    NOT_DRINK("0", "否");

    private String id;
    private String value;

    Drink(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Unmatched or null input counts as NOT_DRINK in both lookups.
     */
    public static Drink setValue(String value) {
        for (Drink type : Drink.values()) {
            if (TextUtils.equals(type.value, value)) {
                return type;
            }
        }
        return Drink.NOT_DRINK;
    }

    public static Drink setId(String id) {
        for (Drink type : Drink.values()) {
            if (TextUtils.equals(type.id, id)) {
                return type;
            }
        }
        return Drink.NOT_DRINK;
    }


    public static String[] getValueArray() {
        Drink[] values = Drink.values();
        String[] strings = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            strings[i] = values[i].value;
        }
        return strings;
    }

    @Override
    public String toString() {
        return this.value;
    }
}
