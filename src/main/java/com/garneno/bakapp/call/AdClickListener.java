/*
 * Closes the call panel through the main screen's bottom bar when CallPanelFragment.tableContainer
 * is visible; otherwise a click does nothing.
 */
package com.garneno.bakapp.call;

import android.view.View;

import jzt.max.MaxApplication;

final class AdClickListener implements View.OnClickListener {
    private CallPanelFragment activity;

    AdClickListener(CallPanelFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        if (CallPanelFragment.tableContainer.getVisibility() == View.VISIBLE) {
            MaxApplication.getInstance().getMainScreen().bottomBar.toggleCallPanel();
        }
    }
}
