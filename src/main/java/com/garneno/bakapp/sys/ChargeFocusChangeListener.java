/*
 * Hides the edit field's hint while it has focus and restores it when focus leaves, keeping the
 * hint text in the view's tag in between.
 */
package com.garneno.bakapp.sys;

import android.view.View;

final class ChargeFocusChangeListener implements View.OnFocusChangeListener {
    private JF2ChargeActivity activity;

    ChargeFocusChangeListener(JF2ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // On focus loss the typed text is cleared, and a tag must already have been stored by
            // an earlier focus gain.
            activity.chargeEdit.setText("");
            activity.chargeEdit.setHint(activity.chargeEdit.getTag().toString());
        } else {
            String str = activity.chargeEdit.getHint().toString();
            activity.chargeEdit.setTag(str);
            activity.chargeEdit.setHint("");
        }
    }
}
