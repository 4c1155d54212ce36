/*
 * Handles the messages sent to MoreFragment's handler. A HeartbeatRequest reply is only logged on
 * success, while a successful MoneyInfoRequest reply fills the fragment's money, points and VIP
 * views and may open the update-password dialog.
 */
package com.garneno.bakapp.main;

import android.os.Handler;
import android.os.Message;

import com.garneno.bakapp.JztLog;

import jzt.max.config.AppConfig;
import jzt.max.request.HeartbeatRequest;
import jzt.max.request.MoneyInfoRequest;

final class MoreMessageHandler extends Handler {

	final MoreFragment fragment;

	MoreMessageHandler(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 5408:
			HeartbeatRequest heartbeatRequest = (HeartbeatRequest) msg.obj;
			boolean isOk = (heartbeatRequest.errorCode == 0);
			if (isOk) {
				JztLog.errorWithTag("PutUpdatePwdStatus",
						heartbeatRequest.errorMessage);
			}
			break;

		case 4544:
			MoneyInfoRequest accountRequest = (MoneyInfoRequest) msg.obj;
			boolean isOk1 = (accountRequest.errorCode == 0);
			// A non-zero errorCode leaves the loading text in place.
			if (isOk1) {
				fragment.balanceView.setText((accountRequest.getLeaveMoney()+"元"));
				fragment.presentMoneyView.setText((accountRequest.getPresentMoney()+"元"));
				int level = accountRequest.getUserLevel();
				// showVipIcon clamps the level to 0 to 6 before it indexes the names, so it never
				// runs past the seven entries.
				fragment.levelView.setText(MoreFragment.VIP_LEVEL_NAMES[MoreFragment
						.showVipIcon(fragment, level)]);
				AppConfig.setMobile(""+level);
				fragment.integrationView.setText(accountRequest.getPoints());
				String updatePwdFlag = accountRequest.getPromptFlag();
				// A prompt flag of "0" shows the dialog. It is stored in the fragment field first
				// because every listener dismisses it through that field, and the key listener is
				// attached after show.
				if ("0".equals(updatePwdFlag)) {
					fragment.updatePwdDialog = MoreFragment
							.createUpdatePwdDialog(fragment);
					fragment.updatePwdDialog.show();
					fragment.updatePwdDialog
							.setOnKeyListener(new UpdatePwdKeyListener(this));
				}
			}
			break;

		default:
			break;
		}
	}
}
