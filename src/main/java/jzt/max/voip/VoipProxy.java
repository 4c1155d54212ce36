/*
 * Client-side entry point to the remote voice service. The constructor binds to the service. Work
 * then goes either straight to the binder stub or through AsyncTasks (LoginTask, CallTask,
 * HangUpTask, RegisterTask), which read this object's package fields, call back into it off the UI
 * thread, and report to the caller's handler. Every stub call needs service, which
 * ProxyServiceConnection sets only after the bind completes and announces with 4353. Callers
 * therefore need to wait for that message before registering or dialing.
 */
package jzt.max.voip;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.garneno.bakapp.JztLog;
import com.garneno.bakapp.tools.PhoneUtils;

import java.io.File;

import jzt.max.MaxApplication;
import jzt.max.config.AppConfig;
import jzt.max.ipc.PjInterface;

public final class VoipProxy
{
    /**
     * Receives the tasks' result messages and 4353 when the service connects; it may be null.
     */
    Handler handler;
    /**
     * Holds the result of the last bindService request.
     */
    private boolean bound;
    
    String sipServer = "";  // SIP server host
    String account = "";
    String password = "";

    /**
     * Passed as the UA port to addEntry when registering; set from the login's SIP server.
     */
    int port = 8080;
    
    /**
     * The remote interface, null until ProxyServiceConnection connects and cleared again on
     * disconnect or exit.
     */
    PjInterface service;
    private ServiceConnection connection = new ProxyServiceConnection(this);
    
   
    public VoipProxy(Handler h)
    {  
    	sipServer = AppConfig.getServerHost();
    	account = AppConfig.getAccountName();
    	password = AppConfig.getSessionKey();
    	port = AppConfig.getServerPort();
    	Log.i("VoipProxy", "---------> now create VoipProxy");
        handler = h;
        
        // Binding uses BIND_AUTO_CREATE and is restricted to this app's package, so a service in
        // another app cannot answer the intent.
        if (!bound)
            bound = MaxApplication.getInstance().bindService(
                    new Intent("jzt.max.pjsvc.action").setPackage(MaxApplication.getInstance().getPackageName()), connection, Context.BIND_AUTO_CREATE);
        else
        {
        	if (h != null) {
        		Message msg = new Message();
    			msg.what = 4353;
    			h.sendMessage(msg);
        	}
        }
    }
    
    /**
     * Starts the remote library through addEntry only when isReady reports it is not running; an
     * already ready library counts as started. A RemoteException gives false. A null service
     * throws a NullPointerException out of this method, which registerAccount's generic catch
     * turns into false.
     */
    private boolean startPjsua(String uaHost, int uaPort) {
        boolean isStarted = false;
        try {
	        if (!service.isReady())
	        {
	            int started = service.addEntry(uaHost, uaPort);
	            isStarted = started == 0;
	        }else
	        	isStarted = true;
        } catch (RemoteException e) {
			e.printStackTrace();
			isStarted = false;
		}
        
        return isStarted;
    }
    
    
    /**
     * Places a call through compareKeys, which the service maps to makeCall, and returns true only
     * when it returns 0. The sipServer parameter shadows the field and is passed as the identity
     * argument. Any exception, including a null service, gives false.
     */
    boolean dial(String phoneNum, String sipServer) {
    	boolean ok = false;
    	try {
            // End any call still in progress first.
            if (service.isActive())
            {
                // queryLevel hangs up on the service side; its result is ignored so the new call
                // proceeds anyway.
                service.queryLevel(0);
            }
            
            phoneNum = phoneNum.trim();
            // The country code is removed after trimming, and the prefix rule below sees the
            // stripped number. For example, a stripped "12345" becomes "012345", while "12345678"
            // and "0123" stay unchanged.
            phoneNum = PhoneUtils.stripCountryCode(phoneNum);
            
            // Prefix a 0 unless the number has 8 digits or already starts with 0.
            if (phoneNum.length() != 8 && phoneNum.startsWith("0") == false)
            	phoneNum = "0" + phoneNum;
            
            Log.d("~~~~~~~~~~~~~~~~~~~~", " phoneNum=" + phoneNum);
            int ret = service.compareKeys(phoneNum, sipServer);

            ok = (ret == 0);
        } catch (RemoteException e) {
            e.printStackTrace();
            ok = false;
        } catch (Exception e) {
            e.printStackTrace();
            ok = false;
        }
        
        return ok;
    }
    
    /**
     * Registration succeeds only when the library starts and saveRecord then returns 0; a failed
     * start skips saveRecord entirely.
     */
    final boolean registerAccount(String account, String password, String sipServer, int port)
	{
		boolean registered = false;			
		try {
		    boolean started = startPjsua(sipServer, port);
			if (started)
			{
				int rc = service.saveRecord(account, password, sipServer);
				registered = (rc == 0);
			}
			else
				registered = false;
		} catch (RemoteException e) {
			e.printStackTrace();
			registered = false;
		} catch (Exception e) {
			e.printStackTrace();
			registered = false;
		}
	
		return registered;
	}
	
