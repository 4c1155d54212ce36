/*
 * Handles message 100 from the NetworkCheckHelper dialog by closing that dialog and opening the
 * wireless settings screen; other codes are ignored.
 */
package com.garneno.bakapp.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 网络设置界面的事件处理器
 */
final class WirelessSettingsHandler extends Handler {

	/** 持有NetworkCheckHelper的实例 */
	private NetworkCheckHelper ncHelper;

	/**
	 * 构造函数
	 * 
	 * @param owner NetworkCheckHelper的实例
	 */
	WirelessSettingsHandler(NetworkCheckHelper owner) {
		ncHelper = owner;
	}

	/*
	 * (non-Jsdoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 100: {
				if (ncHelper.dialog != null && ncHelper.dialog.isShowing()) {
					try {
						// Catching BadTokenException keeps a dialog whose window is already gone
						// from stopping the settings screen from opening.
						ncHelper.dialog.dismiss();
					} catch (WindowManager.BadTokenException e) {
						e.printStackTrace();
					}
				}
				// NetworkCheckHelper.context must be an Activity here, or the cast throws.
				Intent i = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
				((Activity) NetworkCheckHelper.context).startActivityForResult(i, 0);
			}
		}
	}
}
