/*
 * Handles the order button of OrderSmsActivity. A stored mobile of "0" only gets an upgrade
 * prompt; otherwise, once items are loaded, it starts a BalanceRequest on a new thread using the
 * item at selectedIndex and the checkbox's selectedType, tagged ORDER_MSG so OrderSmsHandler shows
 * the result.
 */
package com.garneno.bakapp.sys;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.game.app.model.Profile;
import com.garneno.bakapp.util.DialogUtil;

import jzt.max.config.AppConfig;
import jzt.max.request.BalanceRequest;

//按钮点击监听类
final class OrderSmsClickListener implements View.OnClickListener {

	public final void onClick(View v) {
		if (AppConfig.getMobile().equals("0")) {
			activity.resultDialog = DialogUtil.showMessageDialog(activity,
					null, null, "VIP专属功能，升级即可开启", null, "确定",
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			activity.resultDialog.setOnDismissListener(new HBFillListDismissListener(this));
			return;
		}
		else {
			// Without loaded items there is no entry at selectedIndex, so the user gets a network
			// toast instead of an order.
			if (activity.itemList == null
					|| activity.itemList.size()==0) {
				Toast.makeText(activity, 
                        "亲，您的网络 不给力，请稍后再试", Toast.LENGTH_LONG).show();
				return;
			}
			//提交订购请求
			new Thread(new BalanceRequest(activity.handler, ((Profile) activity.itemList.get(activity.selectedIndex)).extra, 
						 OrderSmsHandler.ORDER_MSG, activity.selectedType)).start();
		}
	}

	final OrderSmsActivity activity;

	OrderSmsClickListener(OrderSmsActivity activity) {
		this.activity = activity;
	}
}
