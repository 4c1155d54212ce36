/*
 * Runs the UI side of a callback call in HBCallBackView. It answers the top-up dialog (codes 1 and
 * 2, the codes handed to DialogUtil.showDialog in the -2 branch) and sizes the progress bar from
 * animation steps (4097). It also acts on the server's callback result (4480): on success it
 * records the call and arms a 40-second timeout; on -2 it offers a top-up; any other code shows
 * the error and closes the view.
 */
package com.garneno.bakapp.call;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.garneno.bakapp.R;
import com.garneno.bakapp.account.UserRegisterApp;
import com.garneno.bakapp.fill.HBFillListApp;
import com.garneno.bakapp.toast.ToastHelper;
import com.garneno.bakapp.tools.ActivityLauncher;
import com.garneno.bakapp.util.DialogUtil;
import com.garneno.bakapp.util.LoadingDialog;
import jzt.max.common.util.CallRecordUtil;
import jzt.max.config.AppConfig;
import jzt.max.request.CallbackRequest;

final class CallBackHandler extends Handler {
    private HBCallBackView view;

    CallBackHandler(HBCallBackView view) {
        this.view = view;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1:
                // The dialog may already be gone or its window detached, so BadTokenException is
                // swallowed and the navigation below still runs.
                LoadingDialog dialog = view.contactHelper;
                if (dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }
                // 跳转充值界面,这里需要判断账号是否已注册
                if(AppConfig.getAccountName() == null || "".equals(AppConfig.getAccountName())){
                	// 进入注册界面
                	ActivityLauncher.launch(view.context, UserRegisterApp.class, null);
                } else {
                	// 进入充值界面
                	Bundle bundle = new Bundle();
                    bundle.putBoolean("CHARGE_SELF", true);
                    ActivityLauncher.launch(view.context, HBFillListApp.class, bundle);
                    // Only the top-up branch closes the view; the registration branch leaves it
                    // open.
                    view.finish();
                }
                break;
            case 2:
                LoadingDialog contactHelper = view.contactHelper;
                if (contactHelper != null && contactHelper.isShowing()) {
                    try {
                    	contactHelper.dismiss();
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }
                view.finish();
                break;
            case 4097:
                // Steps that arrive after finish are dropped, because messages from the timer
                // thread may still be queued.
                if (view.finished) {
                    break;
                }

                RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) view.progressImage.getLayoutParams();
                layoutParam.width = msg.arg1;

                // arg1 is the new bar width. Widths up to 81 get a left margin of 6; wider ones
                // get none.
                if (msg.arg1 <= 81) {
                    layoutParam.leftMargin = 6;
                } else {
                    layoutParam.leftMargin = 0;
                }

                view.progressImage.setLayoutParams(layoutParam);

                // The middle icon switches once the bar reaches 22 short of half the width. With
                // measuredWidth 300, any arg1 from 128 up shows the selected icon.
                if (msg.arg1 >= view.measuredWidth / 2 - 22) {
                    view.progressMiddleImage.setBackgroundResource(R.drawable.call_middle_phone_sel);
                } else {
                    view.progressMiddleImage.setBackgroundResource(R.drawable.call_middle_phone);
                }
                break;
            case 4480: 
                // 改变呼叫窗口的文字内容   
            	CallbackRequest request = (CallbackRequest)msg.obj;
                int resultCode = msg.arg1;
                if (resultCode == 0) { 
                    view.callingText.setText("正在回拨您的手机，请稍侯");
                    // With multiCall set, the number is recorded with the view's name; otherwise
                    // it is recorded through addRecordWithContact with the context.
                    if (view.multiCall) {
                        CallRecordUtil.addRecord(view.phone, view.name, null);
                    } else {
                        CallRecordUtil.addRecordWithContact(view.context, view.phone, null);
                    }

                    // Removing the task first keeps only one timeoutTask pending, so a repeated
                    // success restarts the 40-second wait.
                    view.handler.removeCallbacks(view.timeoutTask);
                    view.handler.postDelayed(view.timeoutTask, 40 * 1000);
                } else {
                    if (resultCode == -2) {
                        // The dialog is kept in contactHelper so cases 1 and 2 can dismiss it; the
                        // view stays open until the user answers.
                        view.contactHelper = DialogUtil.showDialog(view.context, view.handler, "提示", "亲，您的VIP账户余额不足喔，立即充值优惠多，充得多送更多，是否马上充值？", "确定", "取消", 1, 2);
                    } else {
                        new ToastHelper(view.context, request.errorMessage);
                        HBCallBackView.releaseRingback(view);
                        view.finish();
                    }
                }
                break;
        }
    }
}
