/*
 * Calls the service's register when a message with what 265 arrives; every message is then passed
 * to the base handler.
 */
package jzt.max.voip;

import android.os.Handler;
import android.os.Message;

final class ServiceMessageHandler extends Handler
{
    private VoipService service;

    ServiceMessageHandler(VoipService s)
    {
        service = s;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what)
        {
            case 265:
                service.register();
                break;
        }

        super.handleMessage(msg);
    }
}
