/*
 * A lazily created, process-wide listener for telephony call state. On ringing it sends message 15
 * to its handler field. On going off-hook it unregisters itself and stops RingbackTone, which is
 * also what stopListening does on request. getTelephony reaches TelephonyManager's hidden
 * getITelephony method by reflection and returns null on any failure. The TelephonyManager is
 * fetched once from the application when the instance is created.
 */
package com.garneno.bakapp.call;

import android.content.Context;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Method;

import jzt.max.MaxApplication;

public final class PhoneCallStateListener extends PhoneStateListener{
	private static PhoneCallStateListener instance;
	public static PhoneCallStateListener getInstance(){
		// Creates the instance on the first call and returns the same one afterwards.
		if(instance == null){
			instance = new PhoneCallStateListener();
		}
		return instance;
	}
	
	private TelephonyManager telephonyManager;
	private Handler handler;
	
	private PhoneCallStateListener(){
		telephonyManager = (TelephonyManager)MaxApplication.getInstance()
			.getSystemService(Context.TELEPHONY_SERVICE);	
	}
	
	// Obtains the hidden ITelephony interface through reflection
	private ITelephony getTelephony() {
		Method getITelephonyMethod = null;
		ITelephony iTelephony = null;
		try {
			getITelephonyMethod = TelephonyManager.class
					.getDeclaredMethod("getITelephony", (Class[]) null);
			// setAccessible is needed because the method is not public. Any reflection error is
			// logged and leaves the result null.
			getITelephonyMethod.setAccessible(true);
			iTelephony = (ITelephony) getITelephonyMethod.invoke(
					telephonyManager, (Object[]) null);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return iTelephony;
	}
	
	public void stopListening(){
		// Passes the shared instance, which is this object whenever it came from getInstance.
		telephonyManager.listen(instance, PhoneStateListener.LISTEN_NONE);
		RingbackTone.getInstance().stop();	
	}
	
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		ITelephony telephony = getTelephony();
		
		switch(state){
		case TelephonyManager.CALL_STATE_RINGING:
			try {
				// Any exception from sending is caught and logged, so the ringing case never
				// throws out of the callback.
				handler.sendEmptyMessage(15);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			// Going off-hook unregisters the listener, so no later state changes arrive until it
			// is registered again.
			telephonyManager.listen(instance, PhoneStateListener.LISTEN_NONE);
			RingbackTone.getInstance().stop();
			break;
		}
		super.onCallStateChanged(state, incomingNumber);
	}
	
	
}
