package settings;

/**
 * A user setting stored in preferences under its key; the value is kept as text.
 */
public class Setting {
    public enum Type {
        LIST,
        CHECKBOX
    }

    private final String key;
    private final Type type;
    private String value;

    public Setting(String key, Type type, String value) {
        this.key = key;
        this.type = type;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Type getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setStringValue(String value) {
        this.value = value;
    }

    public void setBooleanValue(boolean value) {
        this.value = String.valueOf(value);
    }
}
