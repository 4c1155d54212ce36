/*
 * Handles the secretary screen's buttons: opening the feedback page in the in-app web view, going
 * back, and calling the service number.
 */
package com.garneno.bakapp.call;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.garneno.bakapp.R;
import com.garneno.bakapp.sys.HBInnerWebView;
import com.garneno.bakapp.tools.PasswordEncoder;

import jzt.max.config.AppConfig;

final class SecretaryClickListener implements View.OnClickListener {
    private SecretaryActivity activity;

    SecretaryClickListener(SecretaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_advice: // 跳转至反馈页面
                // The feedback URL adds the account name twice, as account and as name, plus the
                // session key passed through PasswordEncoder as pwd.
                String feedbackUrl = activity.getString(R.string.feedback_website) + "&account=" + AppConfig.getAccountName()
                        + "&pwd=" + PasswordEncoder.encode(AppConfig.getSessionKey())
                        + "&name=" + AppConfig.getAccountName();
                Intent intent = new Intent();
                intent.putExtra("url", feedbackUrl);
                intent.putExtra("title", "反馈有奖");
                intent.setClass(activity, HBInnerWebView.class);
                activity.startActivity(intent);
                break;
            case R.id.title_bar_left_layout:
                activity.finish();
                break;
            case R.id.btn_right_txt:
                //拨打
                try {
                    // ACTION_CALL dials right away. Any failure to start it, such as a missing
                    // call permission, is caught and only printed.
                    Intent in = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + activity.getString(R.string.phone_number_for_service)));
                    activity.startActivity(in);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

}
