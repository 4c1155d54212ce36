/*
 * Closes the address book screen when the attached view is clicked.
 */
package com.garneno.bakapp.call;

import android.view.View;

final class FinishClickListener
    implements android.view.View.OnClickListener
{
    private AddressBookApp app;

    FinishClickListener(AddressBookApp addressbookapp)
    {
        app = addressbookapp;
    }
    public final void onClick(View view)
    {
        app.finish();
    }

}
