/*
 * Handles a click by reading the view's id and discarding it, so the click has no effect.
 */
package com.garneno.bakapp.call;

import android.view.View;

final class NoOpClickListener
    implements android.view.View.OnClickListener
{
    private HBChooseContactApp app;

    NoOpClickListener(HBChooseContactApp hbchoosecontactapp)
    {
        app = hbchoosecontactapp;
    }
    
    public final void onClick(View view)
    {
        view.getId();
    }
}
