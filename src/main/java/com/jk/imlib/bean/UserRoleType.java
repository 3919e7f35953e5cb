/*
 * Lists the IM user roles together with the lowercase strings that identify them.
 */
package com.jk.imlib.bean;

/**
 * IM 用户角色
 */
public enum UserRoleType {
    DOCTOR("doctor"),
    PATIENT("patient"),
    DIABETES("diabetes");

    private final String value;

    UserRoleType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * 按字符串取角色（不区分大小写），未知时为 null
     */
    public static UserRoleType valueOfEnum(String value) {
        // A null argument yields null because equalsIgnoreCase(null) is false; "Doctor" or
        // "DOCTOR" both match DOCTOR.
        for (UserRoleType type : values()) {
            if (type.value.equalsIgnoreCase(value)) {
                return type;
            }
        }
        return null;
    }
}
