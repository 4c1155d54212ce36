package com.garneno.bakapp.call;

import android.view.View;

/**
 * Runnable that hides the hint layout. The byte constructor argument is ignored.
 */
final class DelayedHideRunnable
    implements Runnable
{
    private HBChooseContactApp app;

    DelayedHideRunnable( HBChooseContactApp hbchoosecontactapp)
    {
        this( hbchoosecontactapp, (byte)0);
    }
    
    private DelayedHideRunnable( HBChooseContactApp hbchoosecontactapp, byte byte0)
    {
    	app = hbchoosecontactapp;
    }
    
    public final void run()
    {
    	app.charHintView.setVisibility(View.GONE);
    }
}
