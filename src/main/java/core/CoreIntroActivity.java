package core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import appbase.BaseApplication;

/**
 * The launcher: opens the app's main screen and finishes.
 */
public class CoreIntroActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication app = (BaseApplication) getApplication();
        startActivity(new Intent(this, app.getMainActivityClass()));
        finish();
    }
}
