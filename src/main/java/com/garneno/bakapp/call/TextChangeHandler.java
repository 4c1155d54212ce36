/*
 * Refreshes the dial screen of CallPanelFragment, reading the current number text rather than the
 * message. It switches between the dial result list and the current tab, then reloads the dial
 * adapter.
 */
package com.garneno.bakapp.call;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 响应输入框中的数字输入事件
 *
 */
final class TextChangeHandler extends Handler {
    private SearchTextWatcher2 watcher;

    TextChangeHandler(SearchTextWatcher2 watcher) {
        this.watcher = watcher;
    }

    @Override
    public final void handleMessage(final Message msg) {
        String phone = watcher.activity.phoneText.getText().toString();

        // 设置输入文字大小
        int length = phone.length();
        // Uses the same size rule as SearchTextWatcher2: up to 15 characters use 24, and exactly
        // 16 uses 18.
        if (length <= 15) {
            watcher.activity.phoneText.setTextSize(24);
        } else if (length == 16) {
            watcher.activity.phoneText.setTextSize(18);
        }

        // A non-empty number shows the dial list; clearing it brings back the current tab.
        if (!"".equals(phone)) {
            CallPanelFragment.showDialList(watcher.activity);
        } else {
            CallPanelFragment.restoreCurrentTab(watcher.activity);
        }
        // A copy: the next keystroke's search thread refills filteredContacts while the list shows it.
        watcher.activity.dialAdapter.setItems(new java.util.ArrayList(watcher.activity.filteredContacts));
        watcher.activity.dialAdapter.notifyDataSetChanged();

        
        // 此处设置noDataLayout的显示状态
    	if ("".equals(phone) || watcher.activity.dialAdapter == null || watcher.activity.dialAdapter.getCount() == 0) {
				watcher.activity.noDataLayout.setVisibility(View.VISIBLE);
		} else {
				watcher.activity.noDataLayout.setVisibility(View.GONE);
		}
    }
}
