/*
 * Records the tapped row as selectedIndex, which the order button later uses, and marks that item
 * alone as checked.
 */
package com.garneno.bakapp.sys;

import android.view.View;
import android.widget.AdapterView;

import com.game.app.model.Profile;

import java.util.Iterator;

// 列表项点击监听类
final class SmsItemClickListener2 implements AdapterView.OnItemClickListener {
	SmsItemClickListener2(OrderSmsActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedIndex = position;
		// Every item is cleared first so only one holds "1"; tapping row 2 after row 0 leaves only
		// item 2 checked.
		Iterator iterator = activity.itemList.iterator();
		while (iterator.hasNext()) {
			Profile profile = (Profile) iterator.next();
			profile.checked = "0";
		}
		Profile profile = (Profile) activity.itemList
				.get(position);
		profile.checked = "1";
		activity.adapter.notifyDataSetChanged();
	}

	private OrderSmsActivity activity;
}
