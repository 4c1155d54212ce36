/*
 * Finishes JF2KinshipActivity when the view this listener is attached to is clicked.
 */
package com.garneno.bakapp.sys;

import android.view.View;

final class JF2KinshipCloseListener implements View.OnClickListener {
  private JF2KinshipActivity activity;

  JF2KinshipCloseListener(JF2KinshipActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v)
  {
    this.activity.finish();
  }
}
