/*
 * Handles the recharge button. It reads the chosen amount from the spinner and checks that an
 * account was entered, then starts a RechargeOrderRequest on a new thread and shows a progress
 * dialog. The dialog is stored on the screen so the reply handler can dismiss it later. An empty
 * account only shows a toast and sends nothing.
 */
package com.garneno.bakapp.fill;

import android.view.View;

import com.garneno.bakapp.toast.ToastHelper;
import com.garneno.bakapp.util.DialogUtil;

import jzt.max.request.RechargeOrderRequest;

final class AlipayFillClickListener implements View.OnClickListener {
    private HBAlipayApp app;

    AlipayFillClickListener(HBAlipayApp app) {
        this.app = app;
    }

    @Override
    public final void onClick(View v) {
        HBAlipayApp alipayApp = this.app;
        // The amount label carries a 元 suffix, which is stripped before trimming, so a label "50元"
        // is stored as "50".
        alipayApp.chargeAmount = alipayApp.amountAdapter.getItem(alipayApp.amountSpinner.getSelectedItemPosition()).toString().replace("元", "").trim();
        if (alipayApp.chargeAmount != null) {
            String str_account = HBAlipayApp.getAccount(alipayApp, alipayApp.accountInput);
            if ((str_account != null) && !("".equals(str_account))) {
                RechargeOrderRequest alipayRequest = new RechargeOrderRequest(app.requestHandler, HBAlipayApp.getAccount(app, app.accountInput), app.chargeAmount, app.accountInput);
                new Thread(alipayRequest).start();
                // The progress dialog is shown only after the thread has started, and it is saved
                // in app.progressDialog, where AlipayQueryHandler looks for it when the result
                // arrives.
                app.progressDialog = DialogUtil.showProgress(app,
                        false, "正在获取数据...",
                        true, true);
            } else {
                new ToastHelper(alipayApp, "请输入要充值的账号");
            }
        }
    }

}
