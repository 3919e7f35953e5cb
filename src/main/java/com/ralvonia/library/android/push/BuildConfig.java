package com.ralvonia.library.android.push;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralvonia.library.android.push";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "diabetes";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final String mipush_id = "YOUR_MIPUSH_APP_ID";
  public static final String mipush_key = "YOUR_MIPUSH_APP_KEY";
}
