package com.game.two.legend.ninja.warrior;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.game.two.legend.ninja.warrior";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final int VERSION_CODE = 23;
  public static final String VERSION_NAME = "1.23.1";
}
