/*
 * Clears the whole typed number on a long press and returns true, so the long press is consumed.
 */
package com.garneno.bakapp.call;

import android.view.View;

final class ClearInputLongClickListener
    implements android.view.View.OnLongClickListener
{
    private HBChooseContactApp app;

    ClearInputLongClickListener(HBChooseContactApp hbchoosecontactapp)
    {
        app = hbchoosecontactapp;
    }
    public final boolean onLongClick(View view)
    {
        app.phoneText.setText("");
        return true;
    }
}
