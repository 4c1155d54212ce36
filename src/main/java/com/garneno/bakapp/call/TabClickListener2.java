/*
 * Switches CallPanelFragment between its record, contact and favorite tabs. Each click first
 * closes the call panel if open, then calls the matching show method.
 */
package com.garneno.bakapp.call;

import android.view.View;

import com.garneno.bakapp.R;

import jzt.max.MaxApplication;

/**
 * 分别对三个标签界面点击事件做出响应
 *
 */
final class TabClickListener2 implements View.OnClickListener {
    private CallPanelFragment activity;

    TabClickListener2(CallPanelFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        switch (v.getId()) {
            case R.id.recordTv:
                // The same visibility check repeats in all three cases, so no tab opens with the
                // call panel still showing.
                if (CallPanelFragment.tableContainer.getVisibility() == View.VISIBLE) {
                    MaxApplication.getInstance().getMainScreen().bottomBar.toggleCallPanel();
                }
                activity.showRecordTab();
                break;
            case R.id.contactTv:
                if (CallPanelFragment.tableContainer.getVisibility() == View.VISIBLE) {
                    MaxApplication.getInstance().getMainScreen().bottomBar.toggleCallPanel();
                }
                int size = activity.contactList.size();
                activity.showContactTab();
                break;
            case R.id.favoriteTv:
            	if (CallPanelFragment.tableContainer.getVisibility() == View.VISIBLE) {
                    MaxApplication.getInstance().getMainScreen().bottomBar.toggleCallPanel();
                }
                activity.showFavoriteTab();
                break;
            default:
                // Clicks on any other view are ignored.
                break;
        }
    }
}
