package de.garsavan.levitheknight;

/**
 * Automatically generated.
 *
 */
public final class BuildConfig {
    public final static boolean DEBUG = false;
    public final static String APPLICATION_ID = "de.levitheknight";
    public final static String BUILD_TYPE = "release";
    public final static String VERSION_NAME = "2.5";
    public final static int VERSION_CODE = 50;
}
