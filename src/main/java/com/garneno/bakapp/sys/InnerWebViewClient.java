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
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // Only plain http URLs are checked first, off the main thread, and a 404 stops the load.
        // Returning true keeps the load inside this view.
        new Thread(new Runnable() {
            public void run() {
                final boolean notFound = (url.startsWith("http://")) && (HBInnerWebView.fetchStatusCode(url) == 404);
                view.post(new Runnable() {
                    public void run() {
                        if (notFound) {
                            view.stopLoading();
                            return;
                        }
                        view.loadUrl(url);
                    }
                });
            }
        }).start();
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
