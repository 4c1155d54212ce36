/*
 * Handles clicks on the common-settings screen. The title bar's left area closes the activity.
 * Each of the two rows flips a boolean flag held on the CommonSetting activity, redraws that row's
 * arrow and saves the new value under its key through MoreFragment.saveSetting.
 */
package com.garneno.bakapp.account;

import android.view.View;

import com.garneno.bakapp.R;
import com.garneno.bakapp.main.MoreFragment;

final class CommonSettingClickListener implements View.OnClickListener {

	private CommonSetting setting;

	CommonSettingClickListener(CommonSetting setting) {
		this.setting = setting;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_layout:
			setting.finish();
			break;

		case R.id.calltosing_layout:
			// The flag is flipped before the arrow and save calls, so both of them see the new
			// value rather than the old one.
			setting.singSwitchOn = !setting.singSwitchOn;
			CommonSetting.setArrowState(setting.ctsArrow, setting.singSwitchOn);
			MoreFragment.saveSetting(setting, CommonSetting.singSwitchKey,
					setting.singSwitchOn);
			break;

		case R.id.showaddress_layout:
			setting.localSwitchOn = !setting.localSwitchOn;
			CommonSetting.setArrowState(setting.saArrow, setting.localSwitchOn);
			MoreFragment.saveSetting(setting, CommonSetting.localSwitchKey,
					setting.localSwitchOn);
			break;
		}
	}
}
