/*
 * Supplies spinner views straight from the string array, inflating a new view on every call and
 * ignoring convertView. The selected index is state shared by the two view methods: getView writes
 * it and getDropDownView reads it to choose the check mark drawable. Observer registration does
 * nothing, so data changes are never reported to the spinner.
 */
package com.garneno.bakapp.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.garneno.bakapp.R;

/**
 * Spinner adapter over a fixed string array. In the drop-down, the row matching the spinner's
 * selected position shows the selected radio drawable.
 */
public final class ChoiceSpinnerAdapter implements SpinnerAdapter{
	private String[] items;
	private Context context;
	/**
	 * Zero until getView first runs, so the first item is marked until then.
	 */
	private int selectedIndex;
	
	public ChoiceSpinnerAdapter(Context context,String[] items){
		this.items=items;
		this.context = context;
	}
	/**
	 * Scans the whole array, so the last equal item wins; a value with no match returns 0, the
	 * same as a match on the first item, and a null element in the array throws.
	 */
	public final int indexOf(String value) {
		int i=0;
		for (int j = 0; j < this.items.length; j++) {
			if(items[j].equals(value)){
				i=j;
			}
		}
		return i;
	}
	/**
	 * An index outside the array throws ArrayIndexOutOfBoundsException.
	 */
	public final String getItemText(int i) {
		return this.items[i];
	}

	public final int getCount() {
		return this.items.length;
	}

	public final View getDropDownView(int position, View convertView,
			ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.spinner_item_layout, null);
		CheckedTextView textView = (CheckedTextView) view
				.findViewById(android.R.id.text1);
		textView.setText(items[position]);
		// selectedIndex is written by getView, so the check mark follows the spinner's
		// selected position.
		if(selectedIndex==position){
			textView.setCheckMarkDrawable(R.drawable.radiobutton_sel);
		}else{
			textView.setCheckMarkDrawable(R.drawable.radionbutton);
		}
		return view;
	}

	public final Object getItem(int position) {
		return this.items[position];
	}

	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Every row uses the same layout, so all positions share view type 0.
	 */
	public final int getItemViewType(int position) {
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(
				android.R.layout.simple_spinner_item, null);
		TextView textView = (TextView) view.findViewById(android.R.id.text1);
		textView.setText(items[position]);
		// Remembered here so getDropDownView can mark the chosen row.
		selectedIndex = parent instanceof AdapterView
				? ((AdapterView<?>) parent).getSelectedItemPosition() : position;
		return view;
	}

	public final int getViewTypeCount() {
		return 0;
	}

	public final boolean hasStableIds() {
		return false;
	}

	public final boolean isEmpty() {
		return false;
	}

	public final void registerDataSetObserver(DataSetObserver observer) {
	}

	public final void unregisterDataSetObserver(DataSetObserver observer) {
	}
}
