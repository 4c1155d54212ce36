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
        // With chargeState 0 the dial input is reset first. The balance screen then always opens.
        if(app.chargeState == 0)
            app.resetDialInput();
        ActivityLauncher.start( app.appContext, HBQueryBalance.class, null);
    }
}
