/*
 * On message 1, dismisses CallDialer's loading dialog if it is showing, then opens the system
 * wireless settings from CallDialer's context with request code 0; other messages are ignored.
 */
package com.garneno.bakapp.call;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.WindowManager;

import com.garneno.bakapp.util.LoadingDialog;

final class WirelessSettingsHandler extends Handler {

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			LoadingDialog dialog = CallDialer.dialog;
			if (dialog != null && dialog.isShowing())
				try {
					dialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			((Activity) CallDialer.context).startActivityForResult(new Intent(
					Settings.ACTION_WIRELESS_SETTINGS), 0);
		}
		}
	}
}
