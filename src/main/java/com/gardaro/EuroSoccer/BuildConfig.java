package com.gardaro.EuroSoccer;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.gardaro.EuroSoccer";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 299;
  public static final String VERSION_NAME = "2.9.8";
}
