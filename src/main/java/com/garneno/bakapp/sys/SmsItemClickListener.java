/*
 * Keeps one SMS pay item selected. The clicked position is stored as selectedIndex, every
 * profile's checked flag is set to "0" and the clicked one to "1", then the adapter redraws.
 */
package com.garneno.bakapp.sys;

import android.view.View;
import android.widget.AdapterView;

import com.game.app.model.Profile;

final class SmsItemClickListener implements AdapterView.OnItemClickListener {
    private JF2SmsActivity activity;

    SmsItemClickListener(JF2SmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        activity.selectedIndex = position;
        for (Profile profile : activity.itemList) {
            profile.checked = "0";
        }
        activity.itemList.get(position).checked = "1";
        activity.adapter.notifyDataSetChanged();
    }
}
