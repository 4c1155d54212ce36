/*
 * Writes an area lookup result into a call record and into that record's row, when the row's area
 * TextView can be found by its tag; otherwise only the record changes.
 */
package com.garneno.bakapp.call;

import android.widget.TextView;

import com.garneno.bakapp.util.ResultCallback;

/**
 * 处理地区请求结果
 *
 */
final class ContactAreaListener implements ResultCallback {
    private CallRecordAdapter contactPanel;

    ContactAreaListener(CallRecordAdapter panel) {
        contactPanel = panel;
    }

    @Override
    public final void onResult(final int position, String result, final String section) {
        // A null result is stored as an empty string, which clears any area shown.
        if (result == null) {
            result = "";
        }
        contactPanel.getRecord(position).setArea(result);

        TextView tv = (TextView) contactPanel.listView.findViewWithTag(section + "area");
        if (tv != null) {
            tv.setText(result);
        }
    }
}
