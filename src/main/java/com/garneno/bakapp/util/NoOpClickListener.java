package com.garneno.bakapp.util;

import android.content.DialogInterface;

/** 不进行安装动作的监听器 */
final class NoOpClickListener implements DialogInterface.OnClickListener {
    /** 安装器 */
    private ApkInstaller installer;

    /**
     * 构造方法
     * @param installer 安装器
     */
    NoOpClickListener(ApkInstaller installer) {
        // The cancel button does nothing beyond the close that AlertDialog performs on any button.
        this.installer = installer;
    }

    /**
     * 单击处理
     * @param dialog 该窗体
     * @param which 所点击的按钮
     */
    public final void onClick(DialogInterface dialog, int which) {
    }
}
