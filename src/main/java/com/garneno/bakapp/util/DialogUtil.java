package com.garneno.bakapp.util;

import android.content.Context;
import android.os.Handler;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garneno.bakapp.R;

import java.util.ArrayList;

/**
 * 对话框工具: 每个方法返回一个已经显示的LoadingDialog。
 * 提示框的按钮关闭对话框, Handler不为空时发送按钮对应的消息码。
 */
public final class DialogUtil {

    /**
     * 提示框
     * @param context 上下文
     * @param handler 接收按钮消息码的Handler(可为空)
     * @param title 标题(可为空)
     * @param message 内容
     * @param okText 确定按钮文字(为空时用默认文字)
     * @param cancelText 取消按钮文字(为空时用默认文字)
     * @param okWhat 确定按钮的消息码(为-1时不显示该按钮)
     * @param cancelWhat 取消按钮的消息码(为-1时不显示该按钮)
     */
    public static LoadingDialog showMessageDialog(Context context, Handler handler, String title, String message,
            String okText, String cancelText, int okWhat, int cancelWhat) {
        LoadingDialog dialog = new LoadingDialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(20, 20, 20, 20);
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            layout.addView(titleView);
        }
        TextView messageView = new TextView(context);
        messageView.setText(message);
        layout.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        Button okButton = new Button(context);
        okButton.setText(okText != null ? okText : context.getString(R.string.dialog_ok));
        okButton.setOnClickListener(new DialogButtonClickListener(dialog, handler, okWhat));
        if (okWhat != -1)
            buttons.addView(okButton);
        Button cancelButton = new Button(context);
        cancelButton.setText(cancelText != null ? cancelText : context.getString(R.string.dialog_cancel));
        cancelButton.setOnClickListener(new DialogButtonClickListener(dialog, handler, cancelWhat));
        if (cancelWhat != -1)
            buttons.addView(cancelButton);
        layout.addView(buttons);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    public static LoadingDialog showDialog(Context context, Handler handler, String title, String message,
            String okText, String cancelText, int okWhat, int cancelWhat) {
        return showMessageDialog(context, handler, title, message, okText, cancelText, okWhat, cancelWhat);
    }

    public static LoadingDialog createDialog(Context context, Handler handler, String title, String message,
            String okText, String cancelText, int okWhat, int cancelWhat) {
        return showMessageDialog(context, handler, title, message, okText, cancelText, okWhat, cancelWhat);
    }

    public static LoadingDialog showAlertDialog(Context context, Handler handler, String title, String message,
            String okText, String cancelText, int okWhat, int cancelWhat) {
        return showMessageDialog(context, handler, title, message, okText, cancelText, okWhat, cancelWhat);
    }

    public static LoadingDialog showConfirmDialog(Context context, Handler handler, String title, String message,
            String okText, String cancelText, int okWhat, int cancelWhat) {
        return showMessageDialog(context, handler, title, message, okText, cancelText, okWhat, cancelWhat);
    }

    /**
     * 等待界面
     * @param context 上下文
     * @param withProgress 是否显示下载进度(setProgressValue)
     * @param message 提示文字
     * @param cancelable 返回键可否关闭
     * @param cancelOnTouch 点击可否关闭
     */
    public static LoadingDialog showLoadingDialog(Context context, boolean withProgress, String message,
            boolean cancelable, boolean cancelOnTouch) {
        LoadingDialog dialog = new LoadingDialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(20, 20, 20, 20);
        if (withProgress) {
            dialog.progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            dialog.progressBar.setMax(100);
        } else {
            dialog.progressBar = new ProgressBar(context);
        }
        layout.addView(dialog.progressBar);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        layout.addView(messageView);
        if (cancelOnTouch) {
            layout.setOnClickListener(new DismissClickListener(dialog));
        }
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouch);
        dialog.show();
        return dialog;
    }

    public static LoadingDialog showProgressDialog(Context context, boolean withProgress, String message,
            boolean cancelable, boolean cancelOnTouch) {
        return showLoadingDialog(context, withProgress, message, cancelable, cancelOnTouch);
    }

    public static LoadingDialog showProgress(Context context, boolean withProgress, String message,
            boolean cancelable, boolean cancelOnTouch) {
        return showLoadingDialog(context, withProgress, message, cancelable, cancelOnTouch);
    }

    public static LoadingDialog showLoading(Context context, boolean withProgress, String message,
            boolean cancelable, boolean cancelOnTouch) {
        return showLoadingDialog(context, withProgress, message, cancelable, cancelOnTouch);
    }

    public static LoadingDialog createLoadingDialog(Context context, boolean withProgress, String message,
            boolean cancelable, boolean cancelOnTouch) {
        return showLoadingDialog(context, withProgress, message, cancelable, cancelOnTouch);
    }

    public static LoadingDialog createDialog(Context context, boolean withProgress, String message,
            boolean cancelable, boolean cancelOnTouch) {
        return showLoadingDialog(context, withProgress, message, cancelable, cancelOnTouch);
    }

    public static LoadingDialog showDialog(Context context, boolean withProgress, String message,
            boolean cancelable, boolean cancelOnTouch) {
        return showLoadingDialog(context, withProgress, message, cancelable, cancelOnTouch);
    }

    /**
     * 单选框: 确定后向Handler发送消息码5, arg1为选中项的索引
     */
    public static LoadingDialog showChoiceDialog(Context context, Handler handler, String title, String[] items) {
        LoadingDialog dialog = new LoadingDialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        layout.addView(titleView);
        ListView listView = new ListView(context);
        SingleChoiceAdapter adapter = new SingleChoiceAdapter(context, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ChoiceItemClickListener(adapter));
        layout.addView(listView);
        Button okButton = new Button(context);
        okButton.setText(R.string.dialog_ok);
        okButton.setOnClickListener(new ListItemClickListener(listView, handler, dialog));
        layout.addView(okButton);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    /**
     * 多次抽奖结果框
     * @param records AppRecord集合
     * @param mode 显示方式(为1时显示"元本金"单位)
     */
    public static LoadingDialog showResultDialog(Context context, String title, ArrayList records, int mode) {
        LoadingDialog dialog = new LoadingDialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        layout.addView(titleView);
        ListView listView = new ListView(context);
        listView.setAdapter(new TransactionRecordAdapter(context, records, mode));
        layout.addView(listView);
        Button okButton = new Button(context);
        okButton.setText(R.string.dialog_ok);
        okButton.setOnClickListener(new DismissClickListener(dialog));
        layout.addView(okButton);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }
}
