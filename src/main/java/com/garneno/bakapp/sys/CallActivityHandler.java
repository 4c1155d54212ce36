/*
 * Main-thread Handler that applies background request results to JF2CallActivity, keyed by
 * msg.what. 4544 carries a MoneyInfoRequest whose points go into the header text. 4960 carries a
 * PayItemsRequest whose items and labels go into listItems and textItems. 4976 carries a
 * BalanceRequest and, on success, opens OpenningBussineeResult with the details in a Bundle. The
 * fields set here, listItems, textItems and secondDialog, are read by the click listeners of the
 * same activity.
 */
package com.garneno.bakapp.sys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.garneno.bakapp.account.OpenningBussineeResult;
import com.garneno.bakapp.tools.ActivityLauncher;
import com.garneno.bakapp.util.DialogUtil;
import jzt.max.request.BalanceRequest;
import jzt.max.request.MoneyInfoRequest;
import jzt.max.request.PayItemsRequest;

final class CallActivityHandler extends Handler {
	final JF2CallActivity activity;

	CallActivityHandler(JF2CallActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 4544:
			MoneyInfoRequest dataPoint = (MoneyInfoRequest) msg.obj;
			// htmlText holds HTML markup around the value; for example, 120 points gives the
			// prefix followed by <font color="#fec76d">120</font>.
			activity.htmlText = "您当前的积分     <font color=\"#fec76d\">" + dataPoint.getPoints() + "</font>";
			JF2CallActivity.markTextLoaded(activity);
			JF2CallActivity.showLoadedData(activity);
			break;
		case 4960:

			// 显示服务器返回的数据
			PayItemsRequest data = (PayItemsRequest) msg.obj;
			// 移除加载层
			JF2CallActivity.markInfoLoaded(activity);
			// 如果加载层打开，则关闭
			if (activity.loadingDialog != null
					&& activity.loadingDialog.isShowing()) {
				// dismiss can throw BadTokenException once the window is gone; catching it lets
				// the loaded results still be applied.
				try {
					activity.loadingDialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}

			if (data.isSuccess()) {

				activity.textItems = data.labels;
				activity.listItems = data.payItems;

				JF2CallActivity.markListLoaded(activity);

				// A success with a null list or null labels still shows the server message, and
				// closing that dialog finishes the activity; break skips showLoadedData.
				if (activity.listItems == null || activity.textItems == null) {
					activity.secondDialog = DialogUtil.createDialog(activity,
							null, null,
							data.message, null, null, -1,
							-2);
					activity.secondDialog.setOnDismissListener(new CallHandlerDismissListener(this));
					break;
				}

			} else {
				activity.secondDialog = DialogUtil.createDialog(activity,
						null, null,
						data.message, null, null, -1,
						-2);
				// On failure, closing the dialog finishes the activity, while showLoadedData below
				// still runs right away.
				activity.secondDialog.setOnDismissListener(new CallHandlerExitListener(this));
			}
			JF2CallActivity.showLoadedData(activity);
			break;
		case 4976:
			// 余额查询
			BalanceRequest balance = (BalanceRequest) msg.obj;
			// errorCode 0 means success. Any other value shows balance.message in a dialog with no
			// dismiss listener, so the activity stays open.
			if (balance.errorCode == 0) {

				final String detail = balance.getSubDetail();// 开通详情内容
				final String balanceText = balance.getBalance();// 当前积分
				final String title = balance.getTitle();// 业务内容
				final String extra = balance.message;// des业务开通详情
				final int rsCode = balance.getResultCode();// 返回结果码

				// 携带页面返回的参数，并跳转到结果显示界面
				Bundle intentbundle = new Bundle();
				// The receiving screen has to read these exact key strings, including BANLANCE as
				// spelled.
				intentbundle.putString("TITLE", title);
				intentbundle.putString("BANLANCE", balanceText);
				intentbundle.putString("DETAIL", detail);
				intentbundle.putString("DES", extra);
				intentbundle.putInt("RSCODE", rsCode);

				ActivityLauncher.start(activity,
						OpenningBussineeResult.class, intentbundle);
			} else {
				activity.secondDialog = DialogUtil.createDialog(activity,
						null, null,
						balance.message, null, null, -1,
						-2);
			}
			break;
		default:
			break;
		}
	}
}
