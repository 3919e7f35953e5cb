/*
 * Holds names used for shared-preference storage: one file for user info, one general app file,
 * and keys for the push registration id and push type.
 */
package com.ralvonia.diabete.utils;

public class Common {

    public static final String SHARED_PREFERENCE_USER_INFO = "SHARED_PREFERENCE_USER_INFO";

    public static final String DIABETES_SHARED_PREFERENCE = "DIABETES_SHARED_PREFERENCE";
    public static final String DIABETES_SHARED_PREFERENCE_PUSH_REGID = "SHARED_PREFERENCE_PUSH_INFO_REGID";
    public static final String DIABETES_SHARED_PREFERENCE_PUSH_TYPE = "SHARED_PREFERENCE_PUSH_INFO_TYPE";
}
