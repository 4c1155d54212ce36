/*
 * Finishes the SMS activity when the dialog it listens to closes, but only while dataLoaded is
 * still false, so dismissals after loading keep the screen open.
 */
package com.garneno.bakapp.sys;

import android.content.DialogInterface;

final class SmsDismissListener implements DialogInterface.OnDismissListener {
    private JF2SmsActivity activity;

    SmsDismissListener(JF2SmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (!activity.dataLoaded) {
            activity.finish();
        }
    }
}
