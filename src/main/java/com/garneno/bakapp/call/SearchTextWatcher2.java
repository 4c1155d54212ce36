/*
 * Watches the number field. Each edit sets the dial adapter's keyword and starts a
 * RecordSyncThread on the new text. TextChangeHandler, created here, refreshes the list when
 * messages reach it.
 */
package com.garneno.bakapp.call;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * 用于监听数字输入框中的键盘改变事件
 *
 */
final class SearchTextWatcher2 implements TextWatcher {
    final CallPanelFragment activity;
    final Handler handler;

    SearchTextWatcher2(final CallPanelFragment activity) {
        this.activity = activity;
        // Because it is created in the constructor, the handler is bound to the looper of the
        // thread that builds the watcher.
        handler = new TextChangeHandler(this);
    }

    @Override
    public final void afterTextChanged(final Editable s) {
        String text = activity.phoneText.getText().toString();
        // 修改Dial_Adapter中的号码
        activity.dialAdapter.setKeyword(text);
        
        SearchWatcherHolder wrapper = new SearchWatcherHolder(this);
        RecordSyncThread thread = new RecordSyncThread(wrapper, text);
        thread.start();

        // 设置输入文字大小
		int length = text.length();
		// Up to 15 characters use size 24 and exactly 16 uses 18; longer text keeps whatever size
		// was last set.
		if (length <= 15) {
				activity.phoneText.setTextSize(24);
		} else if (length == 16) {
				activity.phoneText.setTextSize(18);
		}
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }
}
