/*
 * Applies results posted back to the charge screen. Code 4880 carries a ScoreRuleRequest: the
 * activity is marked loaded and the loading dialog is closed, then either the points title, rule
 * description and rule list are filled in or the error is shown in a dialog. Code 4896 carries a
 * PointsRequest: error code 0 opens OpenningBussineeResult with a success bundle, and any other
 * code shows the error message in a dialog.
 */
package com.garneno.bakapp.sys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.WindowManager;

import com.garneno.bakapp.R;
import com.garneno.bakapp.account.OpenningBussineeResult;
import com.garneno.bakapp.tools.ActivityLauncher;
import com.garneno.bakapp.util.DialogUtil;
import jzt.max.request.PointsRequest;
import jzt.max.request.ScoreRuleRequest;

final class ChargeResultHandler extends Handler {
    final JF2ChargeActivity activity;

    ChargeResultHandler(final JF2ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 4880) {
            ScoreRuleRequest request = (ScoreRuleRequest) msg.obj;

            // The mark comes before the dismiss, and ChargeDismissListener finishes the activity
            // on dismiss only while infoLoaded is false.
            JF2ChargeActivity.markInfoLoaded(activity);
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                try {
                    activity.loadingDialog.dismiss();
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }

            }

            if (request.isSuccess()) {
                // pageCount is the limit that ChargeExchangeClickListener checks input against.
                // With userPoints "150", an entry of 200 is refused.
                activity.pageCount = Integer.parseInt(request.userPoints);
                String str1 = "您当前的积分     <font color=\"#fec76d\">" + request.userPoints + "</font>";
                activity.titleText.setText(Html.fromHtml(str1));
                activity.descriptionText.setText(request.ruleDescription);
                activity.textList.setItems(request.rules);
                activity.textList.setSmallTextSize();
                activity.textList.setTextColor(activity.getResources().getColor(R.color.white));
                activity.textList.refresh();
            } else {
                activity.secondDialog = DialogUtil.createDialog(activity, null, null, request.errorMessage, null, null, -1, -2);
                activity.secondDialog.setOnDismissListener(new ActivityFinishDismissListener(this));
            }
        } else if (msg.what == 4896) {
            PointsRequest request = (PointsRequest) msg.obj;
            if (request.errorCode == 0) {
                Bundle bundle = new Bundle();
                bundle.putString("TITLE", "积分兑换成功");
                // The balance is left empty and the request's message becomes the detail text.
                bundle.putString("BANLANCE", "");
                bundle.putString("DETAIL", request.errorMessage);
                bundle.putString("DES", "恭喜您!您的申请已处理成功");
                bundle.putInt("ERRORCODE", request.errorCode);
                ActivityLauncher.launch(activity, OpenningBussineeResult.class, bundle);
            } else {
                activity.secondDialog = DialogUtil.createDialog(activity, null, null, request.errorMessage, null, null, -1, -2);
            }

        }
    }
}
