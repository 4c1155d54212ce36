/*
 * After the VIP prompt from KinshipSubmitClickListener closes, opens HBFillListApp with
 * CHARGE_SELF set to true and then finishes the kinship activity, reached through the parent
 * listener's activity field.
 */
package com.garneno.bakapp.sys;

import android.content.DialogInterface;
import android.os.Bundle;

import com.garneno.bakapp.fill.HBFillListApp;
import com.garneno.bakapp.tools.ActivityLauncher;

final class KinshipVipDismissListener implements DialogInterface.OnDismissListener {
    private KinshipSubmitClickListener parent;

    KinshipVipDismissListener(KinshipSubmitClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("CHARGE_SELF", true);
        ActivityLauncher.launch(parent.activity, HBFillListApp.class, bundle);
        parent.activity.finish();
    }
}
