package util;

/**
 * Null-safe string checks and path pieces shared across the app.
 */
public class StringHelper {
    public static boolean isEmpty(String value) {
        return (value == null) || value.isEmpty();
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    /**
     * Example: "a/b/c.png" gives "c.png"; a path without a slash is returned as it is.
     */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
