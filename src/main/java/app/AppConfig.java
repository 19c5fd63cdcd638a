package app;

import model.AudioDownloadMode;
import model.FeatureMap;
import model.LanguageList;

/**
 * The app's configuration: features, languages, display options, analytics and run modes.
 */
public class AppConfig {
    private final FeatureMap features = new FeatureMap();
    private final FeatureMap displayOptions = new FeatureMap();
    private final LanguageList interfaceLanguages = new LanguageList();
    private final LanguageSelection languageSelection = new LanguageSelection();
    private final Analytics analytics = new Analytics();
    private final SystemSettings systemSettings = new SystemSettings();
    private AudioDownloadMode audioAutoDownload = AudioDownloadMode.NEVER;

    public static class LanguageSelection {
        private String selected;

        public void select(String code) {
            selected = code;
        }

        public String getSelected() {
            return selected;
        }
    }

    public static class Analytics {
        private boolean enabled = false;

        public void setEnabled(boolean value) {
            enabled = value;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    public static class SystemSettings {
        private final RunModes runModes = new RunModes();

        public RunModes getRunModes() {
            return runModes;
        }
    }

    /**
     * Whether the app may keep working in the background and in the foreground.
     */
    public static class RunModes {
        private boolean backgroundEnabled = false;
        private boolean foregroundEnabled = true;

        public boolean isBackgroundEnabled() {
            return backgroundEnabled;
        }

        public boolean isForegroundEnabled() {
            return foregroundEnabled;
        }

        public void setBackgroundEnabled(boolean value) {
            backgroundEnabled = value;
        }

        public void setForegroundEnabled(boolean value) {
            foregroundEnabled = value;
        }
    }

    public FeatureMap getFeatures() {
        return features;
    }

    public FeatureMap getDisplayOptions() {
        return displayOptions;
    }

    public LanguageList getInterfaceLanguages() {
        return interfaceLanguages;
    }

    public LanguageSelection getLanguageSelection() {
        return languageSelection;
    }

    public Analytics getAnalytics() {
        return analytics;
    }

    public SystemSettings getSystemSettings() {
        return systemSettings;
    }

    public AudioDownloadMode getAudioAutoDownload() {
        return audioAutoDownload;
    }

    public void setAudioAutoDownload(AudioDownloadMode mode) {
        audioAutoDownload = mode;
    }
}
