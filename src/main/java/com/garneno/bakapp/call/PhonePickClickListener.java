/*
 * Returns the clicked record's number to the calling screen and closes that screen.
 */
package com.garneno.bakapp.call;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import jzt.max.config.UserProfile;

/**
 * 相会记录从通讯录中选取电话号码时的响应事件
 *
 */
final class PhonePickClickListener implements View.OnClickListener {
    private CallRecordAdapter panel;
    private UserProfile phoneInfo;

    PhonePickClickListener(CallRecordAdapter panel, UserProfile phoneInfo) {
        this.panel = panel;
        this.phoneInfo = phoneInfo;
    }

    @Override
    public final void onClick(final View v) {
        String phone = phoneInfo.getToken();
        // The token may hold several comma-separated values; only the first is returned, so "a,b"
        // gives "a".
        if (phone.indexOf(",") != -1) {
            phone = phoneInfo.getToken().split(",")[0];
        }

        // The activity's own intent is reused as the result, carrying the number under PHONE with
        // RESULT_OK.
        Intent intent = panel.activity.getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("PHONE", phone);
        intent.putExtras(bundle);
        panel.activity.setResult(Activity.RESULT_OK, intent);
        panel.activity.finish();
    }
}
