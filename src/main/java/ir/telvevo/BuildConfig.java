package ir.telvevo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean PLAY_STORE = false;
  public static final String APPLICATION_ID = "ir.telvevo";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2010595;
  public static final String VERSION_NAME = "201.0.595";
}
