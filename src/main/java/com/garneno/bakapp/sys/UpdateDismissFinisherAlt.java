/*
 * Identical to UpdateDismissFinisher: on dismissal it finishes the activity of the
 * JF2KinshipHandler owner.
 */
package com.garneno.bakapp.sys;

import android.content.DialogInterface;

//对话框消失时关闭界面
final class UpdateDismissFinisherAlt implements DialogInterface.OnDismissListener {

	public void onDismiss(DialogInterface dialog) {
		owner.activity.finish();
	}
	private JF2KinshipHandler owner;
	
	UpdateDismissFinisherAlt(JF2KinshipHandler jF2KinshipHandler) {
		owner = jF2KinshipHandler;
	}

}
