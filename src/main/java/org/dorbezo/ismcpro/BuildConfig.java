package org.dorbezo.ismcpro;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "org.dorbezo.ismcpro";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 7940;
  public static final String VERSION_NAME = "7940-1258";
  public static final String EASY_RTSP_CLIENT_API_KEY = "YOUR_EASY_RTSP_CLIENT_API_KEY";
  public static final boolean MEDIA_DEBUG = false;
}
