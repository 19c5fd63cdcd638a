package appbase;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps the application's activity count and foreground flag current: a started activity counts
 * and brings the app to the foreground; when the last one stops, the app is in the background.
 */
public class AppLifecycleObserver implements Application.ActivityLifecycleCallbacks {
    private BaseApplication app;

    public void attach(BaseApplication app) {
        this.app = app;
        app.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        app.setActivityCount(app.getActivityCount() + 1);
        app.markForeground();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        app.setActivityCount(app.getActivityCount() - 1);
        if (!app.hasActivities()) {
            app.markBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
