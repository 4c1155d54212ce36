/*
 * Handles results posted back to the about screen on this Handler's thread. Message 4160 carries
 * an AppConfigRequest from an update check, and 5488 carries a ContactInfoRequest with support
 * contact details. For 4160 the loading dialog is dismissed first. A zero errorCode then stores
 * the request as the current task and prompts for the update, while any other code shows its error
 * text as a toast. For 5488 only a zero errorCode has an effect: offline mode is set, the config
 * is saved and four contact views are filled.
 */
package com.garneno.bakapp.tools;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.garneno.bakapp.toast.ToastHelper;
import com.garneno.bakapp.util.LoadingDialog;

import jzt.max.MaxApplication;
import jzt.max.request.AppConfigRequest;
import jzt.max.request.ContactInfoRequest;

/** 助手中心界面更新信息处理体 */
final class AboutHandler extends Handler {
    /** 助手中心 */
    private HBAboutActivity activity;

    /**
     * 构造方法
     * @param activity 助手中心
     */
    AboutHandler(HBAboutActivity activity) {
        this.activity = activity;
    }

    /**
     * 处理消息
     * @param msg 消息对象
     */
    public final void handleMessage(Message msg) {
        LoadingDialog dialog;
        String newVersionDesc;
        boolean isDialogNeed;
        switch (msg.what) {
        case 4160:
            dialog = this.activity.loadingDialog;
            if ((dialog != null) && (dialog.isShowing())) {
                // dismiss can throw BadTokenException once the activity's window is gone, and
                // catching it lets the result below still be handled.
                try {
                    dialog.dismiss();
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }
            }

            AppConfigRequest request = (AppConfigRequest) msg.obj;
            isDialogNeed = request.errorCode == 0;
            if (isDialogNeed) {
                this.activity.maxApplication.setCurrentTask(request);
                this.activity.promptUpdate();
            } else {
                newVersionDesc = request.getErrorMessage(request.errorCode);
                new ToastHelper(this.activity.activityContext, newVersionDesc);
            }
            break;
        case 5488:
            ContactInfoRequest contactInfoRequest = (ContactInfoRequest) msg.obj;
            isDialogNeed = contactInfoRequest.errorCode == 0;
            if (isDialogNeed) {
                MaxApplication.offlineMode = true;
                this.activity.saveConfig(contactInfoRequest);
                // The QQ line takes its text from getQq().
                this.activity.systemQqView.setText("客服QQ:" + contactInfoRequest.getQq());
                this.activity.systemInfoView.setText("客服电话:" + contactInfoRequest.getPhone());
                this.activity.pcUrlView.setText(contactInfoRequest.getWeb());
                this.activity.systemUrlView.setText(contactInfoRequest.getWap());
            }
            break;
        }
    }
}
