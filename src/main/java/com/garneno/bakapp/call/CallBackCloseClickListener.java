/*
 * Closes HBCallBackView when clicked; unlike CallBackFinishHandler, it does not release the
 * ringback itself.
 */
package com.garneno.bakapp.call;

import android.view.View;

final class CallBackCloseClickListener implements View.OnClickListener {
    private HBCallBackView view;

    CallBackCloseClickListener(HBCallBackView view) {
        this.view = view;
    }

    @Override
    public final void onClick(final View v) {
        view.finish();
    }
}
