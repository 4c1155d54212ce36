/*
 * Opens the balance screen on click, first collapsing the chooser's panel if it is expanded, so
 * the panel is never left expanded behind the new screen.
 */
package com.garneno.bakapp.call;

import android.view.View;

import com.garneno.bakapp.account.HBQueryBalance;
import com.garneno.bakapp.tools.ActivityLauncher;

final class BalanceClickListener
    implements android.view.View.OnClickListener
{
    private HBChooseContactApp app;

    BalanceClickListener(HBChooseContactApp hbchoosecontactapp)
    {
        app = hbchoosecontactapp;
    }
    
    public final void onClick(View view)
    {
        // An expanded panel is collapsed first. The balance screen then always opens.
        if(app.panelState == 0)
            app.togglePanel();
        ActivityLauncher.start( app.context, HBQueryBalance.class, null);
    }
}
