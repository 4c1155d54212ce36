/*
 * Finishes the charge activity when the dialog it listens to closes, but only while the activity's
 * infoLoaded flag is still false, so later dismissals leave the screen open.
 */
package com.garneno.bakapp.sys;

import android.content.DialogInterface;

final class ChargeDismissListener implements DialogInterface.OnDismissListener {
    private JF2ChargeActivity activity;

    ChargeDismissListener(JF2ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (!activity.infoLoaded) {
            activity.finish();
        }

    }
}
