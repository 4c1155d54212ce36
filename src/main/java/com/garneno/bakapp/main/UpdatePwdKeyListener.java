/*
 * On the back key, whatever the event's action, dismisses the fragment's update-password dialog
 * and starts the same HeartbeatRequest as the dialog buttons on a new thread.
 */
package com.garneno.bakapp.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

import jzt.max.config.AppConfig;
import jzt.max.request.HeartbeatRequest;

/**
 * 修改密码对话框的按键监听
 */
final class UpdatePwdKeyListener implements DialogInterface.OnKeyListener {

	private MoreMessageHandler handler;

	UpdatePwdKeyListener(MoreMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handler.fragment.updatePwdDialog.dismiss();
			HeartbeatRequest request = new HeartbeatRequest(
					handler.fragment.handler, AppConfig.getAccountName(),
					AppConfig.getSessionKey());
			new Thread(request).start();
		}
		// Returning false lets the dialog's default key handling run as well.
		return false;

	}
}
