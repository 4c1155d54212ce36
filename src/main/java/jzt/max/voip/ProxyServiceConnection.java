/*
 * Links VoipProxy to the bound voice service. On connect it wraps the binder as the stub interface
 * and stores it in the proxy, then posts 4353 to the proxy's handler when one is set. On
 * disconnect it clears the proxy's service reference.
 */
package jzt.max.voip;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;

import jzt.max.ipc.PjInterfaceStub;

final class ProxyServiceConnection implements ServiceConnection
{
    private VoipProxy proxy;

    ProxyServiceConnection(VoipProxy v)
    {
        proxy = v;
    }
    
    @Override
    public final void onServiceConnected(ComponentName name, IBinder boundService) {
         proxy.service = PjInterfaceStub.asInterface((IBinder) boundService);
         if (proxy.handler != null) {
	         Message msg = new Message();
	         msg.what = 4353;
	         proxy.handler.sendMessage(msg);
         }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        proxy.service = null;
    }
}
