/*
 * Opens HBAboutActivity through ActivityLauncher, with no extras, when MoreFragment's about row is
 * tapped, using the activity the fragment cached in onCreate.
 */
package com.garneno.bakapp.main;

import android.view.View;

import com.garneno.bakapp.tools.ActivityLauncher;
import com.garneno.bakapp.tools.HBAboutActivity;

final class AboutClickListener implements View.OnClickListener {

	private MoreFragment fragment;

	AboutClickListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		ActivityLauncher.start(fragment.activity,
				HBAboutActivity.class, null);
	}

}
