/*
 * Closes OrderSmsHandler's activity on any dismissal of the dialog it listens to, reading the
 * activity through the parent's field.
 */
package com.garneno.bakapp.sys;

import android.content.DialogInterface;

final class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    private OrderSmsHandler parent;

    FinishOnDismissListener(OrderSmsHandler parent) {
        this.parent = parent;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        parent.activity.finish();
    }
}
