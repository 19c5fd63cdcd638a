package bridge;

import app.AppComponent;

public class SettingsBridge {
    private final AppComponent component;

    public SettingsBridge(AppComponent component) {
        this.component = component;
    }
}
