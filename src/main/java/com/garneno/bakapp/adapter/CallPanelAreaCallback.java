/*
 * Receives an area lookup result for a call panel row, stores it on the contact at that position
 * and shows it in the list view's text view tagged with the number.
 */
package com.garneno.bakapp.adapter;

import android.widget.TextView;

import com.game.app.model.CallContact;
import com.garneno.bakapp.util.ResultCallback;

final class CallPanelAreaCallback implements ResultCallback {
	private CallPanelAdapter panel;

	CallPanelAreaCallback(CallPanelAdapter panel) {
		this.panel = panel;
	}

	@Override
	public final void onResult(int position, String area, String tag) {
		// Empty results and positions past the list end are ignored.
		if (area != null && !"".equals(area) &&
				panel.getItem(position)!=null) {
			((CallContact) panel.getItem(position)).area = area;
			TextView view = (TextView) panel.listView
					.findViewWithTag(tag);
			if (view != null) {
				view.setText(area);
			}
		}
	}
}
