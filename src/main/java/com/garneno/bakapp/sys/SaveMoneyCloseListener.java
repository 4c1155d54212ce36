/*
 * Tapping the attached view simply closes the save-money activity that created this listener.
 */
package com.garneno.bakapp.sys;

import android.view.View;

final class SaveMoneyCloseListener implements View.OnClickListener {

	public void onClick(View view) {
		activity.finish();
	}

	SaveMoneyCloseListener(HBSaveMoneyActivity activity2) {
		super();
		activity = activity2;
	}

	private HBSaveMoneyActivity activity;
}
