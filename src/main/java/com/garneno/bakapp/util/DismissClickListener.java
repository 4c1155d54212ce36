/*
 * Closes the given loading dialog when the view it is attached to is clicked.
 */
package com.garneno.bakapp.util;

import android.view.View;

/** 单击关闭加载等待界面 */
final class DismissClickListener implements View.OnClickListener {
    /** 等待界面 */
    private LoadingDialog dialog;

    /**
     * 构造方法
     * @param dialog 等待界面
     */
    DismissClickListener(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * 单击关闭处理
     */
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
