/*
 * Holds the number and time views of one record row for ContactListAdapter.
 */
package com.garneno.bakapp.call;

import android.widget.TextView;

/**
 * 用于对单项相会记录进行描述
 *
 */
final class RecordViewHolder2 {
    public TextView numberText;
    public TextView timeText;

    private ContactListAdapter owner;

    RecordViewHolder2(ContactListAdapter owner) {
        this.owner = owner;
    }
}
