package es.elvevex.png2jpg;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "es.elvevex.png2jpg";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "normal";
  public static final int VERSION_CODE = 20201209;
  public static final String VERSION_NAME = "1.1.3";
}
