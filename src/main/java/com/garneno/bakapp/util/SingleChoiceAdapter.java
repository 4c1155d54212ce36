/*
 * Backs a list of strings for an AdapterView, drawing each row from the dialog_list_item layout
 * with its text and a radio image that marks the row at selectedPosition. The constructor copies
 * the given array's elements into its own list, so replacing entries in that array later does not
 * change the rows. getView reuses a recycled row by reading the holder stored in its tag, or
 * inflates a new row and tags it with a new holder; the shared holder field is overwritten on
 * every call.
 */
package com.garneno.bakapp.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.bakapp.R;

import java.util.ArrayList;

final class SingleChoiceAdapter extends BaseAdapter {

	private Context context;
	private ArrayList items;
	private boolean showSelector;
	/**
	 * Index of the row drawn with the selected image; it starts at 0, so the first row shows as
	 * chosen before any set call, and rows show a new value the next time getView runs for them.
	 */
	private int selectedPosition;

	public final int getSelectedPosition() {
		return selectedPosition;
	}

	public final void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public SingleChoiceAdapter(Context context, String[] myItems) {
		this.context = context;
		this.showSelector = true;
		this.selectedPosition = 0;
		
		items = new ArrayList();
		for(int i = 0; i < myItems.length; i++)
		{
			this.items.add(myItems[i]);
		}
	}

	/**
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	public final int getCount() {
		return items.size();
	}

	/**
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	public final Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	public final long getItemId(int position) {
		// The row position serves as the id, so ids run from 0 to getCount()-1.
		return position;
	}

	/**
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		try {
			if (convertView != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				// Sets holder's view
				convertView = LayoutInflater.from(context).inflate(
						R.layout.dialog_list_item, null);
				holder = new ViewHolder(this);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.item_title);
				holder.iconView = (ImageView) convertView
						.findViewById(R.id.item_select);
				convertView.setTag(holder);
			}
			// Sets data into holder' views
			holder.titleView.setText((CharSequence) items.get(position));
			if (this.showSelector) {
				holder.iconView.setVisibility(View.VISIBLE);
				if (position == this.selectedPosition) {
					holder.iconView
							.setImageResource(R.drawable.radiobutton_sel);
				} else {
					holder.iconView.setImageResource(R.drawable.radionbutton);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	private ViewHolder holder; // View Holder

}
