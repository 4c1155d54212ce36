/*
 * Hides parts of the plugins activity's title bar in response to messages: what=1 hides the whole
 * bar, what=2 hides only its right-hand area, and other codes are ignored.
 */
package com.raltarex;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.garneno.bakapp.R;

final class TitleBarHandler extends Handler {
	
	private PluginsBlankActivity activity;
	
	TitleBarHandler(PluginsBlankActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {
		case 1:
			activity.findViewById(R.id.title_bar).setVisibility(View.GONE);
			break;
		case 2:
			activity.findViewById(R.id.title_bar_right_layout).setVisibility(View.GONE);
			break;
		}		
	}
	
}
