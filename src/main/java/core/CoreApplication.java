package core;

import app.AppComponent;
import appbase.BaseApplication;
import appbase.ComponentHelper;
import appbase.DataManager;
import appbase.ListStateProvider;
import screen.ScreenHelper;

/**
 * The app's start: creates its component and applies the stored preferences to it.
 */
public abstract class CoreApplication extends BaseApplication {
    @Override
    protected ScreenHelper createScreenHelper() {
        return new ScreenHelper();
    }

    @Override
    public DataManager createDataManager() {
        return new DataManager(this) {
            @Override
            protected AppComponent createAppComponent() {
                return getComponent();
            }
        };
    }

    @Override
    public ListStateProvider createStateProvider() {
        return new ListStateProvider(this);
    }

    @Override
    public ComponentHelper createComponentHelper() {
        return new ComponentHelper(getActivityHost());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setComponent(new AppComponent());
        createDataManager().applyPreferences();
    }
}
