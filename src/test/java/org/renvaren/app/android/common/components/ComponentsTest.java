/*
 * Robolectric tests for three UI components. The CustomisedWebView is created by the application;
 * its clients are taken from the shadow and their callbacks are called by hand. The JavaScript
 * interface from ReaderJsInterfaceBuilder is driven with a dynamic proxy that records each
 * ReaderCallback call. CustomViewPager is measured, laid out and touched while its swiping is
 * switched on and off.
 */
package org.renvaren.app.android.common.components;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import androidx.viewpager.widget.PagerAdapter;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renvaren.app.android.scripture.ReaderJsInterfaceBuilder;
import org.renvaren.enq.enga.library.AppMainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import appbase.BaseApplication;
import reader.ReaderCallback;
import web.WebViewListener;

@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {
    private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();

    /**
     * Records finished pages and intercepted URLs in order. The intercepts field sets what
     * interceptsUrls answers.
     */
    private static class Listener implements WebViewListener {
        final List<String> events = new ArrayList<>();
        boolean intercepts = false;

        public void onPageFinished() { events.add("finished"); }
        public boolean interceptsUrls() { return intercepts; }
        public void onUrlLoading(String url) { events.add(url); }
        public void onInvalidated() { }
        public void onScrollChanged() { }
    }

    @Test
    public void webViewLoadsListensRunsScriptsScrollsAndGuardsFullScreen() {
        // A real activity is needed for initWithJsInterface and for full screen, whose view ends
        // up in this activity's window decor view.
        Activity activity = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        CustomisedWebView webView = (CustomisedWebView) app.createWebView(activity, 0);
        ShadowWebView shadow = shadowOf(webView);
        webView.loadHtml("<p>page</p>");
        // loadHtml goes through loadDataWithBaseURL with the Android asset folder as its base, so
        // relative links in the page resolve to shipped assets.
        assertEquals("<p>page</p>", shadow.getLastLoadDataWithBaseURL().data);
        assertEquals("file:///android_asset/", shadow.getLastLoadDataWithBaseURL().baseUrl);

        Listener listener = new Listener();
        webView.init(listener);
        WebViewClient client = shadow.getWebViewClient();
        client.onPageFinished(webView, "file:///page");
        // While the listener does not intercept, false lets the web view load the URL itself, and
        // the URL is not recorded.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://skipped/"));
        listener.intercepts = true;
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://taken/"));
        assertEquals(List.of("finished", "https://taken/"), listener.events);

        Object bridge = new Object();
        // Both JavaScript being on and the bridge being registered under "reader" are checked just
        // below.
        webView.initWithJsInterface(listener, activity, bridge, "reader");
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertSame(bridge, shadow.getJavascriptInterface("reader"));
        webView.runJavaScript("go()");
        // runJavaScript loads the script as a "javascript:" URL.
        assertEquals("javascript:go()", shadow.getLastLoadedUrl());
        // A scroll that is not animated moves at once, so getScrollYPosition reads back 120
        // straight away.
        webView.scrollToY(120, false);
        assertEquals(120, webView.getScrollYPosition());

        WebChromeClient chrome = shadow.getWebChromeClient();
        boolean[] hidden = {false};
        View video = new View(activity);
        // When full screen is not allowed, onShowCustomView calls the hide callback at once and
        // leaves the video view unattached.
        webView.setAllowFullScreen(false);
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        assertTrue(hidden[0]);
        assertNull(video.getParent());
        webView.setAllowFullScreen(true);
        chrome.onShowCustomView(video, () -> { });
        // When full screen is allowed, the video view is attached directly to the activity's decor
        // view.
        assertSame(activity.getWindow().getDecorView(), video.getParent());
    }

    @Test
    public void readerInterfaceForwardsEveryCallUnchanged() {
        List<String> calls = new ArrayList<>();
        ReaderCallback callback = (ReaderCallback) Proxy.newProxyInstance(ReaderCallback.class.getClassLoader(),
                new Class<?>[] {ReaderCallback.class}, (proxy, method, args) -> {
                    // A call with no arguments reaches the handler with null args, and
                    // Arrays.toString(null) is "null". That is why the expected entry for
                    // finishedUpdatingVersePositions has null appended.
                    calls.add(method.getName() + Arrays.toString(args));
                    return null;
                });
        Context context = app;
        ReaderJsInterfaceBuilder.JsInterfaceForWebView js = (ReaderJsInterfaceBuilder.JsInterfaceForWebView)
                new ReaderJsInterfaceBuilder().createJsInterface(context, callback);
        js.addSectionHeadingPosition("10", "c1", "Title");
        js.addVersePosition("5", "20", "30");
        js.finishedUpdatingVersePositions();
        js.log("note");
        js.receiveMessage("msg");
        js.retrievedSelectedText("text", 7);
        js.scrollToYPos("top", "3");
        js.showToast("hi");
        // Each argument is forwarded as passed, including the int 7. showToast also gets the
        // builder's context as its first argument, so the expected string embeds the context's
        // toString.
        assertEquals(List.of("addSectionHeadingPosition[10, c1, Title]", "addVersePosition[5, 20, 30]",
                "finishedUpdatingVersePositions" + null, "log[note]", "receiveMessage[msg]",
                "retrievedSelectedText[text, 7]", "scrollToYPos[top, 3]", "showToast[" + context + ", hi]"), calls);
    }

    @Test
    public void viewPagerStopsSwipingAndReportsSizes() {
        CustomViewPager pager = new CustomViewPager(app);
        // Three pages, so that on page 0 there is somewhere to scroll right.
        pager.setAdapter(new PagerAdapter() {
            public int getCount() { return 3; }
            public boolean isViewFromObject(View view, Object item) { return view == item; }
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }
            public void destroyItem(ViewGroup container, int position, Object item) { container.removeView((View) item); }
        });
        int[] sizes = new int[4];
        // The listener copies width, height, old width and old height into sizes on each change.
        pager.setSizeChangedListener((w, h, oldw, oldh) -> System.arraycopy(new int[] {w, h, oldw, oldh}, 0, sizes, 0, 4));
        pager.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 100, 200);
        // The first layout reports 100x200 with an old size of 0x0.
        assertArrayEquals(new int[] {100, 200, 0, 0}, sizes);

        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0);
        assertTrue(pager.canScrollHorizontally(1));
        assertTrue(pager.onTouchEvent(down));
        // Once swiping is off, scroll checks, intercepts and touches all return false, so the
        // events are not consumed by the pager.
        pager.setSwipeable(false);
        assertFalse(pager.canScrollHorizontally(1));
        assertFalse(pager.onInterceptTouchEvent(down));
        assertFalse(pager.onTouchEvent(down));

        pager.measure(View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 50, 60);
        // Size reports still work when swiping is off: the new 50x60 comes with the old 100x200.
        assertArrayEquals(new int[] {50, 60, 100, 200}, sizes);
    }
}
