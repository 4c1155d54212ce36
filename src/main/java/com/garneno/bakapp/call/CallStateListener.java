package com.garneno.bakapp.call;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Follows the phone while the callback call comes in: ringing stops the ringback, answering ends
 * the callback screen.
 */
final class CallStateListener extends PhoneStateListener {
	private HBCallBackView view;

	CallStateListener(HBCallBackView view) {
		this.view = view;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		switch (state) {
		case TelephonyManager.CALL_STATE_RINGING:
			HBCallBackView.clearRinging(view);
			HBCallBackView.stopRingback(view);
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			HBCallBackView.markFinished(view);
			view.statusHandler.sendEmptyMessage(0);
			break;
		}
	}
}
