package com.garneno.bakapp.util;

import android.view.View;
import android.widget.AdapterView;

/** 单选列表: 点击的行成为选中项 */
final class ChoiceItemClickListener implements AdapterView.OnItemClickListener {
    private SingleChoiceAdapter adapter;

    ChoiceItemClickListener(SingleChoiceAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.adapter.setSelectedPosition(position);
        this.adapter.notifyDataSetChanged();
    }
}