    /**
     * queryLevel is the service's hang-up; a return of 0 counts as success, and any exception
     * gives false.
     */
    final boolean hangUp() {
    	boolean ok = false;
    	
        try {
            int ret = service.queryLevel(0);
            ok = (ret == 0);
        } catch (RemoteException e) {
            e.printStackTrace();
            ok = false;
        } catch (Exception e) {
            e.printStackTrace();
            ok = false;
        }
    	
        return ok;
    }
    
    /**
     * Refreshes host, account and key from AppConfig, but not the port, before logging in again.
     * LoginTask reads these fields, so they must be set before execute.
     */
    public final void reloadAccount() {
    	sipServer = AppConfig.getServerHost();
    	account = AppConfig.getAccountName();
    	JztLog.error("VoipProxy account=" + account);
    	password = AppConfig.getSessionKey();
        new LoginTask(this).execute(0);
    }
    
    /**
     * Dialing runs in CallTask, which calls dial off the UI thread.
     */
    public final void makeCall(String phoneNum) {
    	new CallTask(this).execute(phoneNum);
    }
    
    /**
     * isEnabled maps to VoipService.isOnline on the service side. The result is false when unbound
     * or when the remote call fails.
     */
    public final boolean isReady() {
        try {
        	if (service != null)
        		return service.isEnabled();
        	else
        		return false;
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * isActive maps to VoipService.isCallActive; false when unbound or the remote call fails.
     */
    public final boolean isInCall() {
        try {
        	if (service != null)
        		return service.isActive();
        	else
        		return false;
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * isRunning maps to the service's isLibraryLoaded; false when unbound or the remote call
     * fails.
     */
    public final boolean isConnected() {
        try {
        	if (service != null)
        		return service.isRunning();
        	else
        		return false;
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }
    
    public final void reregister() {
    	new RegisterTask(this).execute();
    }
    
    /**
     * queryFlag is handled on the service side by answerCall, so this answers the current call; a
     * return of 0 means success. A null service ends up in the generic catch and gives false.
     */
    protected final boolean sipRegister(){
    	boolean registered = false;			
		try {

			int rc  = service.queryFlag(0);
			
			registered = (rc == 0);
		}  catch (RemoteException e) {
		e.printStackTrace();
		registered = false;
		} catch (Exception e) {
			e.printStackTrace();
			registered = false;
		}

		return registered;
    }
    
    public final void hangUpInBackground() {
    	new HangUpTask(this).execute();
    }
    
    /**
     * Hangs up any active call before unbinding. If the service never connected, it unbinds only
     * when the bind request had succeeded. It leaves bound and service unchanged; exit clears
     * service itself.
     */
    public final boolean unbind() {
        boolean ok = false;
        
        try {
            if (service != null)
            {
                if (service.isActive())
                {
                    service.queryLevel(0);
                }

                MaxApplication.getInstance().unbindService(connection);
                ok = true;
            }
            else
            {
                if (bound)
                {
                    MaxApplication.getInstance().unbindService(connection);
                    ok = true;
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            ok = false;
        } catch (Exception e) {
            e.printStackTrace();
            ok = false;
        }
        
        return ok;
    }
    
    public final boolean rebind() {
        // The return value is the unbind outcome, not whether the new bind succeeded; the new bind
        // result is stored in bound.
        boolean bRet = unbind();
        bound = MaxApplication.getInstance().bindService(new Intent("jzt.max.pjsvc.action").setPackage(MaxApplication.getInstance().getPackageName()),
        		connection, Context.BIND_AUTO_CREATE);
        return bRet;
    }

    /**
     * True when the voice package's library is where VoipService loads it from.
     */
    public final boolean isAvailable() {
        // Looks in two places: the lib directory beside the app's files directory, and a file of
        // the same name inside the files directory.
        MaxApplication app = MaxApplication.getInstance();
        return new File(app.getFilesDir().getParent(), "lib" + File.separator + VoipService.soLibName).exists()
                || app.getFileStreamPath(VoipService.soLibName).exists();
    }

    /**
     * True when there is no service to leave.
     */
    public final boolean isExited() {
        return service == null;
    }

    /**
     * Unregisters the account, unbinds, and returns the service's text for the unregister result.
     */
    public final String exit() {
        // getVersion removes the user on the service side, and getLabel turns that result code
        // into text. A RemoteException leaves label null, but the proxy still unbinds.
        String label = null;
        try {
            if (service != null)
                label = service.getLabel(service.getVersion());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        unbind();
        // Cleared here because unbindService does not trigger onServiceDisconnected, which would
        // otherwise leave the stale stub in place.
        service = null;
        return label;
    }
   
}
