/*
 * Restyles DPWidget tabs as they are touched. On press every tab returns to its default look, and
 * the pressed tab then shows an up arrow and its image. On release the pressed tab's text turns
 * orange. It relies on every child of the widget carrying an ItemViewHolder tag.
 */
package com.garneno.bakapp.view;

import android.view.MotionEvent;
import android.view.View;

import com.game.app.model.ItemViewHolder;
import com.garneno.bakapp.R;

final class DPWidgetTouchListener implements View.OnTouchListener {

	private DPWidget tabs;

	DPWidgetTouchListener(DPWidget dpw) {
		this.tabs = dpw;
	}

	public final boolean onTouch(View view, MotionEvent event) {
		ItemViewHolder holder = (ItemViewHolder) view.getTag();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		
			int count = this.tabs.getChildCount();
			for (int i = 0; i < count; i++) {
				View innerView = this.tabs.getChildAt(i);
				ItemViewHolder viewHolder = (ItemViewHolder) innerView.getTag();
				viewHolder.leftIcon.setBackgroundResource(R.drawable.arrow_down2);
			    viewHolder.rightIcon.setVisibility(View.INVISIBLE);
			    viewHolder.titleView.setTextColor(0xFF5A5A5A);
			}

			holder.leftIcon.setBackgroundResource(R.drawable.arrow_up);
			holder.rightIcon.setVisibility(View.VISIBLE);
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			holder.titleView.setTextColor(0xFFFF6300);
			break;

		}
		// Returning false leaves the event unconsumed, so the view's click handling still runs.
		return false;
	}

}
