package com.garneno.bakapp.adapter;

import android.widget.TextView;

import com.garneno.bakapp.tools.ContactInfo;
import com.garneno.bakapp.util.ResultCallback;

/**
 * Writes a looked-up result into the item's email field and into the view tagged with phoneNumber.
 * Empty or null results are ignored.
 */
final class DialingAreaCallback implements ResultCallback {
 private DialingContactAdapter adapter;

    DialingAreaCallback(DialingContactAdapter adapter) {
	this.adapter = adapter;
    }

    @Override
    public final void onResult(int position, String result, String phoneNumber) {
	if (result != null && !"".equals(result)) {
		if (adapter.getItem(position) != null) {
		ContactInfo info = (ContactInfo) adapter.getItem(position);
		info.email = result;
		}
	    TextView tv = (TextView) adapter.listView
			.findViewWithTag(phoneNumber);
	    // Null when no displayed view carries the tag. The text then appears on the next bind from
	    // email.
	    if (tv != null) {
		tv.setText(result);
	    }
	}
    }
}
