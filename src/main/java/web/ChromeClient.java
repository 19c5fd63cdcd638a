package web;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

/**
 * Shows a page's full-screen view over the activity while full screen is allowed; otherwise the
 * request is refused and the page told at once that the view is hidden.
 */
public class ChromeClient extends WebChromeClient {
    private final Activity activity;
    private boolean allowFullScreen = true;
    private View customView = null;
    private CustomViewCallback customViewCallback = null;

    public ChromeClient(Activity activity) {
        this.activity = activity;
    }

    public void setAllowFullScreen(boolean value) {
        allowFullScreen = value;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (!allowFullScreen || (customView != null)) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onHideCustomView() {
        if (customView != null) {
            ((ViewGroup) customView.getParent()).removeView(customView);
            customView = null;
            customViewCallback.onCustomViewHidden();
        }
    }
}
