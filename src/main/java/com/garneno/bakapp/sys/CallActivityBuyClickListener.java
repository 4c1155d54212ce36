/*
 * Handles the buy tap on JF2CallActivity. When the configured mobile value is "0" it shows a
 * dialog and does not buy. When no items have loaded it shows a toast. Otherwise it starts a
 * BalanceRequest on a background thread for the item on the current page, and the result goes to
 * the activity's handler.
 */
package com.garneno.bakapp.sys;

import android.view.View;
import android.widget.Toast;

import com.game.app.model.Profile;
import com.garneno.bakapp.util.DialogUtil;
import jzt.max.config.AppConfig;
import jzt.max.request.BalanceRequest;

final class CallActivityBuyClickListener implements View.OnClickListener {
	final JF2CallActivity activity;
	CallActivityBuyClickListener(JF2CallActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		if (AppConfig.getMobile().equals("0")) {
			activity.secondDialog = DialogUtil.createDialog(activity, null,
					null, "VIP专属功能，升级即可开启", null, "确定", -1,
					-2);
			// Closing this dialog is handled by VipRechargeDismissListener, which gets this
			// listener as its owner.
			activity.secondDialog.setOnDismissListener(new VipRechargeDismissListener(this));
			return;
		}

		// pageCount indexes listItems below, so a missing or empty list returns early with only a
		// toast.
		if (activity.listItems == null
				|| activity.listItems.size() == 0) {
			Toast.makeText(activity, "亲，您的网络 不给力，请稍后再试",	Toast.LENGTH_LONG).show();
			return;
		}
		// 当前页对应的就是套餐 ID
		String pid = ((Profile) activity.listItems
				.get(activity.pageCount)).extra;
		// 4976 matches the case in CallActivityHandler that casts msg.obj to BalanceRequest.
		BalanceRequest request = new BalanceRequest(activity.handler, pid,
				4976, "0");
		new Thread(request).start();// 余额查询/开通
	
	}
}
