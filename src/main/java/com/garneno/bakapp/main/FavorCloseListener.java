/*
 * Click handler that hides MainFragment's favorFrame with GONE, so the frame also stops taking
 * layout space.
 */
package com.garneno.bakapp.main;

import android.view.View;

final class FavorCloseListener implements View.OnClickListener {

	private MainFragment fragment;

	FavorCloseListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.favorFrame.setVisibility(View.GONE);
	}

}
