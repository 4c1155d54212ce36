/*
 * Receives an asynchronous text result for a CallRecordAdapter3 row. It stores the text in that
 * record's phone field and shows it in the list view that carries the given tag.
 */
package com.garneno.bakapp.call;

import android.widget.TextView;

import com.garneno.bakapp.util.ResultCallback;

final class ContactNameListener implements ResultCallback {

	ContactNameListener(CallRecordAdapter3 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onResult(int locationId, String content, String tag) {
		
		// A null or empty result is dropped and leaves the record unchanged.
		if ((content == null) || ("".equals(content))) {
			return;
		}
		adapter.getRecord(locationId).setPhone(content);
		TextView textview = (TextView) adapter.owner.callRecordList.findViewWithTag(tag);
		
		// The tagged view may be off screen or reused; the stored value is used the next time the
		// row is bound.
		if (textview != null) {
			textview.setText(content);
		}
	}

	private CallRecordAdapter3 adapter;

}
