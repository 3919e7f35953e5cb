/*
 * Maps a yes/no smoking answer between stored id and display text; both lookups fall back to
 * NOT_SMOKE, so null or unknown input reads as not smoking.
 */
package com.ralvonia.diabete.model;

import android.text.TextUtils;

public enum Smoke
{
    SMOKE("1", "是"),
    NOT_SMOKE("0", "否");

    private String id;
    private String value;

    Smoke(String id, String value)
    {
        this.id = id;
        this.value = value;
    }

    public String getId()
    {
        return id;
    }

    public static Smoke setValue(String value)
    {
        for (Smoke pa : values())
        {
            if (TextUtils.equals(pa.value, value))
            {
                return pa;
            }
        }
        return NOT_SMOKE;
    }

    public static Smoke setId(String id)
    {
        for (Smoke pa : values())
        {
            if (TextUtils.equals(pa.id, id))
            {
                return pa;
            }
        }
        return NOT_SMOKE;
    }

    public static String[] getValueArray()
    {
        // Follows declaration order, so index 0 is SMOKE's text and index 1 is NOT_SMOKE's;
        // reordering the constants changes what a picker index means.
        String[] values = new String[Smoke.values().length];
        for (int i = 0; i < values.length; i++)
        {
            values[i] = Smoke.values()[i].value;
        }
        return values;
    }

    @Override
    public String toString()
    {
        return value;
    }
}
