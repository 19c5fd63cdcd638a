package app;

import java.util.ArrayList;
import java.util.List;

import settings.Setting;

/**
 * The app's shared state: its config, its settings and the installation id.
 */
public class AppComponent {
    private final AppConfig config = new AppConfig();
    private final List<Setting> settings = new ArrayList<>();
    private String installationId;

    /**
     * The assets folder that holds the app's files.
     */
    public static String getAssetRoot() {
        return "app";
    }

    public AppConfig getConfig() {
        return config;
    }

    public List<Setting> getSettings() {
        return settings;
    }

    public String getInstallationId() {
        return installationId;
    }

    public void setInstallationId(String value) {
        installationId = value;
    }
}
