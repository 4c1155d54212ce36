/*
 * ScrollView that feeds every touch event to an external GestureDetector as well as to normal
 * scrolling. setGestureDetector must be called before any touch arrives.
 */
package com.garneno.bakapp.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
	private GestureDetector gestureDetector;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setGestureDetector(GestureDetector gesturedetector) {
		this.gestureDetector = gesturedetector;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The detector sees each event before it is dispatched normally. Returning true keeps this
		// view receiving the rest of the gesture.
		gestureDetector.onTouchEvent(event);
		super.dispatchTouchEvent(event);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		return gestureDetector.onTouchEvent(event);
	}
}
