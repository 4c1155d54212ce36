/*
 * Keeps a single selection in the share list. A tap records the position as selectedIndex, marks
 * every Profile unchecked, then checks the tapped one and redraws.
 */
package com.garneno.bakapp.wxapi;

import android.view.View;
import android.widget.AdapterView;

import com.game.app.model.Profile;

import java.util.Iterator;

final class ShareItemClickListener implements AdapterView.OnItemClickListener {
	private WXEntryActivity activity;

	ShareItemClickListener(WXEntryActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.selectedIndex = position;

		@SuppressWarnings("unchecked")
		Iterator<Profile> iterator = activity.shareItems.iterator();
		while (iterator.hasNext()) {
			Profile item = iterator.next();
			item.checked = "0";// 重置所有
		}
		// E.g. tapping position 2 leaves only the third item with checked "1".
		Profile item = (Profile) activity.shareItems.get(position);
		item.checked = "1";// 设置选中
		activity.shareAdapter.notifyDataSetChanged();

	}
}
