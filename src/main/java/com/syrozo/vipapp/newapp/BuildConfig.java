package com.syrozo.vipapp.newapp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.syrozo.vipapp.newapp";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "3.5.0.1688919898309";
  public static final int VERSION_CODE = 517;
}
