/*
 * Any click on the view carrying this listener finishes the held GetJFActivity, closing that
 * screen.
 */
package com.garneno.bakapp.sys;

import android.view.View;

final class GetJfCloseClickListener implements View.OnClickListener {
    private GetJFActivity activity;

    GetJfCloseClickListener(GetJFActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
