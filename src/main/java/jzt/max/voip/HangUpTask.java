/*
 * Runs the proxy's hangUp off the UI thread, then posts a message to the proxy's handler whatever
 * the result was.
 */
package jzt.max.voip;

import android.os.AsyncTask;
import android.os.Message;

final class HangUpTask extends AsyncTask<String, Object, Object>
{
	private VoipProxy proxy;
	
	HangUpTask(VoipProxy v)
	{
		proxy = v;
	}

	@Override
	protected final Object doInBackground(String[] arg0) {
		
		boolean ok = false;
		ok = proxy.hangUp();
		
		return ok;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		
		// The message carries no what code or result, so the handler cannot tell a failed hang-up
		// from a successful one.
		Message msg = new Message();

		proxy.handler.sendMessage(msg);
	}
}
