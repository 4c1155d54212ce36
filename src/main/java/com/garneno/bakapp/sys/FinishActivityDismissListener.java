/*
 * Finishes the activity held by the given OrderSmsHandler whenever the dialog it is attached to is
 * dismissed, whatever that dialog showed.
 */
package com.garneno.bakapp.sys;

import android.content.DialogInterface;

final class FinishActivityDismissListener implements DialogInterface.OnDismissListener {
    private OrderSmsHandler parent;

    FinishActivityDismissListener(OrderSmsHandler parent) {
        this.parent = parent;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        parent.activity.finish();
    }
}
