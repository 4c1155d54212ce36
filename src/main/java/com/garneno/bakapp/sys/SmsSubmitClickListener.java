/*
 * Submits the selected SMS pay item. A mobile value of "0" gets the VIP prompt, and an empty or
 * null item list gets a retry toast. Otherwise a BalanceRequest with the selected item's extra,
 * code 4944 and a fixed "0" runs on a new thread.
 */
package com.garneno.bakapp.sys;

import android.view.View;
import android.widget.Toast;

import com.garneno.bakapp.util.DialogUtil;
import jzt.max.config.AppConfig;
import jzt.max.request.BalanceRequest;

final class SmsSubmitClickListener implements View.OnClickListener {
    final JF2SmsActivity activity;

    SmsSubmitClickListener(final JF2SmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (AppConfig.getMobile().equals("0")) {
            activity.resultDialog = DialogUtil.createDialog(activity, null, null, "VIP专属功能，升级即可开启", null, "确定", -1, -2);
            activity.resultDialog.setOnDismissListener(new SmsVipDismissListener(this));
            return;

        }
        // This guard ensures the get by selectedIndex that follows reads a loaded list.
        if (activity.itemList == null || activity.itemList.size() == 0) {
            Toast.makeText(activity, "亲，您的网络 不给力，请稍后再试", Toast.LENGTH_LONG).show();
            return;
        }
        (new Thread(new BalanceRequest(activity.handler, activity.itemList.get(activity.selectedIndex).extra, 4944, "0"))).start();
    }
}
