package com.garneno.bakapp.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/** 应用内统一使用的对话框(等待界面、提示框、选择框) */
public class LoadingDialog extends Dialog {
    /** 进度条(仅等待界面) */
    ProgressBar progressBar;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 设置下载进度
     * @param value 百分比
     */
    public void setProgressValue(int value) {
        progressBar.setProgress(value);
    }
}
