/*
 * Handles dial pad clicks. Digit, star and hash keys append to the number field of
 * CallPanelFragment. The charge button opens registration, login or the top-up list, depending on
 * login state and the stored account. A length guard runs before any of these.
 */
package com.garneno.bakapp.call;

import android.os.Bundle;
import android.view.View;

import com.garneno.bakapp.R;
import com.garneno.bakapp.account.UserLoginApp;
import com.garneno.bakapp.account.UserRegisterApp;
import com.garneno.bakapp.fill.HBFillListApp;
import com.garneno.bakapp.toast.ToastHelper;
import com.garneno.bakapp.tools.ActivityLauncher;

import jzt.max.MaxApplication;
import jzt.max.config.AppConfig;

/**
 * 数字键盘中按键点击事件处理
 *
 */
final class DialPadClickListener implements View.OnClickListener {
    private CallPanelFragment activity;

    DialPadClickListener(CallPanelFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // Because the guard runs before the switch, any click is refused once the field holds 24
        // characters, the charge button included. At 23 characters one more is still allowed.
        if (activity.phoneText.length() + 1 > 24) {
            // pendingFlag limits the warning to the first refused click. The next allowed click
            // clears it, so a new run of refused clicks warns again.
            if (!activity.pendingFlag) {
                new ToastHelper(activity.context, "输入的号码过长");
            }
            activity.pendingFlag = true;
            return;
        } else {
            activity.pendingFlag = false;
        }
        switch (v.getId()) {
            case R.id.num_1:
                activity.phoneText.append("1");
                break;
            case R.id.num_2:
                activity.phoneText.append("2");
                break;
            case R.id.num_3:
                activity.phoneText.append("3");
                break;
            case R.id.num_4:
                activity.phoneText.append("4");
                break;
            case R.id.num_5:
                activity.phoneText.append("5");
                break;
            case R.id.num_6:
                activity.phoneText.append("6");
                break;
            case R.id.num_7:
                activity.phoneText.append("7");
                break;
            case R.id.num_8:
                activity.phoneText.append("8");
                break;
            case R.id.num_9:
                activity.phoneText.append("9");
                break;
            case R.id.num_xing:
                activity.phoneText.append("*");
                break;
            case R.id.num_0:
                activity.phoneText.append("0");
                break;
            case R.id.num_jing:
                activity.phoneText.append("#");
                break;
            // 充值按钮
            case R.id.charge_btn:
            	// Without a login, a null or empty stored account name opens registration; any
            	// other name opens login.
            	if(!MaxApplication.getInstance().isLoggedIn() ){
            		if(AppConfig.getAccountName() == null || "".equals(AppConfig.getAccountName())) {
            			//启动注册页面
                		ActivityLauncher.launch(activity.context, UserRegisterApp.class, null);
                	} else {
                		//启动登陆Activity
                		ActivityLauncher.launch(activity.context, UserLoginApp.class, null);
                	}
            	} else {
            		// 启动充值
            		Bundle bundle = new Bundle();
                    // CHARGE_SELF set to true is passed to the top-up list, the same as in
                    // CallBackHandler's top-up path.
                    bundle.putBoolean("CHARGE_SELF", true);
                    ActivityLauncher.launch(activity.context, HBFillListApp.class, bundle);
            	}
                break;
            default:
                // Unknown ids leave the field unchanged.
                return;
        }
    }
}
