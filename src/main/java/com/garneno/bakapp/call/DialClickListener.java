package com.garneno.bakapp.call;

import android.view.View;

/**
 * Calls the number of the phone row whose call button was pressed; the row's holder is the tag.
 */
final class DialClickListener implements View.OnClickListener {
	private MaxContactDetail detail;

	DialClickListener(MaxContactDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		RecordViewHolder holder = (RecordViewHolder) v.getTag();
		CallDialer.dial(detail.context, detail.contact.phoneNumbers.get(holder.numberView - 0x1002));
	}
}
