package web;

import android.webkit.WebViewClient;

public class BaseWebViewClient extends WebViewClient {
}
