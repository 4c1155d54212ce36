/*
 * Receives the recharge order result on the UI thread as message code 5136, whose obj is the
 * finished RechargeOrderRequest. It first dismisses the progress dialog that the click or retry
 * listener left on the screen. On success it shows the first returned AccountInfoItem and copies
 * that item's non-empty public key into LicenseKeys. On failure it opens a dialog whose retry
 * button reissues the request through QueryRetryListener and whose cancel button only closes it.
 */
package com.garneno.bakapp.fill;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.garneno.bakapp.R;
import com.garneno.bakapp.toast.ToastHelper;
import com.garneno.bakapp.util.LicenseKeys;
import com.garneno.bakapp.util.LoadingDialog;

import java.util.ArrayList;

import jzt.max.request.RechargeOrderRequest;

final class AlipayQueryHandler extends Handler {
    final HBAlipayApp app;

    AlipayQueryHandler(HBAlipayApp app) {
        this.app = app;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 5136:
                    RechargeOrderRequest request = (RechargeOrderRequest) msg.obj;
                    LoadingDialog loading = app.progressDialog;
                    // Dismissing can throw BadTokenException when the dialog's window is already
                    // gone; it is caught so the result below is still handled.
                    if (loading != null && loading
                            .isShowing()) {
                        try {
                            loading.dismiss();
                        } catch ( WindowManager.BadTokenException badTkn){
                            badTkn.printStackTrace();
                        }
                    }
                    if (request.isSuccess()) {
                        ArrayList notifies = request.notifies;
                        // A successful request that returns no notifies is reported only by a
                        // toast with the request's error message, and nothing else is shown.
                        if (notifies == null || notifies.size() == 0) {
                            new ToastHelper(app, request.errorMessage);

                            return;

                        }
                        HBAlipayApp.showAccountInfo(app, (AccountInfoItem) notifies.get(0));
                        // An empty or null public key leaves the key already held in LicenseKeys
                        // unchanged.
                        if ((((AccountInfoItem) notifies.get(0)).publicKey != null && !""
                                .equals(((AccountInfoItem) notifies.get(0)).publicKey))) {
                            LicenseKeys.publicKey = ((AccountInfoItem) notifies.get(0)).publicKey;
                        }
                    } else {
                        new AlertDialog.Builder(app).setTitle(
                                "连接服务器失败").setPositiveButton(R.string.login_retry,
                                new QueryRetryListener(this)).setNegativeButton(
                                R.string.login_dialog_cancel,
                                new QueryCancelListener(this)).show();
                    }
                break;
        }
    }
}
