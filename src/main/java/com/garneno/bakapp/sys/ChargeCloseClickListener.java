/*
 * Closes the points-charge screen: any click on the view carrying this listener finishes the held
 * JF2ChargeActivity.
 */
package com.garneno.bakapp.sys;

import android.view.View;

final class ChargeCloseClickListener implements View.OnClickListener {
    private JF2ChargeActivity activity;

    ChargeCloseClickListener(JF2ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
