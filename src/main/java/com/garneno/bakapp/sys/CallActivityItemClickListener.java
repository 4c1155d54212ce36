/*
 * Item click listener for the JF2CallActivity list. It makes the tapped position the current page,
 * which the buy button then uses, marks only that Profile as checked, and refreshes the adapter.
 */
package com.garneno.bakapp.sys;

import android.view.View;
import android.widget.AdapterView;

import com.game.app.model.Profile;

final class CallActivityItemClickListener implements AdapterView.OnItemClickListener {
	private JF2CallActivity activity;
	CallActivityItemClickListener(JF2CallActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 设置到当前页，并更新页面
		activity.pageCount = position;
		
		// Clearing every item to "0" first leaves exactly one item at "1".
		for (Object pay : activity.listItems){
			((Profile) pay).checked = "0";
		}
		((Profile) activity.listItems.get(position)).checked = "1";
		activity.adapter.notifyDataSetChanged();
	}
}
