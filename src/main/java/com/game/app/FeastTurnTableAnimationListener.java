/*
 * Runs the feast turntable's reward logic each time a result animation ends, using fields of
 * FeastTurnTableApp that the click listener and handler also change. Once the handler has fetched
 * a batch and sent its first entry, each end either reports that entry and sends the next one, or,
 * when started is set, shows the closing dialog and clears spinning. Start and repeat only record
 * the time.
 */
package com.game.app;

import android.view.View;
import android.view.animation.Animation;

import com.garneno.bakapp.R;
import com.garneno.bakapp.toast.ToastHelper;
import com.garneno.bakapp.util.DialogUtil;

import java.text.SimpleDateFormat;

import jzt.max.model.RewardRecord;

final class FeastTurnTableAnimationListener implements Animation.AnimationListener {
	private FeastTurnTableApp app;

	FeastTurnTableAnimationListener(FeastTurnTableApp app) {
		this.app = app;

	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Animations whose fillAfter is false end here with no effect, so only those that keep
		// their final position reach the reward logic.
		if (animation.getFillAfter()) {
			if (app.currentReward != null && app.currentReward.description != null
					&& !"".equals(app.currentReward.description)) {
				// A reward with index 7 adds one back to the remaining count.
				if (app.currentReward.index == 7) {
					app.leaveTimeText.setText(String.valueOf(++app.rewardIndex));
				}

				if (app.started) {
					app.spinning = false;
					if (app.ready) {
						DialogUtil.showMessageDialog(app, null, "提示",
								app.currentReward.description, "我知道了", null, -2, -1);
					} else {
						FeastTurnTableApp.resetSpinCount(app);
						DialogUtil.showResultDialog(app, "多次抽奖结果", app.entries, 1);
					}
					if (app.rewardIndex <= 0) {
						app.startButton.setVisibility(View.GONE);
						app.findViewById(R.id.btn_buy).setVisibility(View.VISIBLE);
					}
					FeastTurnTableApp.clearCurrentReward(app);
					return;
				}
				// With three entries and spinCount at 0, this end makes it 1 and sends entry 1.
				// The next end makes it 2, which equals size minus 1, so it sets started and sends
				// entry 2. The third end takes the closing branch above.
				app.spinCount++;
				if (app.spinCount == app.entries.size() - 1) {
					app.started = true;
				}
				new ToastHelper(app, app.currentReward.description);
				FeastTurnTableApp.clearCurrentReward(app);
				// One draw is charged for each later entry as it is sent.
				app.leaveTimeText.setText(String.valueOf(--app.rewardIndex));
				RewardRecord record = app.entries.get(app.spinCount);
				record.prize = app.rewardValues.get(record.rewardId);
				record.time = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(System
				.currentTimeMillis());
				
				FeastTurnTableApp.sendResultMessage(app, record.rewardId, record.title);
			}
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		app.startTime = System.currentTimeMillis();
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		app.startTime = System.currentTimeMillis();
	}
}
