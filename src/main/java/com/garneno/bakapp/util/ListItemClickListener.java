/*
 * Handles a click by reading the selected position from the list's SingleChoiceAdapter, sending it
 * to the handler as arg1 of a message whose what is 5, then dismissing the dialog.
 */
package com.garneno.bakapp.util;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

final class ListItemClickListener implements View.OnClickListener {
	private ListView listView;
	private Handler handler;
	private LoadingDialog dialog;
	private int messageWhat;
	
	ListItemClickListener(ListView listView, Handler handler,
			LoadingDialog dialog) {
		this.listView = listView;
		this.messageWhat = 5;
		this.handler = handler;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		// The cast requires that the list was given a SingleChoiceAdapter; any other adapter
		// throws ClassCastException here.
		SingleChoiceAdapter adapter = (SingleChoiceAdapter) listView.getAdapter();
		Message msg = new Message();
        msg.what = messageWhat;
        msg.arg1 = adapter.getSelectedPosition();
        handler.sendMessage(msg);
        dialog.dismiss();
	}

}
