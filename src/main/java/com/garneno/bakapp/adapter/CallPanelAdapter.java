/*
 * Fills call contact rows for a list view with the number, the name, an area text and two click
 * targets; the first match of the search keyword in the number is coloured. The area comes from
 * the contact itself, then from a stored preference keyed by the number, then from an asynchronous
 * AreaLookup. The lookup's CallPanelAreaCallback finds the area text by its number tag. The right
 * button dials through CallClickListener, and the left block opens the detail screen through
 * OpenDetailClickListener.
 */
package com.garneno.bakapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.game.app.model.CallContact;
import com.garneno.bakapp.R;
import com.garneno.bakapp.tools.RecordFinder;
import com.garneno.bakapp.util.AreaLookup;

import java.util.ArrayList;
import java.util.List;

import jzt.max.MaxApplication;

public final class CallPanelAdapter extends BaseAdapter {

	/**
	 * Data source
	 */
	private List items;

	/**
	 * Context reference
	 */
	Context context;

	/**
	 * CallPanelAdapter Constructor
	 * 
	 * @param context
	 * @param listView
	 */
	public CallPanelAdapter(Context context, ListView listView) {
		this.context = context;
		// Starts empty so getCount works before setItems is called.
		this.items = new ArrayList();
		this.listView = listView;
	}

	/**
	 * Listview
	 */
	ListView listView;

	private boolean filterEnabled;

	/**
	 * 筛选关键字
	 */
	private String keyword;

	/**
	 * Enable the filter flag
	 */
	public final void enableFilter() {
		filterEnabled = true;
	}

	/**
	 * @param keyword
	 */
	public final void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * @param items
	 *            to set
	 */
	public final void setItems(List items) {
		// Only the reference changes; notifyDataSetChanged must still be called for the list to
		// redraw.
		this.items = items;
	}

	public final int getCount() {
		return this.items.size();

	}

	public final Object getItem(int index) {
		// An index past the end gives null instead of throwing; CallPanelAreaCallback checks for
		// this null when a lookup finishes after the list has shrunk.
		if (index > this.items.size() - 1) {
			return null;
		}
		return this.items.get(index);
	}

	public final long getItemId(int position) {
		return position;

	}

	/**
	 * A single holder field is reassigned on every bind, so it is valid only for the row being
	 * bound.
	 */
	private ContactRowHolder holder;

	public final View getView(final int position, View row, ViewGroup parent) {
		if (row == null) {

			this.holder = new ContactRowHolder();
			row = LayoutInflater.from(this.context).inflate(
					R.layout.callpanel_item_layout, null);

			this.holder.nameView = (TextView) row
					.findViewById(R.id.name);

			this.holder.phoneView = (TextView) row
					.findViewById(R.id.phone);

			this.holder.rightLayout = (LinearLayout) row
					.findViewById(R.id.opBtn);

			this.holder.leftLayout = (LinearLayout) row
					.findViewById(R.id.item_layout);
			this.holder.callIcon = (ImageView) row
					.findViewById(R.id.imgId);
			this.holder.areaView = (TextView) row.findViewById(R.id.areaTv);
			row.setTag(this.holder);
		} else {
			this.holder = (ContactRowHolder) row.getTag();
		}

		CallContact contact = (CallContact) this.items.get(position);
		RecordFinder.findRecord(contact.number, this.context);
		this.holder.callIcon.setImageResource(R.drawable.detail_item_call_bg);
		if (contact != null) {
			// A null or empty number shows empty text.
			if (contact.number != null && !"".equals(contact.number)) {
				this.holder.phoneView.setText(contact.number);
			} else {
				this.holder.phoneView.setText("");
			}
			// Only the first occurrence is highlighted. Number "13800138000" with keyword "800"
			// colours characters 2 to 5. If there is no match, the plain text set above stays.
			if (keyword != null
					&& !"".equals(keyword)) {
				TextView tv = holder.phoneView;
				if (contact.number != null
						&& contact.number
								.contains(keyword)) {
					int colorId = Color.parseColor("#015FA6");
					String value = contact.number;
					int start = contact.number
							.indexOf(keyword);
					int end = contact.number
							.indexOf(keyword)
							+ keyword.length();
					SpannableStringBuilder spanBuilder = new SpannableStringBuilder(
							value);
					ForegroundColorSpan spanFore = new ForegroundColorSpan(
							colorId);
					spanBuilder.setSpan(spanFore, start, end,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					tv.setText(spanBuilder);
				}
			} else {
				this.holder.phoneView.setText(contact.number);
			}
			
			this.holder.nameView.setText(contact.name);
		}
		// The area is cleared first so a recycled row does not show the previous contact's area
		// while a lookup runs.
		this.holder.areaView.setText("");
		// The number tag lets CallPanelAreaCallback find this text view once the lookup returns.
		holder.areaView.setTag(contact.number);
		if (contact.number != null) {
			String str = MaxApplication
					.getInstance().getPreference(contact.number);

				if (contact.area != null && !contact.area.equals("")) {
					holder.areaView.setText(contact.area);
				} else {
					if (str == null || str.equals("")) {
						AreaLookup.getInstance().lookup(context,contact.number, position, new CallPanelAreaCallback(this));
					} else {
						// A stored area is copied into the contact so later binds take the first
						// branch without reading preferences.
						contact.area = str;
						holder.areaView.setText(contact.area);
					}
				}
		}
		this.holder.rightLayout.setOnClickListener(new CallClickListener(this,
				contact));
		this.holder.leftLayout.setOnClickListener(new OpenDetailClickListener(
				this, contact));
		return row;

	}
}
