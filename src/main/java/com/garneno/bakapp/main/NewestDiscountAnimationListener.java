/*
 * Animation callback that reacts only to the end of an animation by calling
 * NewestDiscountApp.updateDots for its app; start and repeat do nothing.
 */
package com.garneno.bakapp.main;

import android.view.animation.Animation;

final class NewestDiscountAnimationListener implements Animation.AnimationListener {

	private NewestDiscountApp app;

	NewestDiscountAnimationListener(NewestDiscountApp app) {
		this.app = app;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		NewestDiscountApp.updateDots(app);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

}
