/*
 * Clears the typed number on a long press.
 */
package com.garneno.bakapp.call;

import android.view.View;

final class ClearInputLongClickListener2 implements View.OnLongClickListener {
    private CallPanelFragment activity;

    ClearInputLongClickListener2(CallPanelFragment activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(final View v) {
        activity.phoneText.setText("");
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
