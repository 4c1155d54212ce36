/*
 * Feedback screen without a title bar, showing a content edit box. The title bar's right-hand
 * button is reused as a visible submit button. The back area and submit share
 * FeedBackClickListener, and FeedBackHandler receives the results.
 */
package com.garneno.bakapp.account;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garneno.bakapp.R;

// 意见反馈
public class FeedBackApp extends Activity
{
    // 提交按钮
    private Button submitButton;
    // 内容编辑框
    EditText contentEdit;

    /**
     * Set to this activity in onCreate.
     */
    Context activity;

    // 点击事件
    private View.OnClickListener clickListener = new FeedBackClickListener(this);

    Handler handler = new FeedBackHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // 使用32位像素格式
        getWindow().setFormat(PixelFormat.RGBA_8888);
        // requestWindowFeature must be called before setContentView; Android throws if it is
        // requested after the content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.feed_back_layout);
        activity = FeedBackApp.this;

        ((TextView) findViewById(R.id.tv_title)).setText(this.getResources().getString(R.string.sys_suggestion));

        findViewById(R.id.title_bar_left_layout).setOnClickListener(clickListener);
        submitButton = (Button) findViewById(R.id.btn_right_txt);
        submitButton.setText("提交");
        submitButton.setOnClickListener(clickListener);
        // The right-hand slot of the shared title layout is reused as the submit button and made
        // visible here.
        submitButton.setVisibility(View.VISIBLE);
        // 内容
        contentEdit = (EditText) findViewById(R.id.edit_content);
    }
}
