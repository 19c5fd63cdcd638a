package appbase;

import app.AppComponent;

public class SyncManager {
    public SyncManager(BaseApplication app, AppComponent component) {
    }
}
