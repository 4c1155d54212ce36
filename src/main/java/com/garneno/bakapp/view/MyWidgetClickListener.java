/*
 * Switches MyWidget's tabs by view id: resets both tabs, highlights the clicked one, and replaces
 * whatever is in the content frame with that tab's page.
 */
package com.garneno.bakapp.view;

import android.view.View;

import com.garneno.bakapp.R;

final class MyWidgetClickListener implements View.OnClickListener {

	private MyWidget table;
	
	MyWidgetClickListener(MyWidget widget) {
		this.table = widget;
	}

	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.first_text:
			this.table.resetTabs();
			this.table.firstTab.setTextColor(0xFFF7931E);
			this.table.firstTab.setBackgroundResource(R.drawable.jzh_title_sel);
			// Removing first keeps exactly one page in the frame; adding a page that still had a
			// parent would throw.
			this.table.contentFrame.removeAllViews();
			this.table.contentFrame.addView(this.table.firstPage);
			break;
		case R.id.second_text:
			this.table.resetTabs();
			this.table.secondTab.setTextColor(0xFFF7931E);
			this.table.secondTab.setBackgroundResource(R.drawable.jzh_title_sel);
			this.table.contentFrame.removeAllViews();
			this.table.contentFrame.addView(this.table.secondPage);
			break;
		}
	}

}
