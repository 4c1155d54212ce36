package com.garneno.bakapp.util;

import android.os.Handler;
import android.view.View;

/** 对话框按钮: 关闭对话框并向Handler发送按钮的消息码 */
final class DialogButtonClickListener implements View.OnClickListener {
    private LoadingDialog dialog;
    private Handler handler;
    private int what;

    DialogButtonClickListener(LoadingDialog dialog, Handler handler, int what) {
        this.dialog = dialog;
        this.handler = handler;
        this.what = what;
    }

    public final void onClick(View v) {
        this.dialog.dismiss();
        if (this.handler != null) {
            this.handler.sendEmptyMessage(this.what);
        }
    }
}
