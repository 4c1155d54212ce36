/*
 * Click handler that finishes the JZTSettings activity it was created with.
 */
package com.garneno.bakapp.main;

import android.view.View;

final class SettingsCloseListener implements View.OnClickListener {

	private JZTSettings settings;

	SettingsCloseListener(JZTSettings settings) {
		this.settings = settings;
	}

	@Override
	public final void onClick(View view) {
		settings.finish();
	}

}
