/*
 * Switches the chooser between its contact, favorite and record tabs, according to which tab label
 * was clicked.
 */
package com.garneno.bakapp.call;

import android.view.View;

import com.garneno.bakapp.R;

final class TabClickListener
    implements android.view.View.OnClickListener
{
    private HBChooseContactApp app;

    TabClickListener(HBChooseContactApp hbchoosecontactapp)
    {
        app = hbchoosecontactapp;
    }
    
    public final void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.contactTv:
        	// The visibility and size values read in these cases are discarded. Only the show call
        	// changes anything.
        	HBChooseContactApp.tableLayout.getVisibility();
        	app.contacts.size();
        	HBChooseContactApp.showContactList(app);
            break;
        case R.id.favoriteTv:
        	HBChooseContactApp.tableLayout.getVisibility();
        	HBChooseContactApp.showFavoriteList( app);
            break;
        case R.id.recordTv:
        	HBChooseContactApp.tableLayout.getVisibility();
        	HBChooseContactApp.showRecordList( app);
            break;
        }
        
    }
}
