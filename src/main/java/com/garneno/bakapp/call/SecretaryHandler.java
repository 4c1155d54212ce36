/*
 * Handles the secretary request's reply for SecretaryActivity. It closes the progress dialog and,
 * on success, relabels the right button and stores the returned service URL.
 */
package com.garneno.bakapp.call;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Button;

import com.garneno.bakapp.R;
import com.garneno.bakapp.util.LoadingDialog;
import jzt.max.request.SecretaryRequest;

final class SecretaryHandler extends Handler {
    private SecretaryActivity activity;

    SecretaryHandler(SecretaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 4096:
                LoadingDialog dialog = activity.progressDialog;
                // BadTokenException is swallowed when the dialog's window has gone, so the result
                // is still applied.
                if (dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }

                SecretaryRequest result = (SecretaryRequest) msg.obj;
                // Both status 0 and a non-null URL are needed; otherwise the button keeps its text
                // and no URL is set.
                if (result.status == 0 && result.getServiceUrl() != null) {
                    ((Button) activity.findViewById(R.id.btn_right_txt)).setText("拨打客服");
                    // 设置服务地址.
                    activity.setServiceUrl(result.getServiceUrl());
                }
                break;
        }
    }
}
