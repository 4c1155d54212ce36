/*
 * Shows a list of Profile rows, each with its icon as a background, its name and a check mark.
 * Every row also gets a background selector chosen by its place in the list.
 */
package com.garneno.bakapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.app.model.Profile;
import com.garneno.bakapp.R;

import java.util.ArrayList;

public final class TabListAdapter extends BaseAdapter {

	private ArrayList items;

	private Context context;

	public TabListAdapter(Context context, ArrayList items) {
		this.context = context;
		// The list is stored as given; a null list makes getCount throw.
		this.items = items;
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int index) {
		return this.items.get(index);
	}

	public final long getItemId(int index) {
		return index;
	}

	public final View getView(int position, View row, ViewGroup parent) {
		TabItemHolder holder = null;
		// Rows are inflated only when no recycled view is given.
		if (row == null) {
			LayoutInflater inflater = LayoutInflater.from(this.context);
			holder = new TabItemHolder(this);
			row = inflater.inflate(R.layout.tabview_item, null);
			holder.iconView = (ImageView) row
					.findViewById(R.id.tabview_item_icon);
			holder.titleView = (TextView) row
					.findViewById(R.id.tabview_item_title);
			holder.checkView = (ImageView) row
					.findViewById(R.id.tabview_item_check);
			row.setTag(holder);
		} else {
			holder = (TabItemHolder) row.getTag();
		}

		// 选择图标
		holder.iconView.setBackgroundResource(((Profile) this.items.get(
				position)).iconRes);
		// The icon above uses Profile.iconRes as a drawable resource id.
		holder.titleView.setText(((Profile) items.get(position)).name);
		// Only the exact string "1" counts as checked; null or any other value shows the empty
		// check.
		if ("1".equals(((Profile) items.get(position)).checked)) {
			holder.checkView.setBackgroundResource(R.drawable.checked);
		} else {
			holder.checkView.setBackgroundResource(R.drawable.check);
		}

		// For three items, rows 0, 1 and 2 get the top, middle and bottom selectors; two items get
		// only top and bottom, and one item gets the single selector.
		if (items.size() == 1) {
			// 唯一行背景
			row.setBackgroundResource(R.xml.single_list_selector);
		} else {
			if (position == 0) {
				// 顶行背景
				row.setBackgroundResource(R.xml.list_top_selector);
			} else if (position == items.size() - 1) {
				// 底行背景
				row.setBackgroundResource(R.xml.list_bottom_selector);
			} else {
				// 中间背景
				row.setBackgroundResource(R.xml.list_middle_selector);
			}
		}
		return row;
	}
}
