/*
 * Declares the operations the app performs on its web view: loading HTML, enabling and running
 * JavaScript, scrolling, switching off zoom, over-scroll and long clicks, allowing full screen,
 * and setup with a WebViewListener, optionally with a named JavaScript bridge object.
 */
package web;

import android.app.Activity;

/**
 * The app's web view component, as BaseApplication.createWebView hands it out.
 */
public interface WebViewInterface {
    void clear();

    int getScrollYPosition();

    void release();

    void setAllowFullScreen(boolean value);

    void setFullyZoomedOut(boolean value);

    void disableLongClick();

    boolean hasContent();

    void disableOverScroll();

    void scrollToY(int yPos, boolean isAnimated);

    void loadHtml(String baseText);

    void enableJavaScript();

    void runJavaScript(String jsScript);

    void disableZoom();

    void initWithJsInterface(WebViewListener listener, Activity activity, Object javaScriptInterfaceObject,
                             String name);

    void init(WebViewListener listener);
}
