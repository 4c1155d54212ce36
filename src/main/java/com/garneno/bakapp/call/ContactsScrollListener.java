/*
 * Refreshes the chooser's letter hint whenever the contacts list changes scroll state. Scroll
 * position updates themselves are ignored.
 */
package com.garneno.bakapp.call;

import android.widget.AbsListView;

import com.garneno.bakapp.R;

final class ContactsScrollListener
    implements android.widget.AbsListView.OnScrollListener
{
    private HBChooseContactApp app;

    ContactsScrollListener( HBChooseContactApp hbchoosecontactapp)
    {
        app = hbchoosecontactapp;
    }
    
    public final void onScroll(AbsListView absListView, int i, int j, int k)
    {
    }

    public final void onScrollStateChanged(AbsListView absListView, int i)
    {
        // Other lists sharing this listener trigger nothing.
        switch(absListView.getId())
        {
        case R.id.contactsListView:
        	HBChooseContactApp.updateLetterHint( app);
            break;
        }
    }
}
