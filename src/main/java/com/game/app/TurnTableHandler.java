/*
 * Turns request replies and dialog messages into updates of TurnTableApp; its own requests pass
 * the flag "0". What 4768 carries a reward list: it charges a draw and sends the first entry to
 * sendResultMessage, and the animation listener handles the rest. What 4784 carries a purchase
 * reply: it dismisses the loading dialog and sets the remaining count from the server. Codes 1 to
 * 5 stop the spin, request one reward, open recharge, show a chosen result or start a purchase.
 */
package com.game.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.garneno.bakapp.R;
import com.garneno.bakapp.fill.HBFillListApp;
import com.garneno.bakapp.tools.ActivityLauncher;
import com.garneno.bakapp.util.DialogUtil;
import com.garneno.bakapp.util.LoadingDialog;

import java.text.SimpleDateFormat;

import jzt.max.model.RewardRecord;
import jzt.max.request.RewardListRequest;
import jzt.max.request.QueryResultRequest;

final class TurnTableHandler extends Handler {
	private TurnTableApp app;
	
	TurnTableHandler(TurnTableApp app) {
		this.app = app;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			new Thread(new RewardListRequest(app.handler, 1, "0")).start();
			break;

		// Reached through the recharge dialog of case 4784, which passes this handler with code 3.
		case 3:
			Bundle bundle = new Bundle();
			bundle.putBoolean("CHARGE_SELF", true);
			ActivityLauncher.launch(app, HBFillListApp.class, bundle);
			break;

		case 4:
			int selectedIndex = msg.arg1;
			String selectString = msg.obj.toString();
			TurnTableApp.showRewardResult(app, selectedIndex, selectString);
			break;

		case 5:
			// Kept in app so that the purchase reply can dismiss it.
			app.loadingDialog = DialogUtil.showLoadingDialog(app, false, "正在提交请求...", true, true);
			int drawChoice = msg.arg1;
			// arg1 0 buys 1 draw and 1 buys 10; any other value starts no request.
			switch (drawChoice) {
			case 0:
				new Thread(new QueryResultRequest(app.handler, 1, "0")).start();
				break;
			case 1:
				new Thread(new QueryResultRequest(app.handler, 10, "0")).start();
				break;
			default:
				break;
			}
			break;

		case 4768:
			RewardListRequest rewardListRequest = (RewardListRequest) msg.obj;
			final boolean rewardListOk = rewardListRequest.errorCode == 0;
			if (rewardListOk) {
				app.entries = rewardListRequest.getRewards();
				// started stays false during sendResultMessage and becomes true after it, so the
				// listener's next end shows the closing dialog.
				if (app.entries.size() == 1) {
					app.leaveTimeText.setText(String.valueOf(--app.rewardIndex));
					RewardRecord record = app.entries.get(0);
					record.prize = app.rewardValues.get(record.rewardId);
					record.time = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(System
							.currentTimeMillis());
					app.started = false;
					TurnTableApp.sendResultMessage(app, record.rewardId, record.title);
					app.started = true;
				} else if (app.entries.size() > 1) {
					app.leaveTimeText.setText(String.valueOf(--app.rewardIndex));
					app.started = false;
					TurnTableApp.resetSpinCount(app);
					RewardRecord record = app.entries.get(app.spinCount);
					record.prize = app.rewardValues.get(record.rewardId);
					record.time = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(System
							.currentTimeMillis());
					TurnTableApp.sendResultMessage(app, record.rewardId, record.title);
				} else {
					TurnTableApp.stopSpinning(app);
					DialogUtil.showMessageDialog(app, null, null, rewardListRequest.errorMessage,
							null, null, -1, -2);

				}
			} else {
				TurnTableApp.stopSpinning(app);
				DialogUtil.showMessageDialog(app, null, null, rewardListRequest.errorMessage, null,
						null, -1, -2);
			}
			break;

		case 4784:
			TurnTableApp.lock(app);
			LoadingDialog loadingDialog = app.loadingDialog;
			if (loadingDialog != null && loadingDialog.isShowing())
				try {
					loadingDialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}

			QueryResultRequest resultRequest = (QueryResultRequest) msg.obj;
			boolean resultOk = resultRequest.errorCode == 0;
			if (resultOk) {
				if (resultRequest.getResultType() == 0) {
					// A positive server count restores the start button and hides buy; zero or
					// less leaves both unchanged.
					app.rewardIndex = resultRequest.getRewardIndex();
					app.leaveTimeText.setText(String.valueOf(app.rewardIndex));
					if (app.rewardIndex > 0) {
						TurnTableApp.stopSpinning(app);
						app.startButton.setVisibility(View.VISIBLE);
						app.findViewById(R.id.btn_buy).setVisibility(View.GONE);
					}
				} else if (resultRequest.getResultType() == 1) {
					DialogUtil.showMessageDialog(app, app.handler, "提示", resultRequest.getContent(),
							"充值", "返回", 3, -2);
				}
			} else {
				DialogUtil.showMessageDialog(app, null, null, resultRequest.errorMessage, null, null, -1,
						-2);
			}
			break;

		case 1:
			TurnTableApp.stopSpinning(app);
			break;

		default:
			break;
		}
	}
}
