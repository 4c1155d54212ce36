/*
 * Reacts to network-status messages for VoipService: the status code comes in arg1, and depending
 * on the code and on whether Wi-Fi is connected, the handler asks the service to reconnect. Codes
 * 2 and 4 take no action, and every message is still passed to the base handler afterwards.
 */
package jzt.max.voip;

import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.garneno.bakapp.JztLog;
import com.garneno.bakapp.tools.NetworkUtils;

final class NetworkStateHandler extends Handler
{
	private VoipService service;
	
	NetworkStateHandler(VoipService s)
	{
		service = s;
	}
	
    @Override
    public final void handleMessage(Message msg) {
        int netStatus = msg.arg1;
        JztLog.info("on network status changed --> " + netStatus);
        switch (netStatus) {
            // Code 1 reconnects only when Wi-Fi is not connected and the active network's detailed
            // state equals CONNECTED.
            case 1:
            	if(!NetworkUtils.isWifiConnected()){
            		NetworkInfo info = VoipService.getActiveNetworkInfo(service);
            		NetworkInfo.DetailedState dstate =   info.getDetailedState();
            		JztLog.info("未知网络状态====>"+dstate+" || "+NetworkInfo.DetailedState.CONNECTED);
            		if(dstate!=null&&dstate.equals(NetworkInfo.DetailedState.CONNECTED)) {
            			//断开，并重连
            			VoipService.reconnect(service);
            		}
            	}
                break;
            case 2:
                if (!NetworkUtils.isWifiConnected()) {
                }
                break;
            // Code 3 reconnects regardless of the network type.
            case 3:
                //断开，并重连
                VoipService.reconnect(service);
                break;
            case 4:
                break;
            // Any code other than 1 to 4 reconnects only when Wi-Fi is not connected.
            default:
                //断开，并重连
                if (!NetworkUtils.isWifiConnected()) {
        			VoipService.reconnect(service);
                }
                break;
        }
        super.handleMessage(msg);
    }
}
