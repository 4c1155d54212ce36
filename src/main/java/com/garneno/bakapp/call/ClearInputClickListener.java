/*
 * Clears the whole typed number in the chooser when the clear button is clicked.
 */
package com.garneno.bakapp.call;

import android.view.View;

final class ClearInputClickListener
    implements android.view.View.OnClickListener
{
    private HBChooseContactApp app;

    ClearInputClickListener(HBChooseContactApp hbchoosecontactapp)
    {
        app = hbchoosecontactapp;
    }
    
    public final void onClick(View view)
    {
        app.phoneText.setText("");
    }
}
