/*
 * Handles a click on a category entry of a PopupView: resets the background of every even-indexed
 * child of the category column, records the clicked text, paints the clicked entry the same grey
 * as the item column and fills that column with the List stored in the entry's tag.
 */
package com.garneno.bakapp.view;

import android.view.View;
import android.widget.TextView;

import com.garneno.bakapp.R;

import java.util.List;

final class CategoryClickListener implements View.OnClickListener {

	private PopupView view;

	CategoryClickListener(PopupView view) {
		this.view = view;
	}

	public final void onClick(View view) {
		int count = this.view.categoryLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			if (i % 2 == 0) {// even-indexed children
				this.view.categoryLayout.getChildAt(i).setBackgroundResource(
						R.drawable.item_selector);
			}
		}
		
		this.view.selectedText = ((TextView)view).getText().toString();
		view.setBackgroundColor(0xFFC0C0C0);
		List dataList = (List)view.getTag();
		this.view.setItems(dataList);
	}

}
