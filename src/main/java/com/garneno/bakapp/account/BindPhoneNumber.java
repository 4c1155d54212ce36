/*
 * Lets the user rebind the account's phone number: they enter a password, a new 11-digit number
 * starting with 1, and a 6-digit verification code. onCreate builds the screen, shows the current
 * number from AppConfig.getDeviceId(), and starts a background LabelListRequest. bindPhone
 * validates the input, stores the number in phoneNumber and sends a PhoneRequest on a new thread.
 * requestCaptcha then sends a PhoneTokenRequest with that stored number and the code, so bindPhone
 * must run first; until it does, phoneNumber is empty. Every request reports back through the same
 * Handler.
 */
package com.garneno.bakapp.account;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garneno.bakapp.R;
import com.garneno.bakapp.toast.ToastHelper;
import com.garneno.bakapp.view.TextListView;

import java.util.ArrayList;

import jzt.max.config.AppConfig;
import jzt.max.request.LabelListRequest;
import jzt.max.request.PhoneRequest;
import jzt.max.request.PhoneTokenRequest;

//手机号码绑定
public class BindPhoneNumber extends Activity
{
    // 当前绑定的手机号码
    TextView oldPhoneView;
    // 密码输入框
    EditText passwordEdit;
    // 新手机号码输入框
    EditText phoneEdit;
    // 验证码输入框
    EditText captchaEdit;
    // 获取验证码按钮
    Button captchaButton;
    // 绑定按钮
    Button bindButton;
    // 待绑定的手机号码
    String phoneNumber = "";

    String[] itemNames;
    ArrayList itemList = new ArrayList();

    // 绑定信息列表
    TextListView bindInfoList;

    // 点击事件
    private View.OnClickListener clickListener = new BindPhoneClickListener(this);

    /**
     * Receives the results of all three request threads. It is created during field
     * initialisation, which runs on the main thread, so its messages are handled on the UI thread.
     */
    private Handler handler = new BindPhoneHandler(this);

    /**
     * 提交验证码校验
     */
    protected final void requestCaptcha()
    {
        // The code must be exactly six characters. Empty text fails the same length check, so
        // "12345" or "" only shows a toast and no request is sent.
        String captcha = captchaEdit.getText().toString();
        int captchaLength = captcha.length();
        if (captcha == null || "".equals(captcha) || captchaLength != 6)
        {
            new ToastHelper(this, "您输入的验证码格式不对");
            return;
        }

        AppConfig.getDeviceId();
        AppConfig.getAccountName();
        // The request runs off the UI thread. It sends the session key, the number that bindPhone
        // last stored, and the entered code.
        new Thread(new PhoneTokenRequest(handler, AppConfig.getSessionKey(), phoneNumber, captcha)).start();
    }

    /**
     * 修改绑定
     */
    protected final void bindPhone()
    {
        // Stored in the field rather than a local, because requestCaptcha later reads it.
        phoneNumber = phoneEdit.getText().toString();
        String password = passwordEdit.getText().toString();

        // 要先判断手机号码后密码
        int phoneLength = phoneNumber.length();
        // The phone number is checked before the password. For example, a 10-character entry such
        // as "1380000000" is rejected here, even if the password is also empty.
        if (phoneNumber == null || "".equals(phoneNumber) || phoneLength != 11)
        {
            new ToastHelper(this, "您输入的手机号码格式不对");
        }
        else
        {
            if (password == null || "".equals(password))
            {
                new ToastHelper(this, "请输入密码");
            }
            else
            {
                // Refuses to rebind the same number that oldPhoneView shows as the current
                // binding.
                if (phoneNumber.equals(AppConfig.getDeviceId()))
                {
                    Toast.makeText(this, "不能绑定当前主叫号码", Toast.LENGTH_LONG).show();
                }
                else
                {
                    // 注意此处必须保证第一位为1
                    if (phoneNumber.charAt(0) == '1')
                    {
                        phoneNumber = phoneEdit.getText().toString();

                        // The bind request carries the account name, the entered password and the
                        // new number.
                        PhoneRequest bindPhone = new PhoneRequest(handler, AppConfig.getAccountName(), password,
                                phoneNumber);

                        new Thread(bindPhone).start();// 开始发送线程
                    }
                    else
                    {
                        // Reached by 11-character numbers that do not start with '1', for example
                        // "23800000000".
                        new ToastHelper(this, "您输入的手机号码格式不对");
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.binding_phone);

        ((TextView) findViewById(R.id.tv_title)).setText(this.getResources().getString(R.string.t_updatephone));

        // The back area and both buttons share one listener instance.
        findViewById(R.id.title_bar_left_layout).setOnClickListener(clickListener);

        bindInfoList = (TextListView) findViewById(R.id.bind_info);
        // 密码
        passwordEdit = (EditText) findViewById(R.id.pwd);
        // 手机
        phoneEdit = (EditText) findViewById(R.id.e_pn);
        // 验证码
        captchaEdit = (EditText) findViewById(R.id.getpacha);
        oldPhoneView = (TextView) findViewById(R.id.old_phone);
        // Shows the currently bound number, taken from the same AppConfig value that bindPhone
        // compares against.
        oldPhoneView.setText(AppConfig.getDeviceId());
        // 绑定按钮处理
        bindButton = (Button) findViewById(R.id.btn_bindfinish);
        bindButton.setOnClickListener(clickListener);
        // 获取验证码
        captchaButton = (Button) findViewById(R.id.btn_getcapa);
        captchaButton.setOnClickListener(clickListener);

        AppConfig.getDeviceId();
        String accountName = AppConfig.getAccountName();
        String sessionKey = AppConfig.getSessionKey();
        // The label list is loaded in the background as soon as the screen is created. Its result
        // comes back through the handler.
        new Thread(new LabelListRequest(handler, accountName, sessionKey)).start();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }
}
