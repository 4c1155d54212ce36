/*
 * Dialog choice listener that does not handle the choice itself. It forwards the picked index in
 * arg1 and the whole number array in obj to the activity's handler as message 100.
 */
package com.garneno.bakapp.call;

import android.content.DialogInterface;
import android.os.Message;

final class ContactChoiceListener implements DialogInterface.OnClickListener{
	
	ContactChoiceListener(DirectDialingContactActivity activity,String[] numbers){
		this.activity = activity;
		this.numbers = numbers;
	}

	private DirectDialingContactActivity activity;
	
	private String[] numbers;
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Message msg = new Message();
		msg.what = 100;
		msg.obj = numbers;
		msg.arg1 = which;
		activity.handler.sendMessage(msg);
	}
}
