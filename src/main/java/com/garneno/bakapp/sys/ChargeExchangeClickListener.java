/*
 * Checks a points-exchange request before sending it. A mobile value of "0" gets a VIP-only prompt
 * instead. Otherwise the typed amount is checked for emptiness, format and size against the
 * activity's current points. Only an amount that passes starts a PointsRequest thread, which
 * reports to the activity's handler.
 */
package com.garneno.bakapp.sys;

import android.view.View;
import android.widget.Toast;

import com.garneno.bakapp.util.DialogUtil;
import jzt.max.config.AppConfig;
import jzt.max.request.PointsRequest;

final class ChargeExchangeClickListener implements View.OnClickListener {
    final JF2ChargeActivity activity;

    ChargeExchangeClickListener(final JF2ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (AppConfig.getMobile().equals("0")) {
            activity.secondDialog = DialogUtil.createDialog(activity, null, null, "VIP专属功能，升级即可开启", null, "确定", -1, -2);
            activity.secondDialog.setOnDismissListener(new ExchangeVipDismissListener(this));
            return;
        }
        String point = activity.chargeEdit.getText().toString();

        if ((point.length() == 0) || (point.equals("0"))) {
            Toast.makeText(activity, "请输入要兑换积分的数值！", Toast.LENGTH_LONG).show();
        } else {
            // The nine-character cap keeps parseInt within int range, since 999999999 fits. A
            // leading zero such as "05" is refused rather than parsed as 5.
            if ((point.length() > 9) || (point.startsWith("0"))) {
                Toast.makeText(activity, "输入数值不符！", Toast.LENGTH_LONG).show();
                return;
            }

            if (Integer.parseInt(point) > activity.pageCount) {
                Toast.makeText(activity, "您输入的积分值大于当前积分值！", Toast.LENGTH_LONG).show();
                return;
            }

            (new Thread(new PointsRequest(activity.handler, String.valueOf(activity.pageCount), point))).start();
        }
    }
}
