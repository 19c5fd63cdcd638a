package util;

public class PathHelper {
    /**
     * Example: "a/b/c.png" gives "a/b", and "c.png" gives "".
     */
    public static String getParentPath(String path) {
        int index = path.lastIndexOf('/');
        return (index < 0) ? "" : path.substring(0, index);
    }
}
