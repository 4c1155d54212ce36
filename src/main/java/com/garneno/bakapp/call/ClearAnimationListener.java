package com.garneno.bakapp.call;

import android.view.animation.Animation;

/**
 * Clears the expand animation of the selection panel when it ends.
 */
final class ClearAnimationListener implements Animation.AnimationListener {
	private HBChooseContactApp app;

	ClearAnimationListener(HBChooseContactApp app) {
		this.app = app;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		app.selectionLayout.clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
