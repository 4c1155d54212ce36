package com.garneno.bakapp.call;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the selection panel when its collapse animation ends.
 */
final class HideAnimationListener implements Animation.AnimationListener {
	private HBChooseContactApp app;

	HideAnimationListener(HBChooseContactApp app) {
		this.app = app;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		app.selectionLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
