/*
 * Registers the proxy's cached account, password, host and port on a background thread, then
 * reports the outcome to the proxy's handler as a what code.
 */
package jzt.max.voip;

import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

final class LoginTask extends AsyncTask<Object, Object, Object>
{
	private VoipProxy proxy;
	
	LoginTask(VoipProxy v)
	{
		proxy = v;
	}

	@Override
	protected final Object doInBackground(Object[] arg0) {
		Log.d("--------->", "login sip...");
		boolean registered = false;			
		registered = proxy.registerAccount(proxy.account, proxy.password, proxy.sipServer, proxy.port);
		
	    return registered;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		
		Message msg = new Message();
		Boolean registered = (Boolean) result;
		
		// The result is boxed from a boolean, so it is true or false: false posts 4369 and true
		// posts 4368.
		if (registered == null) {
			msg.what = 4370;
		}else if (!registered) {
			msg.what = 4369;
		}else {
			msg.what = 4368;
		}
		
		proxy.handler.sendMessage(msg);
	}
}
