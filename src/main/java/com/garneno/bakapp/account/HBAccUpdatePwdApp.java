/*
 * Password change screen. The old-password field is filled from AppConfig.getSessionKey(), and the
 * user types the new password twice. The title bar's right button ("confirm") goes to
 * HBAccUpdatePwdSubmitListener, the back area goes to HBAccUpdatePwdBackListener, and results come
 * through HBAccUpdatePwdHandler. A KeyListenerHolder built with this activity supplies the key
 * listener for the confirm-password field.
 */
package com.garneno.bakapp.account;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garneno.bakapp.R;
import com.garneno.bakapp.tools.KeyListenerHolder;
import com.garneno.bakapp.util.LoadingDialog;

import jzt.max.config.AppConfig;

// 修改密码
public class HBAccUpdatePwdApp extends Activity
{
    // 新密码
    EditText newPwdEdit;
    // 确认密码
    EditText renewPwdEdit;
    // 提交事件
    private View.OnClickListener confirmClickListener = new HBAccUpdatePwdSubmitListener(this);
    Handler handler = new HBAccUpdatePwdHandler(this);
    // 返回事件
    private View.OnClickListener backClickListener = new HBAccUpdatePwdBackListener(this);
    LoadingDialog keyHelper;
    /**
     * Set to this activity in onCreate and passed to KeyListenerHolder.
     */
    HBAccUpdatePwdApp self;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acc_updatepwd);
        self = HBAccUpdatePwdApp.this;
        // 标题栏
        ((TextView) findViewById(R.id.tv_title)).setText("修改密码");
        findViewById(R.id.title_bar_left_layout).setOnClickListener(backClickListener);
        Button submitButton = (Button) findViewById(R.id.btn_right_txt);
        submitButton.setText("确定");
        submitButton.setOnClickListener(confirmClickListener);
        submitButton.setVisibility(View.VISIBLE);

        // 旧密码
        ((EditText) findViewById(R.id.old_pwd)).setText(AppConfig.getSessionKey());

        // 新密码
        newPwdEdit = (EditText) findViewById(R.id.new_pwd);

        // 确认密码
        renewPwdEdit = (EditText) findViewById(R.id.renew_pwd);
        // The holder is built with this activity, and its keyListener is attached only to the
        // confirm field.
        KeyListenerHolder holder = new KeyListenerHolder(self);
        renewPwdEdit.setOnKeyListener(holder.keyListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first Back press (repeat count 0) finishes the screen; auto-repeats from a held
        // key are ignored. Any other key returns false without calling super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }
}
