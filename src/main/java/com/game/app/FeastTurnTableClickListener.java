/*
 * Handles taps on the feast turntable screen while no draw runs; any tap during a draw only gets a
 * toast. Start sets spinning, begins a waiting rotation and asks for rewards on a background
 * thread that answers through app.handler. The switch toggles between one draw and all remaining
 * draws, and the buy buttons open a purchase choice that also goes through that handler.
 */
package com.game.app;

import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import com.garneno.bakapp.R;
import com.garneno.bakapp.account.HBQueryBalance;
import com.garneno.bakapp.tools.HBShowTipsApp;
import com.garneno.bakapp.tools.ActivityLauncher;
import com.garneno.bakapp.util.DialogUtil;

import jzt.max.request.RewardListRequest;

final class FeastTurnTableClickListener implements View.OnClickListener {
	private FeastTurnTableApp app;

	FeastTurnTableClickListener(FeastTurnTableApp app) {
		this.app = app;

	}

	@Override
	public final void onClick(View v) {
		if (!app.spinning) {
			switch (v.getId()) {
			case R.id.turntable_tips:
				Bundle bundle = new Bundle();
				bundle.putString("title", "抽奖说明");
				bundle.putString(
						"key",
						"活动奖品列表：\n\n一等奖：iphone 5手机一部\n二等奖：平板电脑一台\n三等奖：本金100元\n四等奖：本金10元\n五等奖：本金5元\n六等奖：本金1元\n七等奖：本金0.5元\n八等奖：再来一次\n\n1、抽中的本金话费直接加到本金余额里面，请及时查询。\n2、获得实物奖品的用户，将会在工作时间一小时内有专业客服人员联系用户，确定用户的个人资料。实物奖品将会在2个工作日内安排发放。中奖用户需要承担实物奖品的邮寄费用。\n3、参与活动的用户在抽奖区都是每5元赠送金额抽奖一次，低于5元赠送金额不能参与抽奖。\n");
				ActivityLauncher.launch(app, HBShowTipsApp.class, bundle);
				break;
				
			case R.id.btn_start:
				// Set before the thread starts so that a second tap is caught by the spinning
				// check.
				app.spinning = true;
				FeastTurnTableApp.startWaitingRotation(app, new LinearInterpolator());
				// Single mode asks for one reward; otherwise it asks for rewardIndex, the whole
				// remaining count. The flag is "0" here, while the handler's own requests use "1".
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
						"1次扣除赠送金话费5元",
						"10次扣除赠送金话费50元" };
				// The handler's case 5 maps arg1 0 and 1 to buying 1 and 10 draws, in the order of
				// these two options.
				DialogUtil.showChoiceDialog(app, app.handler, message, content);
				break;
			}
		} else {
			Toast.makeText(app, "抽奖已经开始，请等待结果。", Toast.LENGTH_LONG).show();
		}
	}
}
