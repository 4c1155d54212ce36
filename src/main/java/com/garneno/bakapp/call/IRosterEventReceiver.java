/*
 * Relays "IRoster" broadcasts to every registered handler as a Message whose what field is the
 * "delContact" extra.
 */
package com.garneno.bakapp.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public class IRosterEventReceiver extends BroadcastReceiver {

	private ArrayList handlers = new ArrayList();

	private void dispatchMessage(Message mMessage) {
		if (mMessage == null)
			return;

		for (int i = 0; i < this.handlers.size(); i++) {
			Handler handler = (Handler) this.handlers.get(i);
			if (handler == null) {
				continue;
			}

			Message mCopy = new Message();
			mCopy.copyFrom(mMessage);
			handler.sendMessage(mCopy);
		}
	}

	@Override
	public void onReceive(Context arg0, Intent arg1) {
		if (arg1.getAction().equals("IRoster")) {
			// The record id defaults to -1 when the extra is missing, and that value is still
			// dispatched.
			int recordID = arg1.getIntExtra("delContact", -1);
			Message m = new Message();
			m.what = recordID;
			dispatchMessage(m);
		}
	}
}
