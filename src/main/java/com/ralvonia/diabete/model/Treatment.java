/*
 * Lists four treatment plans with stored ids and display texts and converts between them; both
 * lookups return NO_MEDICAL when nothing matches, so a missing or unknown value reads as the
 * non-drug plan.
 */
package com.ralvonia.diabete.model;

import android.text.TextUtils;

/**
 * 治疗方案
 */
public enum Treatment {
    NO_MEDICAL("1", "非药物治疗"),
    ORAL_MEDICAL("2", "口服降糖药"),
    INJECTION_MEDICAL("3", "注射胰岛素"),
    DOUBLE("4", "口服药+胰岛素");

    private String id;
    private String value;

    Treatment(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public static Treatment setValue(String value) {
        for (Treatment treatment : Treatment.values()) {
            if (TextUtils.equals(treatment.value, value)) {
                return treatment;
            }
        }
        return NO_MEDICAL;
    }

    public static Treatment setId(String id) {
        for (Treatment treatment : Treatment.values()) {
            if (TextUtils.equals(treatment.id, id)) {
                return treatment;
            }
        }
        return NO_MEDICAL;
    }

    public static String[] getValueArray() {
        // Entries keep declaration order, so index i matches ordinal i and id i+1, e.g. index 3 is
        // DOUBLE with id "4".
        String[] values = new String[Treatment.values().length];
        for (int i = 0; i < values.length; i++) {
            values[i] = Treatment.values()[i].value;
        }
        return values;
    }

    @Override
    public String toString() {
        return value;
    }
}
