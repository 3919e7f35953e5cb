/*
 * Lists four activity levels, each with a stored id and a display text, and converts in either
 * direction. Both lookups scan the constants in declaration order and return NO when nothing
 * matches, including null input, so callers never get null back.
 */
package com.ralvonia.diabete.model;

import android.text.TextUtils;

public enum PhysicalActivity
{
    NO("1", "卧床(如住院病人)"),
    LOW("2", "轻(如白领、教师)"),
    MIDDLE("3", "中(如学生、司机)"),
    HIGH("4", "重(如建筑工人)");

    private String id;
    private String value;

    PhysicalActivity(String id, String value)
    {
        this.id = id;
        this.value = value;
    }

    public String getId()
    {
        return id;
    }

    public static PhysicalActivity setValue(String value)
    {
        for (PhysicalActivity pa : values())
        {
            if (TextUtils.equals(pa.value,value))
            {
                return pa;
            }
        }
        return NO;
    }

    public static PhysicalActivity setId(String id)
    {
        for (PhysicalActivity pa : values())
        {
            if (TextUtils.equals(pa.id, id))
            {
                return pa;
            }
        }
        return NO;
    }

    public static String[] getValueArray()
    {
        // Entries follow declaration order, so index i of the array matches ordinal i and id i+1,
        // e.g. index 2 is MIDDLE.
        String[] values = new String[PhysicalActivity.values().length];
        for (int i = 0; i < values.length; i++)
        {
            values[i] = PhysicalActivity.values()[i].value;
        }
        return values;
    }

    @Override
    public String toString()
    {
        return value;
    }
}
