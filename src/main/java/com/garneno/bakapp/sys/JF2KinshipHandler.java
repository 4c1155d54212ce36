/*
 * Applies network results to the kinship points screen, chosen by msg.what: 4544 shows the user's
 * points, 5056 installs the pay-item list and 5072 opens the exchange result page. The first two
 * each mark their part as loaded and call showLoadedData. Failures show a DialogUtil dialog. A
 * failed list load also gets a dismiss listener, but a failed exchange adds none, so the screen
 * stays open.
 */
package com.garneno.bakapp.sys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.garneno.bakapp.account.OpenningBussineeResult;
import com.garneno.bakapp.tools.ActivityLauncher;
import com.garneno.bakapp.util.DialogUtil;
import com.garneno.bakapp.util.LoadingDialog;
import jzt.max.request.BalanceRequest;
import jzt.max.request.MoneyInfoRequest;
import jzt.max.request.PayItemsRequest;

final class JF2KinshipHandler extends Handler {
	final JF2KinshipActivity activity;

	JF2KinshipHandler(JF2KinshipActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 4544:
			MoneyInfoRequest moneyInfoRequest =(MoneyInfoRequest)(msg.obj);
			// The points are wrapped in a font tag, so htmlText holds HTML markup, not plain text.
			activity.htmlText = "您当前的积分     <font color=\"#fec76d\">" + moneyInfoRequest.getPoints() + "</font>";
			JF2KinshipActivity.markTextLoaded(activity);
			JF2KinshipActivity.showLoadedData(activity);
			break;
		case 5056:
			PayItemsRequest payItemsRequest = (PayItemsRequest) msg.obj;
			// infoLoaded is set as soon as any list response arrives, success or not, and before
			// the loading dialog is dismissed.
			activity.infoLoaded = true;
			LoadingDialog loadingDialog = activity.loadingDialog;
			if (loadingDialog != null && loadingDialog.isShowing()) {
				try {
					loadingDialog.dismiss();
				} catch (WindowManager.BadTokenException bte) {
					bte.printStackTrace();
				}
			}
			if (payItemsRequest.isSuccess()) {
				// markListLoaded runs before the null check. So a success response with missing
				// labels or items still counts as loaded, but ends in the error dialog.
				JF2KinshipActivity.markListLoaded(activity);
				activity.textItems = payItemsRequest.labels;
				activity.listItems = payItemsRequest.payItems;
				if (activity.listItems != null && activity.textItems != null)
					JF2KinshipActivity.showLoadedData(activity);
				else {
					activity.secondDialog = DialogUtil.showDialog(activity,
							null, null, payItemsRequest.errorMessage, null,
							null, -1, -2);
					activity.secondDialog
							.setOnDismissListener(new UpdateDismissFinisherAlt(this));
				}
			} else {
				activity.secondDialog = DialogUtil.showDialog(activity, null,
						null, payItemsRequest.errorMessage, null, null, -1, -2);
				activity.secondDialog
						.setOnDismissListener(new UpdateDismissFinisher(this));
			}
			break;
		/**
		 * 此处为转到兑换结果页面
		 */
		case 5072:
			BalanceRequest balanceRequest = (BalanceRequest) msg.obj;
			if (balanceRequest.errorCode == 0) {
				String Detail = balanceRequest.getSubDetail();
				String Bal = balanceRequest.getBalance();
				String title = balanceRequest.getTitle();
				String des = balanceRequest.errorMessage;
				int rscode = balanceRequest.getResultCode();
				Bundle bundle = new Bundle();
				bundle.putString("TITLE", title);
				// These keys, including the spelling BANLANCE, must match the keys the result
				// screen reads.
				bundle.putString("BANLANCE", Bal);
				bundle.putString("DETAIL", Detail);
				bundle.putString("DES", des);
				bundle.putInt("RSCODE", rscode);
				ActivityLauncher.launch(activity,
						OpenningBussineeResult.class, bundle);
			} else {
				activity.secondDialog = DialogUtil.showDialog(activity, null,
						null, balanceRequest.errorMessage, null, null, -1, -2);
			}
			break;
		}
	}
}
