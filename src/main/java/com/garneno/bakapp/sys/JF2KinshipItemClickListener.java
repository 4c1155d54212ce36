/*
 * Makes the tapped pay item the single selection. It stores the position as pageCount, which the
 * exchange listener uses, and sets checked to "0" on every item and "1" on the tapped one. It then
 * notifies the adapter so the list redraws.
 */
package com.garneno.bakapp.sys;

import android.view.View;
import android.widget.AdapterView;

import com.game.app.model.Profile;

import java.util.Iterator;

final class JF2KinshipItemClickListener implements AdapterView.OnItemClickListener {
	private JF2KinshipActivity activity;

	JF2KinshipItemClickListener(JF2KinshipActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		this.activity.pageCount = position;
		for (Iterator iter = activity.listItems.iterator(); iter.hasNext();) {
			Profile model = (Profile) iter.next();
			model.checked = "0";
		}
		((Profile) activity.listItems.get(position)).checked = "1";
		this.activity.adapter.notifyDataSetChanged();
	}

}
