/*
 * Base startup hook. It keeps a feature-map queue whose emptiness decides hasPending, does nothing
 * on initialize, and calls a ready callback immediately whenever one is given.
 */
package appbase;

import android.app.Activity;
import android.content.Context;

import model.FeatureMap;

import ui.ReadyCallback;

public class StartupManager {
    private FeatureMap queue;

    public StartupManager() {
        queue = new FeatureMap();
    }

    public FeatureMap getQueue() {
        return queue;
    }

    public boolean hasPending() {
        return !queue.isEmpty();
    }

    public void onInitialize(Context context) {

    }

    public void notifyActivityReady(Activity activity, ReadyCallback callback) {
        if (callback != null) {
            callback.onReady();
        }
    }
}
