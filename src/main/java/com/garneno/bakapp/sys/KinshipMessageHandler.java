/*
 * Applies network results to the kinship order screen. Code 4816 carries a PayItemsRequest: data
 * is marked loaded and the loading dialog closed. On success the labels and pay items are stored,
 * the content is shown, and the label list, adapter and item click listener are wired up; missing
 * data or a failure shows the error in a dialog with a dismiss listener. Code 4832 carries a
 * BalanceRequest and opens OpenningBussineeResult with its title, balance, detail, message and
 * result code.
 */
package com.garneno.bakapp.sys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.garneno.bakapp.R;
import com.garneno.bakapp.account.OpenningBussineeResult;
import com.garneno.bakapp.adapter.TabViewAdapter;
import com.garneno.bakapp.tools.ActivityLauncher;
import com.garneno.bakapp.util.DialogUtil;
import jzt.max.request.BalanceRequest;
import jzt.max.request.PayItemsRequest;

final class KinshipMessageHandler extends Handler {
    final OrderKinshipActivity activity;

    KinshipMessageHandler(final OrderKinshipActivity activity) {
        this.activity = activity;

    }

    @Override
    public final void handleMessage(final Message message) {
        switch (message.what) {
        default:
            break;

        case 4816:
            PayItemsRequest payItemsRequest = (PayItemsRequest) message.obj;
            // The flag is set for both outcomes, before the loading dialog is closed.
            activity.dataLoaded = true;

            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                try {
                    activity.loadingDialog.dismiss();
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }

            }

            if (payItemsRequest.isSuccess()) {
                activity.dataList = payItemsRequest.labels;
                activity.itemList = payItemsRequest.payItems;
                // The content is made visible before the null check, so it shows even when the
                // error dialog follows.
                activity.contentLayout.setVisibility(View.VISIBLE);

                // Success with no pay items or no labels still ends in an error dialog and
                // returns, so the list is not bound to null data.
                if (null == activity.itemList || null == activity.dataList) {
                    activity.resultDialog = DialogUtil.createDialog(activity, null, null, payItemsRequest.errorMessage, null, null, -1, -2);
                    activity.resultDialog.setOnDismissListener(new KinshipCloseOnDismissListener(this));
                    return;
                }

                activity.textList.setItems(activity.dataList);
                activity.textList.setSmallTextSize();
                activity.textList.setTextColor(activity.getResources().getColor(R.color.white));
                activity.textList.refresh();
                activity.adapter = new TabViewAdapter(activity, activity.itemList);
                activity.listView.setAdapter(activity.adapter);
                // The click listener is attached only after the adapter exists, because clicks
                // index into itemList.
                activity.listView.setOnItemClickListener(activity.itemClickListener);
                return;
            }
            activity.resultDialog = DialogUtil.createDialog(activity, null, null, payItemsRequest.errorMessage, null, null, -1, -2);
            activity.resultDialog.setOnDismissListener(new KinshipFinishOnDismissListener(this));
            return;

        case 4832:
            BalanceRequest request1 = (BalanceRequest) message.obj;
            // Error code -11 is let through like 0 and also opens the result screen; any other
            // code only shows a toast.
            if (request1.errorCode != 0 && request1.errorCode != -11) {
                Toast.makeText(activity, request1.errorMessage, Toast.LENGTH_LONG).show();
                return;
            }
            String mDetail = request1.getSubDetail();
            String mBalance = request1.getBalance();
            String mTitle = request1.getTitle();
            String mDescription = request1.errorMessage;
            int rsCode = request1.getResultCode();
            Bundle bundle1 = new Bundle();
            bundle1.putString("TITLE", mTitle);
            bundle1.putString("BANLANCE", mBalance);
            bundle1.putString("DETAIL", mDetail);
            bundle1.putString("DES", mDescription);
            bundle1.putInt("RSCODE", rsCode);
            ActivityLauncher.launch(activity, OpenningBussineeResult.class, bundle1);
            return;

        }

    }
}
