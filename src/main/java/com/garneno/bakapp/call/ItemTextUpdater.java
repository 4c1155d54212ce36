package com.garneno.bakapp.call;

import com.garneno.bakapp.util.ResultCallback;

/**
 * Writes a looked-up area into the phone row keyed by the request id (0x1002 plus the index).
 */
final class ItemTextUpdater implements ResultCallback {
	private MaxContactDetail detail;

	ItemTextUpdater(MaxContactDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onResult(int requestId, String area, String extra) {
		RecordViewHolder holder = (RecordViewHolder) detail.phoneViews.get(requestId);
		if (holder != null && area != null) {
			holder.typeIconView.setText(area);
		}
	}
}
