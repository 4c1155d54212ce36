/*
 * Shows two side-by-side scrolling columns, categories on the left and the items of the chosen
 * category on the right. A CategoryClickListener reads categoryLayout, writes selectedText and
 * then calls setItems with the category's list. setItems rebuilds the item column from scratch
 * each time.
 */
package com.garneno.bakapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garneno.bakapp.R;

import java.util.Iterator;
import java.util.List;

public class PopupView extends LinearLayout {

	String selectedText = "";
	private Context context;
	LinearLayout categoryLayout;
	private LinearLayout itemLayout;
	
	/**
	 * A CategoryClickListener bound to this view.
	 */
	private OnClickListener itemClickListener = new CategoryClickListener(this);

	public PopupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		itemLayout = new LinearLayout(this.context);
		LayoutParams listParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		itemLayout.setLayoutParams(listParams);
		itemLayout.setBackgroundColor(0xFFC0C0C0);
		itemLayout.setOrientation(LinearLayout.VERTICAL);

		categoryLayout = new LinearLayout(this.context);
		listParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		categoryLayout.setLayoutParams(listParams);
		categoryLayout.setBackgroundColor(0xFFFFFFFF);
		categoryLayout.setOrientation(LinearLayout.VERTICAL);

		// Width 0 with weight 1 splits the width evenly between the two scroll columns.
		LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		this.setOrientation(HORIZONTAL);
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		
		// Listview 1
		ScrollView sv = new ScrollView(this.context);
		sv.addView(categoryLayout);
		// Listview 2
		ScrollView sv2 = new ScrollView(this.context);
		sv2.addView(itemLayout);
		
		this.addView(sv, lp);
		this.addView(sv2, lp);
		this.setBackgroundColor(0xFFC0C0C0);
	}

	public final void setItems(List dataList) {
		itemLayout.removeAllViews();
		// Elements must be Strings, since the raw List is read through a String iterator.
		Iterator<String> iterator = dataList.iterator();
		while (iterator.hasNext()) {
			TextView itemView = new TextView(this.context);
			itemView.setText(iterator.next());
			// This check runs before the row's views are added, so only the first item gets the
			// orange colour; after that the column already holds a spacer and an item.
			if (itemLayout.getChildCount() == 0) {
				itemView.setTextColor(0xFFFF6300);
			} else {
				itemView.setTextColor(0xFF757575);
			}
			itemView.setTextSize(18);
			itemView.setGravity(Gravity.CENTER_VERTICAL);
			itemView.setPadding(20, 0, 0, 0);
			itemView.setClickable(true);
			itemView.setBackgroundResource(R.drawable.item2_selector);
			itemView.setOnClickListener(new ItemClickListener(this));
			View lineView = new View(this.context);
			lineView.setBackgroundColor(0x00000000);
			// Each item follows a 1-pixel transparent spacer, so items sit at odd child indices;
			// the heights here are in pixels, while text size 18 is in sp.
			itemLayout.addView(lineView,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
			itemLayout.addView(itemView,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 60));
		}
	}
}
