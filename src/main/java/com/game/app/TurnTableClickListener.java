/*
 * Handles taps on the turntable screen while no draw runs and shows a toast for any tap during
 * one. Start launches a waiting rotation plus a background reward request answered through
 * app.handler. The switch picks one draw or all remaining draws, and buy opens a choice that is
 * sent back to the same handler.
 */
package com.game.app;

import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import com.garneno.bakapp.R;
import com.garneno.bakapp.account.HBQueryBalance;
import com.garneno.bakapp.tools.ActivityLauncher;
import com.garneno.bakapp.util.DialogUtil;

import jzt.max.request.RewardListRequest;

final class TurnTableClickListener implements View.OnClickListener {
	private TurnTableApp app;

	TurnTableClickListener(TurnTableApp app) {
		this.app = app;

	}

	@Override
	public final void onClick(View v) {
		if (!app.spinning) {
			switch (v.getId()) {
			case R.id.btn_start:
				// Raised before the request so that repeated taps hit the spinning check.
				app.spinning = true;
				TurnTableApp.startWaitingRotation(app, new LinearInterpolator());
				// Asks for one reward in single mode; otherwise it asks for the full remaining
				// count.
				if (app.ready) {
					new Thread(new RewardListRequest(app.handler, 1, "0")).start();
				} else {
					new Thread(new RewardListRequest(app.handler, app.rewardIndex, "0")).start();
				}

				break;

			case R.id.btn_right:
				ActivityLauncher.launch(app, HBQueryBalance.class, null);
				break;

			case R.id.times_switch:
				app.ready = !app.ready;
				int resid = app.ready ? R.drawable.ic_one_time : R.drawable.ic_lots_time;
				app.switchButton.setBackgroundResource(resid);
				break;

			case R.id.add_time:
			case R.id.btn_buy:
				String message = "请选择您要购买的次数";
				String[] content = new String[] {
						"1次扣除本金话费0.3元",
						"10次扣除本金话费3元" };
				// Handler case 5 treats arg1 0 as one draw and 1 as ten, matching these two
				// options in order.
				DialogUtil.showChoiceDialog(app, app.handler, message, content);
				break;
			}
		} else {
			Toast.makeText(app, "抽奖已经开始，请等待结果。", Toast.LENGTH_LONG).show();
		}
	}
}
