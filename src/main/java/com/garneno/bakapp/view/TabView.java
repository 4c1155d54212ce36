/*
 * Vertical rounded container that blocks focus for its children. On every measure it makes each
 * child clickable and gives it a rounded background by position, so the look follows the current
 * child count.
 */
package com.garneno.bakapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.garneno.bakapp.R;

public class TabView extends LinearLayout {

	public TabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);// 阻止item控件获得焦点
		this.setBackgroundResource(R.drawable.background_view_rounded_container);
	}  

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = this.getChildCount();
		for (int i = 0; i < count; i++) {
			View v = this.getChildAt(i);
			v.setClickable(true);
			// A lone child gets the fully rounded single background; with three children the order
			// is top, middle, bottom, and with two it is top then bottom.
			if (count == 1) {
				v.setBackgroundResource(R.drawable.background_view_rounded_single);
			} else {
				if (i == 0) {
					v
							.setBackgroundResource(R.drawable.background_view_rounded_top);
				} 
				else if (i == count - 1) {
					v
					.setBackgroundResource(R.drawable.background_view_rounded_bottom);
				} 
				else {
					v
					.setBackgroundResource(R.drawable.background_view_rounded_middle);
				}
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
