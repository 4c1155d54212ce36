/*
 * Dismissing the dialog this listener is attached to finishes the activity held by the owning
 * JF2KinshipHandler.
 */
package com.garneno.bakapp.sys;

import android.content.DialogInterface;

//对话框消失时关闭界面
final class UpdateDismissFinisher implements DialogInterface.OnDismissListener {

	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.activity.finish();
	}
	private JF2KinshipHandler owner;
	
	UpdateDismissFinisher(JF2KinshipHandler jF2KinshipHandler) {
		owner = jF2KinshipHandler;
	}

}
