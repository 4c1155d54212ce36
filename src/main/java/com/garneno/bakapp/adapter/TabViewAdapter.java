/*
 * Renders Profile rows in a grouped list. Each row reuses a TabViewHolder from its tag, and its
 * background depends on where it sits in the list. The adapter keeps its own copy of the profiles,
 * so it shows the list as it was at construction.
 */
package com.garneno.bakapp.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.app.model.Profile;
import com.garneno.bakapp.R;

import java.util.ArrayList;

/**
 * Adapter for Profile rows. Name is shown as HTML, and checked "1" shows the checked mark.
 */
public final class TabViewAdapter extends BaseAdapter {
	private ArrayList<Profile>	items;
	private Context				context;

	public TabViewAdapter(Context context, ArrayList<Profile> items) {
		this.context = context;
		// Because of the copy, later changes to the caller's list do not reach the adapter; a null
		// list throws from addAll.
		this.items = new ArrayList<Profile>();
		this.items.addAll(items);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		TabViewHolder holder;
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			holder = new TabViewHolder(this);
			view = inflater.inflate(R.layout.tabview_item2, null);
			holder.titleView = (TextView) view.findViewById(R.id.tabview_item2_title);
			holder.checkView = (ImageView) view.findViewById(R.id.tabview_item2_check);
			view.setTag(holder);
		} else {
			holder = (TabViewHolder) view.getTag();
		}
		holder.titleView.setText(Html.fromHtml(items.get(position).name));
		// checked must be non-null; any value other than "1" shows the unchecked mark.
		if(items.get(position).checked.equals("1")){
			holder.checkView.setBackgroundResource(R.drawable.checked);
		}else{
			holder.checkView.setBackgroundResource(R.drawable.check);
		}
		// With three rows, positions 0, 1 and 2 get the top, middle and bottom selectors; a lone
		// row gets the single selector.
		if (items.size() == 1) {
			view.setBackgroundResource(R.xml.single_list_selector);
		} else if (position == 0) {
			view.setBackgroundResource(R.xml.list_top_selector);
		} else if (position == items.size() - 1) {
			view.setBackgroundResource(R.xml.list_bottom_selector);
		} else {
			view.setBackgroundResource(R.xml.list_middle_selector);
		}
		return view;
	}
}
