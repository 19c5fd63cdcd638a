package model;

/**
 * When audio is downloaded without asking; stored in preferences by its code.
 */
public enum AudioDownloadMode {
    NEVER("never"),
    WIFI("wifi"),
    ALWAYS("always");

    private final String code;

    AudioDownloadMode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * An unknown code gives NEVER.
     */
    public static AudioDownloadMode fromString(String code) {
        for (AudioDownloadMode mode : values()) {
            if (mode.code.equals(code)) {
                return mode;
            }
        }
        return NEVER;
    }
}
