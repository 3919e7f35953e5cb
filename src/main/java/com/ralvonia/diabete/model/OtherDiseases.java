/*
 * Maps stored disease ids and their display texts to constants and back, and turns a comma-joined
 * id string into comma-joined display text. Lookups by id or by text scan all constants in
 * declaration order and fall back to NULL, whose text is blank. getValueArray therefore leaves
 * NULL out of picker lists, while getContent still emits NULL's text for any id it does not know.
 */
package com.ralvonia.diabete.model;

import android.text.TextUtils;

/**
 * @des 其它疾病
 */
public enum OtherDiseases {
    /**
     * Must stay the first constant, because getValueArray skips index 0 on the assumption that
     * this placeholder holds it.
     */
    NULL("0", ""),
    NONE("1", "无"),
    HYPERTENSION("2", "高血压"),
    CHD("3", "冠心病"),
    CVD("4", "脑血管病变"),
    FAT("5", "肥胖"),
    FATTY_LIVER("6", "脂肪肝"),
    LIVER_CIRRHOSIS("7", "肝硬化"),
    CHOLELITHIASIS("8", "胆石症"),
    CHOLECYSTITIS("9", "胆囊炎"),
    DR("10", "视网膜病变"),
    DPN("11", "神经病变"),
    NEPHROSIS("12", "肾病"),
    SKIN_DISEASE("13", "皮肤病"),
    CAROTID_PLAQUE("14", "颈动脉斑块"),
    BILATERAL_ARTERIAL_LESIONS("15", "双下肢动脉病变"),
    HYPERURICEMIA("16", "高尿酸血症"),
    PVD("17", "周围血管病变"),
    THYROID("18", "甲状腺"),
    KETOACIDOSIS("19", "酮症酸中毒"),
    KETONURIA("20", "尿酮");

    private String id;
    private String value;

    OtherDiseases(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public static OtherDiseases setId(String id) {
        for (OtherDiseases otherDiseases : values()) {
            if (TextUtils.equals(otherDiseases.id, id)) {
                return otherDiseases;
            }
        }
        return NULL;
    }

    public static OtherDiseases setValue(String value) {
        for (OtherDiseases otherDiseases : values()) {
            if (TextUtils.equals(otherDiseases.value, value)) {
                return otherDiseases;
            }
        }
        return NULL;
    }

    public static String[] getValueArray() {
        String[] values = new String[OtherDiseases.values().length - 1];
        OtherDiseases[] otherDiseases = OtherDiseases.values();
        // Slot i takes constant i+1, so slot 0 is NONE and the result has exactly one entry fewer
        // than values(), here 20.
        for (int i = 0; i < otherDiseases.length - 1; i++) {
            values[i] = otherDiseases[i + 1].value;
        }
        return values;
    }

    public static String getContent(String imCode) {
        String diseaseContent = "";
        if (TextUtils.isEmpty(imCode)) {
            return NULL.toString();
        }

        String[] list = imCode.split(",");
        StringBuilder content = new StringBuilder();
        for (String s : list) {
            // For "2,5" each id goes through setId and gets a trailing comma, giving "高血压,肥胖,"
            // before the last comma is cut; an unknown id contributes NULL's blank text between
            // commas.
            content.append(OtherDiseases.setId(s)).append(",");
        }

        // Drops the comma appended after the last name.
        content.deleteCharAt(content.length() - 1);
        diseaseContent = content.toString();

        return diseaseContent;
    }

    @Override
    public String toString() {
        return value;
    }
}
