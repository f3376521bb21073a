package com.welvera.koala.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.welvera.koala.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "welvera";
  public static final int VERSION_CODE = 64;
  public static final String VERSION_NAME = "3.8.2";
}
