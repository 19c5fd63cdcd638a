package language;

public class Language {
    private final String code;
    private final boolean enabled;

    public Language(String code, boolean enabled) {
        this.code = code;
        this.enabled = enabled;
    }

    public String getCode() {
        return code;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
