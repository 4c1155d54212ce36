/*
 * Places a group call to the address book's selected contacts when the bottom bar is clicked, or
 * shows a toast when none are selected. Clicks from any other view are ignored.
 */
package com.garneno.bakapp.call;

import android.view.View;

import com.garneno.bakapp.R;
import com.garneno.bakapp.toast.ToastHelper;

final class BottomBarClickListener
    implements android.view.View.OnClickListener
{
    private AddressBookApp app;

    BottomBarClickListener(AddressBookApp addressbookapp)
    {
        app = addressbookapp;
    }
    
    public final void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.bottom_layout:
            if(app.selectedContacts.size() <= 0)
            {
            	new ToastHelper(app, "至少选择一位联系人");
            } else
            {
                // The selection is cleared after dialing so that a later visit starts empty. The
                // screen is then closed.
                CallDialer.groupCallBack(app, app.selectedContacts);
                app.selectedContacts.clear();
                app.finish();
            }
            break;
        default:
            break;
        }
    }
}
