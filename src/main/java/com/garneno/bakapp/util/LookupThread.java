/*
 * Looks up a phone number with PhoneNumberLocator on a background thread and sends the first
 * element of the result array to the handler in a message with what set to 0.
 */
package com.garneno.bakapp.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import jzt.max.common.PhoneNumberLocator;

final class LookupThread extends Thread {
	private Context context;
	private Handler handler;
	private String query;
	private AreaLookup areaLookup;

	LookupThread(AreaLookup areaLookup, Context context, String phoneNumber,
			Handler handler) {
		super();
		this.areaLookup = areaLookup;
		this.context = context;
		this.query = phoneNumber;
		this.handler = handler;
	}

	public void run() {
		PhoneNumberLocator phoneNumberLocator = new PhoneNumberLocator(context);
		// Only result[0] is forwarded; the rest of the array is dropped.
		String[] result = phoneNumberLocator.lookup(query);
		Message message = handler.obtainMessage(0, result[0]);
		handler.sendMessage(message);
	}

}
