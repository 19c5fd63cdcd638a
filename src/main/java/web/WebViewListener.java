package web;

/**
 * Told of a web view's page, URL, redraw and scroll events.
 */
public interface WebViewListener {
    /**
     * Forwarded from the web view client's onPageFinished.
     */
    void onPageFinished();

    /**
     * True when URL loads go to onUrlLoading instead of the web view.
     */
    boolean interceptsUrls();

    void onUrlLoading(String url);

    void onInvalidated();

    void onScrollChanged();
}
