/*
 * Turns horizontal flings on the HBUseApp screen into level changes; the other gesture callbacks
 * do nothing and report the event as not handled.
 */
package com.garneno.bakapp.account;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class HBUseGestureListener implements GestureDetector.OnGestureListener {

	private HBUseApp app;

	HBUseGestureListener(HBUseApp app) {
		this.app = app;
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		// A fling counts only past 120 pixels of horizontal travel. From x 300 to x 150 is 150, so
		// it moves to the next level; from 300 to 250 is 50, so nothing changes, yet true is still
		// returned.
		if (e1.getX() - e2.getX() > 120) {
			HBUseApp.showNextLevel(app);
		} else if (e1.getX() - e2.getX() < -120) {
			HBUseApp.showPreviousLevel(app);
		}
		return true;
	}

	@Override
	public final void onLongPress(MotionEvent e) {
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		return false;
	}

	@Override
	public final void onShowPress(MotionEvent e) {
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
