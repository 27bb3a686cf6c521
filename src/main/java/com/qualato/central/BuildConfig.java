package com.qualato.central;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.qualato.wantel";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Wantel";
  public static final int VERSION_CODE = 39000002;
  public static final String VERSION_NAME = "3.9";
}
