/*
 * Robolectric tests of AppApplication. They cover the launch flow and activity tracking, the start
 * page in the main screen, the image viewer, the application's registration, asset and preference
 * services and run modes, and the state provider and startup helper.
 */
package org.renvaren.enq.enga.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renvaren.app.android.common.components.CustomisedWebView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import app.AppConfig;
import appbase.BaseImageViewerActivity;
import appbase.ListStateProvider;
import appbase.Presenter;
import appconfig.AppConstants;
import model.StateEntry;
import model.StateList;
import support.PreferencesWrapper;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();

    /**
     * Returns the view the activity set as its content: the first child of the
     * android.R.id.content container. It is package-private so that AppStart can use it too.
     */
    static View contentOf(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void launcherOpensTheMainScreenAndTheObserverTracksActivities() throws Exception {
        assertNotNull(app.getComponent());
        assertEquals(AppConstants.appId, app.getAppId());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() creates, starts and resumes the launcher.
        ActivityController<? extends Activity> intro = Robolectric.buildActivity(launcher, launch).setup();

        // The main screen is only recorded as started and is never created, so the launcher is the
        // only activity the application tracks.
        assertEquals(AppMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.get().isFinishing());
        assertTrue(app.hasActivities());
        assertTrue(app.isInForeground());
        // Pausing and stopping that only activity clears both activity tracking and the foreground
        // state.
        intro.pause().stop();
        assertFalse(app.hasActivities());
        assertFalse(app.isInForeground());
    }

    @Test
    public void mainScreenShowsTheStartPage() throws Exception {
        Activity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((CustomisedWebView) contentOf(main)).getLastLoadDataWithBaseURL();
        try (InputStream stream = app.getAssets().open("app/index.html")) {
            // The start page must match app/index.html from the assets exactly, read as UTF-8.
            assertEquals(new String(stream.readAllBytes(), StandardCharsets.UTF_8), page.data);
        }
        assertEquals("file:///android_asset/", page.baseUrl);
    }

    @Test
    public void imageViewerDrawsTheNamedImage() {
        Intent intent = new Intent(app, AppImageViewerActivity.class)
                .putExtra(BaseImageViewerActivity.EXTRA_IMAGE_PATH, "app/placeholder.png");
        Activity viewer = Robolectric.buildActivity(AppImageViewerActivity.class, intent).setup().get();
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) contentOf(viewer)).getDrawable()).getBitmap();
        assertEquals(48, bitmap.getWidth());
        assertEquals(48, bitmap.getHeight());
    }

    @Test
    public void applicationServices() {
        app.register("sync");
        assertTrue(app.isRegistered("sync") && app.hasRegistrations());
        app.unregister("sync");
        // Removing the only registration also makes hasRegistrations false.
        assertFalse(app.isRegistered("sync") || app.hasRegistrations());

        assertTrue(app.assetExists("app/index.html"));
        assertFalse(app.assetExists("app/missing.html"));
        // An empty asset path reports false rather than treating the asset root as an existing
        // asset.
        assertFalse(app.assetExists(""));

        SharedPreferences prefs = app.getPreferences();
        assertTrue(prefs instanceof PreferencesWrapper);
        // getPreferences returns the same PreferencesWrapper on every call, and its writes land in
        // the shared preferences file named "pref".
        assertSame(prefs, app.getPreferences());
        prefs.edit().putString("key", "value").commit();
        assertEquals("value", app.getSharedPreferences("pref", 0).getString("key", null));

        assertEquals(AppMainActivity.class, app.getMainActivityClass());

        AppConfig.RunModes modes = app.getComponent().getConfig().getSystemSettings().getRunModes();
        // The run-mode flags are set in the config and read back through the application.
        modes.setBackgroundEnabled(true);
        modes.setForegroundEnabled(false);
        assertTrue(app.isBackgroundEnabled());
        assertFalse(app.isForegroundEnabled());
    }

    @Test
    public void stateProviderBuildsPresentersAndStartupCallsBack() {
        List<StateEntry> built = new ArrayList<>();
        // Records each descriptor that the provider passes to buildPresenter.
        AppApplication recorder = new AppApplication() {
            @Override
            public Presenter buildPresenter(StateEntry descriptor) {
                built.add(descriptor);
                return new Presenter();
            }
        };
        StateList state = new StateList();
        state.add(new StateEntry());
        state.add(new StateEntry());
        ListStateProvider provider = app.createStateProvider();
        provider.bindState(state, recorder);
        assertSame(state, provider.getState());
        // The recorded entries are compared with the state list for equality.
        assertEquals(state, built);
        // Binding null clears the provider's state.
        provider.bindState(null, recorder);
        assertFalse(provider.hasState());

        boolean[] ready = {false};
        // With a null activity, the callback runs before notifyActivityReady returns, and a null
        // callback is accepted without error.
        app.getStartupHelper().notifyActivityReady(null, () -> ready[0] = true);
        assertTrue(ready[0]);
        app.getStartupHelper().notifyActivityReady(null, null);
    }
}
