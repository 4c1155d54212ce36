/*
 * Submits the selected kinship pay item. A mobile value of "0" gets the VIP prompt instead, and an
 * empty or null item list gets a retry toast. Otherwise a BalanceRequest runs on a new thread with
 * the selected profile's extra, code 4832 and autoPayState as text.
 */
package com.garneno.bakapp.sys;

import android.view.View;
import android.widget.Toast;

import com.game.app.model.Profile;
import com.garneno.bakapp.util.DialogUtil;
import jzt.max.config.AppConfig;
import jzt.max.request.BalanceRequest;

final class KinshipSubmitClickListener implements View.OnClickListener {
    final OrderKinshipActivity activity;

    KinshipSubmitClickListener(final OrderKinshipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (AppConfig.getMobile().equals("0")) {
            activity.resultDialog = DialogUtil.createDialog(activity, null, null, "VIP专属功能，升级即可开启", null, "确定", -1, -2);
            activity.resultDialog.setOnDismissListener(new KinshipVipDismissListener(this));
            return;
        }

        // This guard ensures the get by selectedIndex below reads a loaded list.
        if (activity.itemList == null || activity.itemList.size() == 0) {
            Toast.makeText(activity, "亲，您的网络 不给力，请稍后再试", Toast.LENGTH_LONG).show();
            return;
        }

        (new Thread(new BalanceRequest(activity.handler, ((Profile) activity.itemList.get(activity.selectedIndex)).extra, 4832, String.valueOf(activity.autoPayState)))).start();
    }

}
