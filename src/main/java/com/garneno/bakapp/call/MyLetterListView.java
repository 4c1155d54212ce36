package com.garneno.bakapp.call;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The letter strip of view.MyLetterListView, reporting the touched letter to
 * letterChangedListener.
 */
public class MyLetterListView extends com.garneno.bakapp.view.MyLetterListView {
	public String[] letters = new String[] { "#", "A", "B", "C",
			"D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
			"Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	public int currentIndex = -1;
	public int selectedIndex = -1;
	public LetterSelectListener letterChangedListener;

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		super.dispatchTouchEvent(event);
		int index = (int) (event.getY() / getHeight() * letters.length);
		if (event.getAction() != MotionEvent.ACTION_UP && index != currentIndex
				&& index >= 0 && index < letters.length && letterChangedListener != null) {
			currentIndex = index;
			selectedIndex = index;
			letterChangedListener.onLetterSelected(letters[index], true);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			currentIndex = -1;
		}
		return true;
	}
}
