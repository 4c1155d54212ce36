/*
 * Toggles the chooser's panel between expanded and collapsed on each click.
 */
package com.garneno.bakapp.call;

import android.view.View;

final class ResetClickListener
    implements android.view.View.OnClickListener
{
    private HBChooseContactApp app;

    ResetClickListener(HBChooseContactApp hbchoosecontactapp)
    {
        app = hbchoosecontactapp;
    }
    
    public final void onClick(View view)
    {
        app.togglePanel();
    }
}
