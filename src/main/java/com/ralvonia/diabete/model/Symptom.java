/*
 * Maps symptom ids and display texts to constants and back, and renders a comma-joined id string
 * as comma-joined text. Unmatched lookups return NULL, whose text is blank. getValueArray omits
 * NULL from the selectable list, while getContent still emits its text for unknown ids.
 */
package com.ralvonia.diabete.model;

import android.text.TextUtils;

/**
 * @des 症状
 */
public enum Symptom {
    /**
     * Has to stay the first constant, because getValueArray drops index 0.
     */
    NULL("0", ""),
    MORE_DRINK("1", "多饮"),
    MORE_EAT("2", "多食"),
    MORE_PISS("3", "多尿"),
    THIN("4", "消瘦"),
    DRY("5", "口干"),
    HUNGRY("6", "饥饿"),
    MEDICAL_EXAMINATION("7", "体检发现"),
    TIRE("8", "疲乏无力"),
    SKIN_INFECTION("9", "皮肤感染"),
    COOL("10", "手足麻木发凉"),
    FOOT_ULCERS("11", "足部溃烂"),
    HYPOPSIA("12", "视力减退"),
    BUBBLE_URINE("13", "泡沫尿"),
    EDEMA("14", "浮肿"),
    KETOACIDOSIS("15", "酮症酸中毒");

    private String id;
    private String value;

    Symptom(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public static Symptom setId(String id) {
        for (Symptom symptom : values()) {
            if (TextUtils.equals(symptom.id, id)) {
                return symptom;
            }
        }
        return NULL;
    }

    public static Symptom setValue(String value) {
        for (Symptom symptom : values()) {
            if (TextUtils.equals(symptom.value, value)) {
                return symptom;
            }
        }
        return NULL;
    }

    public static String[] getValueArray() {
        String[] values = new String[Symptom.values().length - 1];
        Symptom[] symptoms = Symptom.values();
        // Shifts by one: slot i holds constant i+1, giving 15 entries starting with MORE_DRINK.
        for (int i = 0; i < symptoms.length - 1; i++) {
            values[i] = symptoms[i + 1].value;
        }
        return values;
    }

    public static String getContent(String imCode) {
        String symptomContent = "";
        if (TextUtils.isEmpty(imCode)) {
            return NULL.toString();
        }

        // For "1,3", setId yields MORE_DRINK and MORE_PISS, each appended with a comma, and the
        // last comma is then cut, so the result is "多饮,多尿".
        String[] list = imCode.split(",");
        StringBuilder content = new StringBuilder();
        for (String s : list) {
            content.append(Symptom.setId(s)).append(",");
        }

        content.deleteCharAt(content.length() - 1);
        symptomContent = content.toString();

        return symptomContent;
    }

    @Override
    public String toString() {
        return value;
    }
}
