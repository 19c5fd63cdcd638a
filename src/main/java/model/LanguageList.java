package model;

import java.util.ArrayList;

import language.Language;

/**
 * The languages offered, and whether the device language may be chosen among them.
 */
public class LanguageList extends ArrayList<Language> {
    private boolean allowsDeviceLanguage = false;

    /**
     * Returns null when no language has the code.
     */
    public Language findByCode(String code) {
        for (Language language : this) {
            if (language.getCode().equals(code)) {
                return language;
            }
        }
        return null;
    }

    public boolean allowsDeviceLanguage() {
        return allowsDeviceLanguage;
    }

    public void setAllowsDeviceLanguage(boolean value) {
        allowsDeviceLanguage = value;
    }
}
