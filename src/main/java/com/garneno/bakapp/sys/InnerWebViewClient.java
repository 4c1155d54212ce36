package com.garneno.bakapp.sys;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class InnerWebViewClient extends WebViewClient {
    private HBInnerWebView webView;

    InnerWebViewClient(HBInnerWebView web) {
        webView = web;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Only plain http URLs are checked first, and a 404 stops the load. Returning true keeps
        // the load inside this view.
        if ((url.startsWith("http://")) && (HBInnerWebView.fetchStatusCode(url) == 404)) {
            view.stopLoading();
            return true;
        }
        view.loadUrl(url);
        return true;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Hides the text once any page finishes.
        webView.innerText.setVisibility(View.GONE);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
