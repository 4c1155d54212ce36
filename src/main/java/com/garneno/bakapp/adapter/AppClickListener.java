/*
 * Handles a tap on an app grid cell. It acts only when the login check passes and the network
 * helper's checkNetwork returns false, then loads the activity class named by the Tag and launches
 * it with no extras.
 */
package com.garneno.bakapp.adapter;

import android.view.View;

import com.game.app.model.Tag;
import com.garneno.bakapp.tools.ActivityLauncher;
import com.garneno.bakapp.tools.NetworkCheckHelper;

import jzt.max.MaxApplication;

final class AppClickListener implements View.OnClickListener {
 private AppGridAdapter2 adapter;
 private Tag    app;

 AppClickListener(AppGridAdapter2 adapter, Tag app) {
	this.adapter = adapter;
	this.app = app;
    }

    @Override
    public final void onClick(View v) {
	try {
		if (MaxApplication.getInstance().checkLogin(adapter.context)) {
		if (!NetworkCheckHelper.getInstance(adapter.context).checkNetwork())
		    ActivityLauncher.launch(adapter.context, Class
			    .forName(app.activityClassName), null);
		}
	} catch (ClassNotFoundException cnfe) {
	    cnfe.printStackTrace();
	}
    }
}
