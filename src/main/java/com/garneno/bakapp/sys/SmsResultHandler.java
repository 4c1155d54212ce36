/*
 * Applies network results to the SMS order screen. Code 4928 carries a PayItemsRequest: data is
 * marked loaded and the loading dialog closed. On success the user's points, the label list and
 * the pay-item list with its click listener are shown. Missing data or a failure shows the error
 * in a dialog with a dismiss listener. Code 4944 carries a BalanceRequest that either opens the
 * result screen or shows an error dialog.
 */
package com.garneno.bakapp.sys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.WindowManager;

import com.garneno.bakapp.account.OpenningBussineeResult;
import com.garneno.bakapp.adapter.TabViewAdapter;
import com.garneno.bakapp.tools.ActivityLauncher;
import com.garneno.bakapp.util.DialogUtil;
import jzt.max.request.BalanceRequest;
import jzt.max.request.PayItemsRequest;

final class SmsResultHandler extends Handler {
    final JF2SmsActivity activity;

    SmsResultHandler(final JF2SmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        default:
            break;

        case 4928:
            PayItemsRequest request1 = (PayItemsRequest) msg.obj;
            // SmsDismissListener finishes the activity on dismiss only while dataLoaded is false,
            // and the flag is set here before the loading dialog closes.
            activity.dataLoaded = true;
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                try {
                    activity.loadingDialog.dismiss();
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }

            }

            if (request1.isSuccess()) {
                activity.dataList = request1.labels;
                activity.itemList = request1.payItems;
                // Success with a null item list or null labels is treated like a failure and ends
                // in an error dialog.
                if ((null == activity.itemList) || (null == activity.dataList)) {
                    activity.resultDialog = DialogUtil.createDialog(activity, null, null, request1.errorMessage, null, null, -1, -2);
                    activity.resultDialog.setOnDismissListener(new FinishDismissListenerAlt(this));
                    return;
                }

                // The points value is wrapped in a red font tag and rendered through
                // Html.fromHtml.
                String str1 = "您当前的积分     <font color=\"#ff0000\">" + request1.points + "</font>";
                activity.userPointsView.setText(Html.fromHtml(str1));
                activity.textList.setItems(activity.dataList);
                activity.textList.refresh();
                activity.adapter = new TabViewAdapter(activity, activity.itemList);
                activity.listView.setAdapter(activity.adapter);
                // The click listener is attached only once the adapter exists, because clicks
                // index into itemList.
                activity.listView.setOnItemClickListener(activity.itemClickListener);
                return;
            }
            activity.resultDialog = DialogUtil.createDialog(activity, null, null, request1.errorMessage, null, null, -1, -2);
            activity.resultDialog.setOnDismissListener(new FinishDismissListener(this));
            return;

        // Case 4944 is the result of SmsSubmitClickListener's BalanceRequest. Only error code 0
        // counts as success, and RSCODE carries getResultCode().
        case 4944:
            BalanceRequest request2 = (BalanceRequest) msg.obj;
            if (request2.errorCode == 0) {
                String mDetail = request2.getSubDetail();
                String mBalance = request2.getBalance();
                String mTitle = request2.getTitle();
                String mDescription = request2.errorMessage;
                int rsCode = request2.getResultCode();
                Bundle bundle1 = new Bundle();
                bundle1.putString("TITLE", mTitle);
                bundle1.putString("BANLANCE", mBalance);
                bundle1.putString("DETAIL", mDetail);
                bundle1.putString("DES", mDescription);
                bundle1.putInt("RSCODE", rsCode);
                ActivityLauncher.launch(activity, OpenningBussineeResult.class, bundle1);
                return;
            }
            // Other codes show the message in a dialog with no dismiss listener set here, unlike
            // the 4928 failures.
            activity.resultDialog = DialogUtil.createDialog(activity, null, null, request2.errorMessage, null, null, -1, -2);

        }
    }
}
