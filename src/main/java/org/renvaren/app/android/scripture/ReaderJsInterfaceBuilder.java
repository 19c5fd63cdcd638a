/*
 * Builds the object that a WebView exposes to page JavaScript for the reader. Each annotated
 * method receives a call from the page and forwards it unchanged to the ReaderCallback given at
 * creation. showToast also passes along the stored Context. createJsInterface is the only way the
 * builder makes such an object.
 */
package org.renvaren.app.android.scripture;

import android.content.Context;
import android.webkit.JavascriptInterface;

import reader.ReaderCallback;

import builders.JsInterfaceBuilder;

public class ReaderJsInterfaceBuilder extends JsInterfaceBuilder {

    public class JsInterfaceForWebView {
        Context context;
        ReaderCallback callback;

        JsInterfaceForWebView(Context context, ReaderCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        /**
         * Positions arrive as strings because they come from page script and are passed on without
         * parsing.
         */
        @JavascriptInterface
        public void addSectionHeadingPosition(String yPos, String cid, String title) {
            callback.addSectionHeadingPosition(yPos, cid, title);
        }

        @JavascriptInterface
        public void addVersePosition(String posInText, String left, String top) {
            callback.addVersePosition(posInText, left, top);
        }

        @JavascriptInterface
        public void finishedUpdatingVersePositions() {
            callback.finishedUpdatingVersePositions();
        }

        @JavascriptInterface
        public void log(String msg) {
            callback.log(msg);
        }

        @JavascriptInterface
        public void receiveMessage(String msg) {
            callback.receiveMessage(msg);
        }

        /**
         * The eventId is passed through with the text so the callback can match the selection to
         * the request that asked for it.
         */
        @JavascriptInterface
        public void retrievedSelectedText(String text, int eventId) {
            callback.retrievedSelectedText(text, eventId);
        }

        @JavascriptInterface
        public void scrollToYPos(String justify, String verse) {
            callback.scrollToYPos(justify, verse);
        }

        @JavascriptInterface
        public void showToast(String msg) {
            callback.showToast(this.context, msg);
        }
    }

    /**
     * The returned Object fits the javaScriptInterfaceObject parameter of initWithJsInterface,
     * which registers it with a WebView under a script-visible name.
     */
    public Object createJsInterface(Context context, ReaderCallback callback) {
        return new JsInterfaceForWebView(context, callback);
    }
}
