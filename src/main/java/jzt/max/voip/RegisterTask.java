/*
 * Calls the proxy's sipRegister in the background, then posts a message to the proxy's handler.
 */
package jzt.max.voip;

import android.os.AsyncTask;
import android.os.Message;

final class RegisterTask extends AsyncTask<String, Object, Object>
{
	private VoipProxy proxy;
	
	RegisterTask(VoipProxy v)
	{
		proxy = v;
	}

	@Override
	protected final Object doInBackground(String[] arg0) {
		
		boolean ok = false;
		ok = proxy.sipRegister();
		
		return ok;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		
		Message msg = new Message();

		// The handler may be null, and in that case the result is dropped.
		if (proxy.handler != null)
			proxy.handler.sendMessage(msg);
	}
}
