/*
 * Click listener that finishes its HBTransAcckInfoApp screen, closing it when the bound view is
 * tapped.
 */
package com.garneno.bakapp.fill;

import android.view.View;

final class TransAckCloseListener implements View.OnClickListener {
    private HBTransAcckInfoApp app;

    TransAckCloseListener(HBTransAcckInfoApp app) {
        this.app = app;
    }

    @Override
    public final void onClick(View v) {
        app.finish();
    }
}
