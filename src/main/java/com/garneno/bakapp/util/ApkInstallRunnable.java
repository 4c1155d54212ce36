/*
 * Copies a downloaded APK to the installer's save path when one exists. It then sends message 2
 * with the APK path to the installer's handler, which asks the user to confirm installation.
 */
package com.garneno.bakapp.util;

import android.content.pm.PackageManager;
import android.os.Message;

/** 安装新版本 */
final class ApkInstallRunnable implements Runnable {
    /** 安装器 */
    private ApkInstaller installer;

    /** Apk文件路径 */
    private String apkPath;

    /**
     * 构造方法
     * @param installer 安装器
     * @param apkPath Apk文件路径
     */
    ApkInstallRunnable(ApkInstaller installer, String apkPath) {
        this.installer = installer;
        this.apkPath = apkPath;
    }

    /**
     * 执行方法
     */
    public final void run() {
        this.installer.context.getPackageManager()
                .getPackageArchiveInfo(this.apkPath,
                        PackageManager.GET_META_DATA);
        String apkSavedPath = this.installer.getSavePath();
        // A null save path skips the copy, but the message is still sent.
        if (apkSavedPath != null)
            this.installer.copyApk(apkSavedPath, this.apkPath);
        Message msg = new Message();
        msg.what = 2;
        msg.obj = this.apkPath;
        this.installer.handler.sendMessage(msg);
    }
}
