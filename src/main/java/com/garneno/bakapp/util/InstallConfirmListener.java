package com.garneno.bakapp.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/** 确认安装: 打开系统安装界面 */
final class InstallConfirmListener implements DialogInterface.OnClickListener {
    private ApkInstaller installer;
    private String apkPath;
    private Context context;

    InstallConfirmListener(ApkInstaller installer, String apkPath, Context context) {
        this.installer = installer;
        this.apkPath = apkPath;
        this.context = context;
    }

    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
