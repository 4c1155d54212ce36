/*
 * One-shot layout listener: after the flipper's first layout pass it unregisters itself, records
 * the flipper's height, sets layoutReady and asks the fragment to rebuild the charge grid.
 */
package com.garneno.bakapp.main;

import android.view.ViewTreeObserver;

final class LayoutHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private MainFragment fragment;

	LayoutHeightListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onGlobalLayout() {
		fragment.flipper.getViewTreeObserver().removeGlobalOnLayoutListener(
				this);
		fragment.flipperHeight = fragment.flipper.getHeight();
		fragment.layoutReady = true;
		fragment.sendChargeMenuRefresh();
	}

}
