package com.lantanor.health;

/**
 * 自动生成的，用于访问构建时间常数
 * 不应对此类进行编辑
 */
public final class BuildConfig {
  public static final boolean USE_TEST_URL = false;

  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.lantanor.health";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 7;

  public static final String VERSION_NAME = "1.0.3";
}
