/*
 * Holds row views and a checked flag for a row of the contact detail, together with the detail
 * object it belongs to.
 */
package com.garneno.bakapp.call;

import android.view.View;
import android.widget.TextView;

final class RecordViewHolder
{
    TextView areaView;
    boolean checked;
    int numberView;
    TextView nicknameView;
    View typeTextView;
    TextView typeIconView;
    private MaxContactDetail detail;

    RecordViewHolder(MaxContactDetail detail)
    {
        this.detail = detail;
    }
}
