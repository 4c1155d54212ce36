/*
 * Applies an area lookup result to a contact row: the area is kept in the contact's email field
 * and shown in the list view's text view that carries the matching tag.
 */
package com.garneno.bakapp.adapter;

import android.widget.TextView;

import com.garneno.bakapp.tools.ContactInfo;
import com.garneno.bakapp.util.ResultCallback;

final class ContactLookupCallback implements ResultCallback {
	private ContactAdapter panel;

	ContactLookupCallback(ContactAdapter panel) {
		this.panel = panel;
	}

	@Override
	public final void onResult(int position, String area, String tag) {

		if (area != null && !"".equals(area)) {
			// The text view is still updated when the position no longer has an item.
			if (panel.getItem(position)!=null) {
				ContactInfo contactInfo = (ContactInfo) panel.getItem(position);
				contactInfo.email = area;
			}
			TextView view = (TextView) panel.listView
					.findViewWithTag(tag);
			if (view != null) {
				view.setText(area);
			}
		}
	}
}
