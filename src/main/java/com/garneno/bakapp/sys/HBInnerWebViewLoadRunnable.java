/*
 * Gets a status code for the page URL from HBInnerWebView.fetchStatusCode and posts it as msg.what
 * to the activity's handler. The handler then decides whether to load the page.
 */
package com.garneno.bakapp.sys;

import android.os.Message;

final class HBInnerWebViewLoadRunnable implements Runnable
{
  private HBInnerWebView webView;

  HBInnerWebViewLoadRunnable(HBInnerWebView webView)
  {
    this.webView = webView;
  }

  @Override
  public final void run()
  {
    Message msg = new Message();
    msg.what = HBInnerWebView.fetchStatusCode(this.webView.url);
    this.webView.handler.sendMessage(msg);
  }
}
