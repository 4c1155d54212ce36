/*
 * Applies a money-info result to the balance screen. Only message code 4544 is handled, and its
 * obj must be a MoneyInfoRequest. On status 0 it fills the account, balance, gift amount, level,
 * points and a one-item info list, and it reveals the expiry toggle only when an expiry date is
 * present. Any other status shows the request's message in a dialog.
 */
package com.garneno.bakapp.account;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.garneno.bakapp.R;
import com.garneno.bakapp.util.DialogUtil;

import java.util.ArrayList;

import jzt.max.request.MoneyInfoRequest;
import jzt.max.config.AppConfig;

final class BalanceHandler extends Handler {

	private HBQueryBalance activity;
	
	BalanceHandler(HBQueryBalance activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg){
		super.handleMessage(msg);
		switch(msg.what){
		case 4544:
			MoneyInfoRequest request = (MoneyInfoRequest)msg.obj;
			if (request.status == 0) {
				activity.accountView.setText(" 账号: " + AppConfig.getAccountName());
				String leaveMoney = request.getLeaveMoney();
				leaveMoney = HBQueryBalance.formatMoney(activity, leaveMoney);
				activity.moneyView.setText(leaveMoney);
				// pendingText keeps the unformatted gift amount on the activity; only the
				// formatted copy goes to the view.
				activity.pendingText = request.getPresentMoney();
				String presentMoney = HBQueryBalance.formatMoney(activity, activity.pendingText);
				activity.presentMoneyView.setText(presentMoney);
				
				// The index returned by showVipIcon selects the level name, so it must fall inside
				// vipLevelNames or the lookup throws.
				int index = HBQueryBalance.showVipIcon(activity, request.getUserLevel());
				activity.levelView.setText(activity.vipLevelNames[index]);
				activity.integrationView.setText(request.getPoints());
				String temp = "";
				String preExpiry = request.getPreExpiry();
				String leaveExpiry = request.getLeaveExpiry();
				temp = request.getContentBody();
				ArrayList informations = new ArrayList<String>();
				informations.add(temp);
				// A non-empty expiry of either kind reveals the toggle. The gift expiry row also
				// needs an amount above zero, while the principal expiry text is set whenever it
				// is present. Example: a formatted gift of "0.00" gives 0 fen, so the gift row
				// stays hidden.
				if(!"".equals(preExpiry) || !"".equals(leaveExpiry)){
					activity.showDateView.setVisibility(View.VISIBLE);
					activity.arrowView.setVisibility(View.VISIBLE);
					// Parses the formatted string, so formatAmount must return a plain number or
					// this throws. The gift amount is compared in fen, so any gift shows its expiry.
					int tempA = (int)(Double.parseDouble(presentMoney) * 100);
					Log.e("mPresentMoney", tempA+"");
					if(!"".equals(preExpiry) && tempA >0){
						activity.presentMoneyDateView.setText("赠送金额有效期：" + preExpiry);
						activity.presentMoneyDateView.setVisibility(View.VISIBLE);
					}
					if(!"".equals(leaveExpiry)){
						activity.leaveMoneyDateView.setText("本金金额有效期：" + leaveExpiry);
					}
				}
				// The info list is filled whether or not any expiry exists, and it holds only the
				// content body.
				activity.favourableInfoList.setItems(informations);
				activity.favourableInfoList.setTextColor(activity.getResources().getColor(R.color.text_normal_color));
				activity.favourableInfoList.setSmallTextSize();
				activity. favourableInfoList.refresh();
			} else {
				String prompt = request.message;
				DialogUtil.showDialog(activity, null, null, prompt, null, null, -1, -2);
		     }
			break;
		}
	}
}
