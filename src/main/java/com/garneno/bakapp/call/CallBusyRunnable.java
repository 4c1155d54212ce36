/*
 * Shows a system-busy toast and closes HBCallBackView, ending the callback attempt.
 */
package com.garneno.bakapp.call;

import com.garneno.bakapp.toast.ToastHelper;

final class CallBusyRunnable implements Runnable {
    private HBCallBackView view;

    CallBusyRunnable(HBCallBackView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        new ToastHelper(view.context, "系统繁忙，请稍候再拨！");
        view.finish();
    }
}
