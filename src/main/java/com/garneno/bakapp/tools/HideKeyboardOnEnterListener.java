/*
 * Hides the soft keyboard of the holder's activity when Enter is pressed on the view, using the
 * window token of the currently focused view.
 */
package com.garneno.bakapp.tools;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** 按下回车键时隐藏软键盘 */
final class HideKeyboardOnEnterListener implements View.OnKeyListener {

    /** 持有上下文的对象 */
    private KeyListenerHolder holder;

    /**
     * 构造方法
     * 
     * @param holder 持有上下文的对象
     */
    HideKeyboardOnEnterListener(KeyListenerHolder holder) {
        this.holder = holder;
    }

    /** 
     * 处理键盘事件
     * @see android.view.View.OnKeyListener#onKey(
     *          android.view.View, int, android.view.KeyEvent)
     */
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter reaches this branch on both key down and key up, because the event's action is not
        // checked.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager imm = (InputMethodManager) this.holder.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(((Activity) this.holder.context)
                    .getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // Returning false leaves the event unconsumed, so the view still handles Enter itself.
        return false;
    }
}
