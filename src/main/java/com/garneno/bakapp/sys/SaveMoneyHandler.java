/*
 * Turns a CallStatsRequest reply into the save-money screen's text: talk time in hours and minutes
 * plus two money figures rounded to one decimal. When savedMoney is zero the figures are estimates
 * from total minutes; otherwise they are computed from savedMoney.
 */
package com.garneno.bakapp.sys;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.TextView;
import android.widget.Toast;

import com.garneno.bakapp.R;

import jzt.max.request.CallStatsRequest;

final class SaveMoneyHandler extends Handler {

	public final void handleMessage(Message msg) {
		// Fraction of the plain call cost that is shown as saved.
		double saveRate = 0.75;
		switch (msg.what) {
			case 4608:
				CallStatsRequest req = (CallStatsRequest) msg.obj;
				if (!req.isSuccess()) //请求未成功
					Toast.makeText(activity, "亲，您的网络不给力啊!", Toast.LENGTH_SHORT)
								.show();
				if (req.getTalkLength() != null) {
					// Talk length arrives in seconds, e.g. "7530" gives 125 minutes; a non-numeric
					// string makes parseLong throw, and a null keeps the previous total.
					activity.total = Long.parseLong(req.getTalkLength()) / 60L; //转化为分钟
				}
				activity.saveTitleText = (TextView) activity
						.findViewById(R.id.save_call_length);
				// 125 minutes shows as 2 hours 5 minutes.
				activity.saveTitleText.setText(Html.fromHtml("畅聊宝通话约<font color=#4EBF28>"
						                + (activity.total / 60L) + "</font>"
						                + "小时<font color=#4EBF28>"
						                + (activity.total % 60L) + "</font>分"));
				if (activity.savedMoney == 0L) {
					activity.saveMoneySaveText.setText("您使用畅聊宝"
							+ "\n" + "拨打电话已节省");
					activity.saveMoneyMoneyText.setText("如果您使用手机拨打"
							+ "\n" + "普通电话将花费");
					// Cost is total times 0.3 rounded to one decimal by Math.round(x*10)/10.0; 125
					// minutes gives 37.5, and the saved figure 28.1.
					activity.systemCallMoneyText.setText(Html
							.fromHtml("<font color=#1379ae>"
									+ Math.round(activity.total * 0.3 * 10.0)
									/ 10.0 + "</font>"));
					activity.saveMoneyText.setText(Html
							.fromHtml("<font color=#4EBF28>"
									+ Math.round(activity.total * saveRate * 0.3
											* 10.0) / 10.0 + "</font>"));
				} else {
					activity.saveMoneySaveText.setText("如果你的电话全部"
							+ "\n" + "使用畅聊宝可节省");
					activity.saveMoneyMoneyText.setText("你使用手机拨打"
							+ "\n" + "普通电话已花费");
					activity.systemCallMoneyText
							.setText(Math.round(activity.savedMoney * 0.3 * 10.0) / 10.0
									+ "");
					activity.saveMoneyText.setText(Math.round(activity.savedMoney * saveRate
							* 0.3 * 10.0)
							/ 10.0 + "");
				}
				break;
		}
	}

	private HBSaveMoneyActivity activity;

	SaveMoneyHandler(HBSaveMoneyActivity activity) {
		super();
		this.activity = activity;
	}
}
