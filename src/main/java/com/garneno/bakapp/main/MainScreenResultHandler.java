/*
 * Handles the main screen's account and configuration replies. 4160 (AppConfigRequest) saves user
 * info, sends ad notices, downloads splash images, reports the device and requests
 * customer-service cards. 4464 (AccountRequest) stores auto-registered credentials and rechecks
 * the login. 4752 (AccountLoginRequest) stores login data and chains an AppConfigRequest, or sends
 * a returning customer to the login screen. When 4752 fails, the SMS-key login is retried a
 * limited number of times before the registration screen opens. A failed 4160 reply is ignored.
 */
package com.garneno.bakapp.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.garneno.bakapp.JztLog;
import com.garneno.bakapp.account.UserLoginApp;
import com.garneno.bakapp.account.UserRegisterApp;
import com.garneno.bakapp.tools.FirstImageManager;
import com.garneno.bakapp.tools.NoticeSender;
import com.garneno.bakapp.toast.ToastHelper;
import com.garneno.bakapp.util.PhoneUtils;

import java.util.Timer;

import jzt.max.MaxApplication;
import jzt.max.config.AppConfig;
import jzt.max.request.AccountLoginRequest;
import jzt.max.request.AccountRequest;
import jzt.max.request.AppConfigRequest;
import jzt.max.request.BusinessCardRequest;

final class MainScreenResultHandler extends Handler {

    private HBMainScreen screen;

    MainScreenResultHandler(HBMainScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 4160: {
                AppConfigRequest response = (AppConfigRequest) msg.obj;
                boolean success = response.errorCode == 0;
                if (success) {
                    UserLoginApp.saveUserInfo(response);
                    NoticeSender sender = new NoticeSender(
                            screen.context);
                    sender.sendAdNotice(response.getPlugins());

                    FirstImageManager fim = FirstImageManager
                            .getInstance(screen.getApplicationContext());
                    fim.downloadFirstImages(response.getSplashImages());

                    // A bare new Handler() receives the device-info result, so nothing here reacts
                    // to it.
                    MaxApplication.getInstance().sendDeviceInfo(new Handler(),
                            AppConfig.getDeviceId());
                    // The customer-service cards come back to resultHandler (5120, then 4097).
                    new Thread(new BusinessCardRequest(screen.resultHandler)).start();
                }
                break;
            }
            case 4464: {
                AccountRequest response = (AccountRequest) msg.obj;
                boolean success = response.errorCode == 0;
                if (success) {
                    // Credentials are stored only when both are present, but the login checks run
                    // on every successful reply.
                    if (response.account != null && response.password != null) {
                        JztLog.infoWithTag("------->", "Auto register success. "
                                + "account is:  " + response.account);
                        AppConfig.setAccountName(response.account);
                        AppConfig.setSessionKey(response.password);
                    }

                    screen.recheckLogin();
                    screen.checkLoginStatus();
                } else {
                    JztLog.infoWithTag("------->", "Auto register failed. "
                            + response.getErrorMessage(response.errorCode));
                }
                break;
            }
            case 4752: {
                AccountLoginRequest response = (AccountLoginRequest) msg.obj;
                boolean success = response.errorCode == 0;
                if (success) {
                    if (!"".equals(response.getAccount())
                            && !"".equals(response.getPassword())) {
                        AppConfig.setAccountName(response.getAccount());
                        AppConfig.setSessionKey(response.getPassword());
                        // The registered phone replaces the device id only when
                        // PhoneUtils.isDigits accepts it.
                        if (PhoneUtils.isDigits(response
                                .getRegisteredPhone())) {
                            AppConfig.setDeviceId(response
                                    .getRegisteredPhone());
                        }

                        SharedPreferences moreSettings = screen.context
                                .getSharedPreferences(
                                        "more_settings_shared",
                                        Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = moreSettings.edit();
                        // Clearing last_sms_key makes SmsKeyTimerTask skip any further login with
                        // the key that was just used.
                        edit.putString("last_sms_key", "");
                        edit.commit();

                        // The configuration reply goes to screen.loginHandler, not to this
                        // handler.
                        AppConfigRequest accountRequest = new AppConfigRequest(
                                screen.loginHandler, response.getAccount(),
                                2, response.getPassword());
                        new Thread(accountRequest).start();
                        new ToastHelper(screen.context, "注册成功");
                    } else if (!"".equals(response.getAccount())) {
                        AppConfig.setAccountName(response.getAccount());
                        if (PhoneUtils.isDigits(response
                                .getRegisteredPhone())) {
                            AppConfig.setDeviceId(response
                                    .getRegisteredPhone());
                        }
                        new ToastHelper(screen.context, "尊敬的老客户，请您登陆！");
                        Intent intent = new Intent(screen.context,
                                UserLoginApp.class);
                        screen.context.startActivity(intent);
                    }
                } else {
                    // While autoRegisterState is at most 3, it is incremented and SmsKeyTimerTask
                    // retries after 5000 ms. For example, a failure at 3 raises it to 4 and
                    // retries, and the next failure opens UserRegisterApp with request code 100.
                    if (screen.autoRegisterState <= 3) {
                        screen.autoRegisterState++;
                        new Timer().schedule(new SmsKeyTimerTask(screen),
                                5000);
                    } else
                        screen.startActivityForResult(new Intent(
                                screen.context, UserRegisterApp.class), 100);
                }
                break;
            }

        }
    }
}
