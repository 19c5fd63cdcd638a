/*
 * A WebView that implements the app's WebViewInterface. It applies fixed zoom and file-access
 * settings at construction and exposes helpers for loading HTML, running script and scrolling.
 * Page events (load finished, scroll, invalidation) and URL loads are forwarded to a
 * WebViewListener. The listener is stored by init or initWithJsInterface, and events are ignored
 * until one of these is called. Only initWithJsInterface enables JavaScript and creates the
 * ChromeClient that receives the full-screen flag.
 */
package org.renvaren.app.android.common.components;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ZoomButtonsController;

import web.BaseWebViewClient;
import web.ChromeClient;
import web.WebViewInterface;
import web.WebViewListener;

public class CustomisedWebView extends WebView implements WebViewInterface {
    private ChromeClient chromeClient;
    private ZoomButtonsController zoomButtons = null;
    private WebViewListener listener = null;
    private boolean fullScreen = true;


    /**
     * Installed by both init methods so page-finished events and URL navigations reach the stored
     * listener.
     */
    private class ViewClient extends BaseWebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (listener != null) {
                listener.onPageFinished();
            }
        }

        /**
         * When the listener intercepts URLs, the URL goes to the listener and returning true stops
         * the WebView from loading it. Otherwise the base client decides.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (listener == null || !listener.interceptsUrls()) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            listener.onUrlLoading(url);
            return true;
        }
    }

    /**
     * Both constructors apply the same settings: pinch zoom is on, the on-screen zoom buttons are
     * hidden, and file access is restricted as set in initSettings.
     */
    public CustomisedWebView(Context context) {
        super(context);
        initZoomControls();
        initSettings();
    }

    public CustomisedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initZoomControls();
        initSettings();
    }

    /**
     * Navigating to a blank page replaces the current content instead of removing the view.
     */
    @Override
    public void clear() {
        loadUrl("about:blank");
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @Override
    public int getScrollYPosition() {
        return super.getScrollY();
    }

    public void setDebugging(boolean value) {
        WebView.setWebContentsDebuggingEnabled(value);
    }

    @Override
    public void setLayerType(int layerType, Paint paint) {
        super.setLayerType(layerType, paint);
    }

    /**
     * onInvalidated fires only once the page has measurable content height, so redraws of an empty
     * view are not reported.
     */
    @Override
    public void invalidate() {
        super.invalidate();
        if (this.getContentHeight() > 0) {
            if (listener != null) {
                listener.onInvalidated();
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged();
        }
    }

    /**
     * The super call still runs, so scrolling and zoom gestures keep working even though the
     * result is ignored.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (zoomButtons != null) {
            zoomButtons.setVisible(false);
        }
        // The touch event is always reported as consumed.
        return true;
    }

    @Override
    public void release() { }

    /**
     * The flag is stored because the ChromeClient may not exist yet. initWithJsInterface applies
     * it when it creates the client, and later calls forward it right away.
     */
    @Override
    public void setAllowFullScreen(boolean value) {
        fullScreen = value;
        if (chromeClient != null) {
            chromeClient.setAllowFullScreen(value);
        }
    }

    /**
     * Overview mode and a wide viewport together make the page load scaled out to fit the screen
     * width.
     */
    @Override
    public void setFullyZoomedOut(boolean value) {
        getSettings().setLoadWithOverviewMode(value);
        getSettings().setUseWideViewPort(value);
    }

    private void initZoomControls() {
        getSettings().setBuiltInZoomControls(true);
        getSettings().setDisplayZoomControls(false);
    }

    /**
     * Local pages may read other file URLs, but universal access from file URLs stays off. Media
     * may start without a user gesture.
     */
    private void initSettings() {
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        getSettings().setAllowFileAccess(true);
        getSettings().setAllowFileAccessFromFileURLs(true);
        getSettings().setAllowUniversalAccessFromFileURLs(false);
    }

    /**
     * Returning true consumes the long press, so the WebView's default long-press handling does
     * not run.
     */
    @Override
    public void disableLongClick() {
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    @Override
    public boolean hasContent() {
        return super.getContentHeight() > 0;
    }

    @Override
    public void disableOverScroll() {
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * The animated path moves the scrollY property over 800 ms. Both paths keep the horizontal
     * position at 0, for example scrollToY(1200, false) jumps to (0, 1200).
     */
    @Override
    public void scrollToY(int yPos, boolean isAnimated) {
        if (isAnimated) {
            Log.i("WebView", "Animated scroll to Y position: " + yPos);
            ObjectAnimator animator = ObjectAnimator.ofInt(this, "scrollY", yPos);
            animator.setDuration(800);
            animator.start();
        } else {
            Log.i("WebView", "Non-animated scroll to Y position: " + yPos);
            scrollTo(0, yPos);
        }
    }

    /**
     * With the asset folder as the base URL, relative links in the HTML such as "style.css"
     * resolve to files in the app's assets.
     */
    @Override
    public void loadHtml(String baseText) {
        loadDataWithBaseURL("file:///android_asset/", baseText, "text/html",
                "UTF-8", null);
    }

    @Override
    public void enableJavaScript() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    /**
     * The script runs by loading a javascript: URL in the current page, so it has no return value
     * here.
     */
    @Override
    public void runJavaScript(String jsScript) {
        loadUrl("javascript:" + jsScript);
    }

    @Override
    public void disableZoom() {
        getSettings().setBuiltInZoomControls(false);
        getSettings().setSupportZoom(false);
    }

    /**
     * JavaScript is enabled before the interface object is added under the given name, so page
     * scripts can call it. The stored full-screen flag is then applied to the new ChromeClient.
     */
    @Override
    public void initWithJsInterface(WebViewListener listener, Activity activity, Object javaScriptInterfaceObject,
                  String name) {
        this.listener = listener;
        ViewClient client = new ViewClient();
        enableJavaScript();
        addJavascriptInterface(javaScriptInterfaceObject, name);
        setWebViewClient(client);
        chromeClient = new ChromeClient(activity);
        setWebChromeClient(chromeClient);
        chromeClient.setAllowFullScreen(fullScreen);
    }

    /**
     * This lighter setup installs only the view client, so JavaScript stays off and there is no
     * ChromeClient. setAllowFullScreen then just stores the flag.
     */
    @Override
    public void init(WebViewListener listener) {
        this.listener = listener;
        ViewClient client = new ViewClient();
        setWebViewClient(client);
    }
}
