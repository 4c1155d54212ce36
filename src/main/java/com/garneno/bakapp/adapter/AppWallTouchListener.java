/*
 * Guards the app wall cell by checking the login state each time the finger lifts.
 */
package com.garneno.bakapp.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import jzt.max.MaxApplication;

/**
 * App wall login check
 */
final class AppWallTouchListener implements View.OnTouchListener {
	
	private AppGridAdapter grid;
	
	AppWallTouchListener(AppGridAdapter grid){
		this.grid = grid;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// True is returned, consuming the event, only for ACTION_UP when checkLogin reports false;
		// every other event returns false and passes on to the view.
		return event.getAction() == MotionEvent.ACTION_UP
				&& !MaxApplication
						.getInstance().checkLogin(
								(Context) grid.activity);
	}
}
