package model;

import java.util.HashMap;

/**
 * Named string values; a feature or flag is enabled when its value is "true".
 */
public class FeatureMap extends HashMap<String, String> {
    public boolean isEnabled(String key) {
        return Boolean.parseBoolean(get(key));
    }

    public String getValue(String key) {
        return get(key);
    }

    public void setValue(String key, String value) {
        put(key, value);
    }

    public void setFlag(String key, boolean value) {
        put(key, String.valueOf(value));
    }
}
