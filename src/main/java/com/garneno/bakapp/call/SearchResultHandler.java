package com.garneno.bakapp.call;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Shows the contacts matching the typed digits of HBChooseContactApp, as TextChangeHandler does
 * for the call panel.
 */
final class SearchResultHandler extends Handler {
    private DialInputWatcher watcher;

    SearchResultHandler(DialInputWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public final void handleMessage(final Message msg) {
        HBChooseContactApp app = watcher.app;
        String phone = app.phoneText.getText().toString();
        if (!"".equals(phone)) {
            HBChooseContactApp.showListViewLayout(app);
        } else {
            HBChooseContactApp.hideListViewLayout(app);
        }
        app.callPanelAdapter.setItems(app.matchedContacts);
        app.callPanelAdapter.notifyDataSetChanged();
        if ("".equals(phone) || app.callPanelAdapter.getCount() == 0) {
            app.noDataLayout.setVisibility(View.VISIBLE);
        } else {
            app.noDataLayout.setVisibility(View.GONE);
        }
    }
}
