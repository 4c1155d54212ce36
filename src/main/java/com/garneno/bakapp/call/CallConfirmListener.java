/*
 * Handles a dialog button click: starts a DownloadPackageTask for VoipService.downloadUrl with
 * CallDialer's shared context and callback, then dismisses the dialog.
 */
package com.garneno.bakapp.call;

import android.content.DialogInterface;

import jzt.max.voip.VoipService;

final class CallConfirmListener implements android.content.DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new DownloadPackageTask(CallDialer.context, CallDialer.callback)
				.execute(new String[] { VoipService.downloadUrl });
		dialog.dismiss();
	}
}
