/*
 * Routes clicks on the balance screen to actions on the owning HBQueryBalance. The title bar's
 * left area closes the screen. The date label and the arrow share one toggle that shows or hides
 * the expiry rows. The recharge button and the grade view open other screens through
 * ActivityLauncher.
 */
package com.garneno.bakapp.account;

import android.os.Bundle;
import android.view.View;

import com.garneno.bakapp.R;
import com.garneno.bakapp.fill.HBFillListApp;
import com.garneno.bakapp.tools.ActivityLauncher;

final class BalanceClickListener implements View.OnClickListener
{
	private HBQueryBalance activity;
	
	BalanceClickListener(HBQueryBalance activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch(v.getId()){
		case R.id.title_bar_left_layout:
			activity.finish();
			break;
		case R.id.tv_show_date:
		case R.id.t_arrow:
			// Both the label and the arrow reach this case, so tapping either flips the same
			// loaded flag. The branch below then sets all four views from the new value, which
			// keeps them in step with each other.
			activity.loaded = !activity.loaded;
			if(activity.loaded){
				activity.presentMoneyDateLayout.setVisibility(View.VISIBLE);
				activity.leaveMoneyDateView.setVisibility(View.VISIBLE);
				activity.showDateView.setText("收起");
				activity.arrowView.setBackgroundResource(R.drawable.arrow_on);
			} else {
				activity.presentMoneyDateLayout.setVisibility(View.GONE);
				activity.leaveMoneyDateView.setVisibility(View.GONE);
				activity.showDateView.setText("查看有效期");
				activity.arrowView.setBackgroundResource(R.drawable.arrow_down);
			}
			break;
		case R.id.btn_b_recharge:  //充入
			Bundle bund = new Bundle();
			bund.putBoolean("CHARGE_SELF", true);
			ActivityLauncher.launch(activity, HBFillListApp.class, bund);
			break;
		case R.id.vip_grade: 
			ActivityLauncher.launch(activity, HBUseApp.class, null);
			break;
		}
	}
}
