/*
 * Closes the SMS screen: any click on the view carrying this listener finishes the held
 * JF2SmsActivity.
 */
package com.garneno.bakapp.sys;

import android.view.View;

final class SmsCloseClickListener implements View.OnClickListener {
    private JF2SmsActivity activity;

    SmsCloseClickListener(JF2SmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
