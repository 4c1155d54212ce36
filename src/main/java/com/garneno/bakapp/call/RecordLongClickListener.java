/*
 * On a long press, sends message 41 to the owner's messageHandler, switches CallRecordAdapter3
 * into invite mode and toggles the pressed record. Returning false reports the event as not
 * consumed.
 */
package com.garneno.bakapp.call;

import android.view.View;

import jzt.max.config.UserProfile;

final class RecordLongClickListener implements View.OnLongClickListener {

	RecordLongClickListener(CallRecordAdapter3 adapter, UserProfile profile) {
		this.adapter = adapter;
		this.profile = profile;
	}

	@Override
	public boolean onLongClick(View v) {
		adapter.owner.messageHandler.sendEmptyMessage(41);
		CallRecordAdapter3.enterInviteMode(adapter);
		adapter.toggleSelection(profile);
		adapter.notifyDataSetChanged();
		return false;
	}

	private UserProfile profile;
	private CallRecordAdapter3 adapter;

}
