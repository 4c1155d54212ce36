/*
 * ListView that, when a press begins, looks up the row under the touch point and then leaves the
 * interception decision to ListView's own logic.
 */
package com.garneno.bakapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class MyListView extends ListView {
	
	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pointToPosition((int)ev.getX(),(int)ev.getY());//获得子项的位置
			break;

		default:
			break;
		}

		return super.onInterceptTouchEvent(ev);
	}
}
