/*
 * Reacts to scroll state changes on the call panel's lists.
 */
package com.garneno.bakapp.call;

import android.view.View;
import android.widget.AbsListView;

import com.garneno.bakapp.R;

import jzt.max.MaxApplication;

/**
 * 响应列表滚动事件
 *
 */
final class ContactListScrollListener implements AbsListView.OnScrollListener {
    private CallPanelFragment activity;

    ContactListScrollListener(CallPanelFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(final AbsListView view, final int scrollState) {
        // Every state change, idle included, closes the call panel if its container is visible.
        if (CallPanelFragment.tableContainer.getVisibility() == View.VISIBLE) {
            MaxApplication.getInstance().getMainScreen().bottomBar.toggleCallPanel();
        }

        // Only the contacts list reports to onContactListScrolled; other lists just close the
        // panel.
        if (view.getId() == R.id.contactsListView) {
            CallPanelFragment.onContactListScrolled(activity);
        }
    }
}
