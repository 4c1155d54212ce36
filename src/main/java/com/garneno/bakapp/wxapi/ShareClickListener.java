/*
 * Runs the share picked in the list when the share button is clicked. Indices 0 and 1 open an
 * in-app web view on a share URL of type "1" or "2", and index 2 posts text to WeChat Moments.
 */
package com.garneno.bakapp.wxapi;

import android.content.Intent;
import android.view.View;

import com.garneno.bakapp.sys.HBInnerWebView;

final class ShareClickListener implements View.OnClickListener {
	private WXEntryActivity activity;

	ShareClickListener(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// selectedIndex follows the shareItems order set in onCreate; any other value does
		// nothing.
		if(activity.selectedIndex ==0){
			String url = WXEntryActivity.buildShareUrl("1");
			Intent intent = new Intent(activity, HBInnerWebView.class);
			intent.putExtra("title", "分享到新浪微博");
			intent.putExtra("url", url);
			activity.startActivity(intent);
		}else if(activity.selectedIndex ==1){
			String url = WXEntryActivity.buildShareUrl("2");
			Intent intent = new Intent(activity, HBInnerWebView.class);
			intent.putExtra("title", "分享到腾讯微博");
			intent.putExtra("url", url);
			activity.startActivity(intent);
		}else if(activity.selectedIndex == 2){
			activity.shareTextToMoments();
		}
	}
}
