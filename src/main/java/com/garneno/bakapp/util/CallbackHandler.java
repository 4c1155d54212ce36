/*
 * Delivers a lookup result on the handler's thread: handleMessage passes the message's String
 * payload to the callback together with the request id and extra value fixed at construction.
 */
package com.garneno.bakapp.util;

import android.os.Handler;
import android.os.Message;

final class CallbackHandler extends Handler {
	private AreaLookup owner;
	private String extra;
	private int requestId;
	private ResultCallback callback;

	CallbackHandler(AreaLookup owner, ResultCallback callback, int requestId,
			String extra) {
		super();
		this.owner = owner;
		this.callback = callback;
		this.requestId = requestId;
		this.extra = extra;
	}

	public void handleMessage(Message message) {
		callback.onResult(requestId, (String) message.obj, extra);
	}
}
