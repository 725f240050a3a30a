package com.gartevan.snake.vivo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.gartevan.snake.vivo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 262;
  public static final String VERSION_NAME = "2.6";

  public static final int GAME_ID = 1003;
  public static final int GAME_CHANNEL = 1102;
  public static final boolean IS_DEBUG = false;
}
