/*
 * Handles the exchange tap on the kinship points screen. When AppConfig.getMobile() returns "0",
 * it shows a VIP-only notice, and closing that notice leads to the charge list. Otherwise, with
 * items loaded, it sends a BalanceRequest on a new thread for the item at pageCount.
 * JF2KinshipItemClickListener records that index.
 */
package com.garneno.bakapp.sys;

import android.view.View;
import android.widget.Toast;

import com.game.app.model.Profile;
import com.garneno.bakapp.util.DialogUtil;
import jzt.max.config.AppConfig;
import jzt.max.request.BalanceRequest;

final class JF2KinshipExchangeClickListener implements View.OnClickListener {
	final JF2KinshipActivity activity;

	JF2KinshipExchangeClickListener(JF2KinshipActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String isLogin = AppConfig.getMobile();
		if (isLogin.equals("0")) {
			activity.secondDialog = DialogUtil.showDialog(activity, null, null,
					"VIP专属功能，升级即可开启", null, "确定", -1, -2);
			activity.secondDialog
					.setOnDismissListener(new ChargeSelfOnDismissListener(this));

		} else {
			if (activity.listItems == null || activity.listItems.size() == 0) {
				Toast.makeText(activity, "亲，您的网络 不给力，请稍后再试",
						Toast.LENGTH_LONG).show();
			} else {
				new Thread(new BalanceRequest(activity.handler,
						((Profile) activity.listItems.get(activity.pageCount)).extra,
						4944 + 128, "0")).start();
			}
		}
	}
}
