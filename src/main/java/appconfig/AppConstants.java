package appconfig;

/**
 * Constants of this app build.
 */
public class AppConstants {
    public static final int appId = 1;
}
