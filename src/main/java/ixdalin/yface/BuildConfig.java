package ixdalin.yface;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ixdalin.yface";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yface";
  public static final int VERSION_CODE = 202009231;
  public static final String VERSION_NAME = "2.5";
}
