/*
 * Restarts the voice library in the background. It stops the library, starts it again with the
 * service's stored STUN server and SIP port, and only if that returns 0 does it set the user from
 * AppConfig's account, key and host. onPostExecute is empty, so the boolean outcome is discarded.
 */
package jzt.max.voip;

import android.os.AsyncTask;

import com.garneno.bakapp.JztLog;

import jzt.max.config.AppConfig;

final class SipLoginTask extends AsyncTask<Object, Object, Object>
{
    private VoipService service;

    SipLoginTask(VoipService s)
    {
        service = s;
    }

    @Override
    protected final Object doInBackground(Object[] arg0) {
        service.stopLibrary();
        JztLog.debugWithTag("ua.service", "login sip...");
        boolean ok = (VoipService.startLibrary(service, service.stunServer, service.sipPort) == 0);
		
        if (ok)
        {
			int rc = service.setUser(AppConfig.getAccountName(),
			        AppConfig.getSessionKey(), AppConfig.getServerHost());
			
			// Both startLibrary and setUser must return 0 for ok to be true.
			ok = (rc == 0);
        }
       return ok;
    }

    @Override
    protected final void onPostExecute(Object result) {
    }
}
