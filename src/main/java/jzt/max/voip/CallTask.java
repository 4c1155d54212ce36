package jzt.max.voip;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;

import jzt.max.MaxApplication;

/**
 * Dials off the main thread. Element 0 of arg0 must hold the number.
 */
final class CallTask extends AsyncTask<String, Object, Object>
{
	private VoipProxy proxy;
	
	CallTask(VoipProxy v)
	{
		proxy = v;
	}

	@Override
	protected final Object doInBackground(String[] arg0) {
		String phoneNum = arg0[0];
		
		boolean ok = false;
		ok = proxy.dial(phoneNum, proxy.sipServer);
		
		return ok;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		
		// The message keeps the default what of 0 and does not carry the dial result.
		Message msg = new Message();

		proxy.handler.sendMessage(msg);

		// A call that could not be placed ends the call screen, as a released call does.
		if (!(Boolean) result) {
			MaxApplication.getInstance().sendBroadcast(new Intent("com.max.pjsvc.indication")
					.putExtra("type", "call-event").putExtra("event", "idle"));
		}
	}
}
