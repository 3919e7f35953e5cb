package com.ralvonia.diabete.model;

import android.text.TextUtils;

/**
 * 测量时间段
 */
public enum  MeasurePeriod {
    /**
     * NONE is the fallback of both lookups, so neither returns null.
     */
    NONE("0",""),
    WEE_HOURS("1", "凌晨"),
    BB("2", "空腹"),
    AB("3", "早餐后"),
    BL("4", "午餐前"),
    AL("5", "午餐后"),
    BD("6", "晚餐前"),
    AD("7", "晚餐后"),
    BS("8", "睡前");

    private String id;
    private String name;

    private MeasurePeriod(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static MeasurePeriod setId(String id) {
        for(MeasurePeriod period : MeasurePeriod.values()) {
            if (TextUtils.equals(id, period.id))
                return period;
        }

        return MeasurePeriod.NONE;
    }

    /**
     * Matches on the display name that toString returns.
     */
    public static MeasurePeriod setName(String name) {
        for(MeasurePeriod period : MeasurePeriod.values()) {
            if (TextUtils.equals(name, period.name))
                return period;
        }

        return MeasurePeriod.NONE;
    }

    public String getId() {
        return this.id;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
