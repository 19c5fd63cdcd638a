package core;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.AppComponent;
import appbase.BaseApplication;
import web.WebViewInterface;
import web.WebViewListener;

/**
 * The main screen: the application's web view showing the start page shipped in assets.
 */
public class CoreMainActivity extends Activity implements WebViewListener {
    private static final String START_PAGE = "index.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication app = (BaseApplication) getApplication();
        WebViewInterface webView = app.createWebView(this, app.getCustomVersion());
        webView.init(this);
        setContentView((View) webView);
        String path = AppComponent.getAssetRoot() + "/" + START_PAGE;
        try (InputStream stream = getAssets().open(path)) {
            webView.loadHtml(new String(stream.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException ex) {
            Log.e("MainActivity", "Unable to read start page " + path);
        }
    }

    @Override
    public void onPageFinished() {
    }

    @Override
    public boolean interceptsUrls() {
        return false;
    }

    @Override
    public void onUrlLoading(String url) {
    }

    @Override
    public void onInvalidated() {
    }

    @Override
    public void onScrollChanged() {
    }
}
