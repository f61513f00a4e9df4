package com.solmevik.asiaLink;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID = "com.itrader.hs";
  public static final String FLAVOR = "hs";
  public static final int VERSION_CODE = 112;
  public static final String VERSION_NAME = "1.1.15.1";
}
