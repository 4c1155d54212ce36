/*
 * Ends a callback call on any message, without reading msg: the ringback is released first, then
 * HBCallBackView is finished.
 */
package com.garneno.bakapp.call;

import android.os.Handler;
import android.os.Message;

final class CallBackFinishHandler extends Handler {
    private HBCallBackView view;

    CallBackFinishHandler(HBCallBackView view) {
        this.view = view;
    }

    @Override
    public final void handleMessage(final Message msg) {
        HBCallBackView.releaseRingback(view);
        view.finish();
    }
}
