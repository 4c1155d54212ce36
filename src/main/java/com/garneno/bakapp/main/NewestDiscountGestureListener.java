/*
 * Turns horizontal flings into image navigation on NewestDiscountApp; every other gesture is
 * declined by returning false.
 */
package com.garneno.bakapp.main;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class NewestDiscountGestureListener implements GestureDetector.OnGestureListener {

	private NewestDiscountApp app;

	NewestDiscountGestureListener(NewestDiscountApp app) {
		this.app = app;
	}

	@Override
	public final boolean onDown(MotionEvent event) {
		return false;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		// Compares start X minus end X with a 120-pixel threshold. A fling from x=400 to x=200
		// gives 200 and shows the next image, and one from 200 to 400 gives -200 and shows the
		// previous image. Shorter flings are not consumed.
		if ((e1.getX() - e2.getX()) > 120) {// left
			NewestDiscountApp.showNextImage(app);
			return true;
		} else if ((e1.getX() - e2.getX()) < -120) {// right
			NewestDiscountApp.showPreviousImage(app);
			return true;
		}
		return false;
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
