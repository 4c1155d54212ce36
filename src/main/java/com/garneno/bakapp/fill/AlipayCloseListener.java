/*
 * Click listener that closes the owning Alipay screen by calling finish on it when tapped.
 */
package com.garneno.bakapp.fill;

import android.view.View;

final class AlipayCloseListener implements View.OnClickListener {
    private HBAlipayApp app;

    AlipayCloseListener(HBAlipayApp app) {
        this.app = app;
    }

    @Override
    public final void onClick(View v) {
        app.finish();
    }
}
