/*
 * Runs on this Handler's thread. For message 2 from ApkInstallRunnable it closes the installer's
 * progress display and asks the user to confirm installing the APK whose path is in msg.obj.
 */
package com.garneno.bakapp.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.garneno.bakapp.R;

/** 安装更新时的消息处理体 */
final class InstallHandler extends Handler {
    /** 安装器 */
    private ApkInstaller installer;

    /**
     * 构造方法
     * @param installer 安装器
     */
    InstallHandler(ApkInstaller installer) {
        this.installer = installer;
    }

    /**
     * 处理消息, 弹出确认安装的对话框
     * @param msg 消息对象
     */
    public final void handleMessage(Message msg) {
        try {
            switch (msg.what) {
            case 2:
                this.installer.dismissProgress();
                final String apkPath = (String) msg.obj;
                Context context = this.installer.context;
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setIcon(R.drawable.info);
                builder.setTitle(context.getResources().getString(R.string.confirm_install_hint));
                builder.setMessage(context.getResources().getString(R.string.confirm_install));
                // The Ensure button hands the path to InstallConfirmListener. Cancel uses
                // NoOpClickListener, whose onClick is empty, so the dialog simply closes.
                builder.setPositiveButton(R.string.Ensure,
                        new InstallConfirmListener(this.installer, apkPath, context));
                builder.setNegativeButton(context.getResources().getString(R.string.Cancel),
                        new NoOpClickListener(this.installer));
                builder.show();
                break;
            }
            super.handleMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
