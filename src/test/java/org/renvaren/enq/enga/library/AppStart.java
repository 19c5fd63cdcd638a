/*
 * Follows the launch path the manifest declares. The launcher class comes from the package's
 * launch intent, and the activity that the launcher asked to start is then built from its recorded
 * intent. The main screen's text comes from the HTML last loaded into its web view, and the image
 * viewer's size from the drawable it shows. Both are reached through AppTest.contentOf.
 */
package org.renvaren.enq.enga.library;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renvaren.app.android.common.components.CustomisedWebView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appbase.BaseImageViewerActivity;

/**
 * Starts the app under Robolectric, the app's host here: the launcher, the main screen it opens
 * and the image viewer on the shipped image, printing what each screen shows. Not part of the test
 * suite: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is resolved by name from the launch intent, so the run follows whatever
        // launcher the manifest names.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity intro = Robolectric.buildActivity(launcher, launch).setup().get();
        // Robolectric only records the started intent; the next activity is built explicitly from
        // it below.
        Intent next = shadowOf(app).getNextStartedActivity();
        System.out.println("Launcher " + launcher.getSimpleName() + " opened " + next.getComponent().getShortClassName()
                + (intro.isFinishing() ? " and finished" : ""));

        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        CustomisedWebView webView = (CustomisedWebView) AppTest.contentOf(main);
        String html = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        System.out.println("Main screen: web view showing the start page, its text: "
                + html.replaceAll("(?s)<title>.*</title>|<[^>]+>", " ").replaceAll("\\s+", " ").trim());

        Intent image = new Intent(app, AppImageViewerActivity.class)
                .putExtra(BaseImageViewerActivity.EXTRA_IMAGE_PATH, "app/placeholder.png");
        Activity viewer = Robolectric.buildActivity(AppImageViewerActivity.class, image).setup().get();
        Drawable drawable = ((ImageView) AppTest.contentOf(viewer)).getDrawable();
        System.out.println("Image viewer: app/placeholder.png, " + drawable.getIntrinsicWidth() + "x"
                + drawable.getIntrinsicHeight() + " pixels");
    }
}
