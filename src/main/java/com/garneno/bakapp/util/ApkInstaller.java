package com.garneno.bakapp.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** 安装新版本: 复制apk到保存目录后提示安装 */
final class ApkInstaller {
    Context context;
    Handler handler = new InstallHandler(this);
    ProgressDialog progressDialog;

    ApkInstaller(Context context) {
        this.context = context;
    }

    /** 开始安装指定的apk */
    final void install(String apkPath) {
        progressDialog = UiHelper.showProgressDialog(context, "正在准备安装...");
        new Thread(new ApkInstallRunnable(this, apkPath)).start();
    }

    /** 保存目录, 没有存储卡时为null */
    final String getSavePath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            return null;
        return Environment.getExternalStorageDirectory() + "/download_test/";
    }

    final void copyApk(String savePath, String apkPath) {
        try {
            new File(savePath).mkdirs();
            FileInputStream in = new FileInputStream(apkPath);
            try {
                FileOutputStream out = new FileOutputStream(savePath + new File(apkPath).getName());
                try {
                    byte[] buffer = new byte[1024];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
