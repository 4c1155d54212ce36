/*
 * Hides the call panel fragment's letter hint when run, for example when posted after a delay. The
 * byte constructor argument is ignored.
 */
package com.garneno.bakapp.call;

import android.view.View;

final class HideViewTask
    implements Runnable
{
    private CallPanelFragment owner;

    HideViewTask(CallPanelFragment callPanelFragment)
    {
        this(callPanelFragment, (byte)0);
    }
    
    private HideViewTask(CallPanelFragment callPanelFragment, byte byte0)
    {
    	owner = callPanelFragment;
    }
    
    public final void run()
    {
    	owner.letterText.setVisibility(View.GONE);
    }
}
