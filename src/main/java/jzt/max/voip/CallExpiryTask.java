/*
 * Hangs up through the service when VoipService.isCallActive returns false for it, then logs that
 * the call was released.
 */
package jzt.max.voip;

import com.garneno.bakapp.JztLog;

import java.util.TimerTask;

final class CallExpiryTask extends TimerTask
{
    private VoipService service;

    CallExpiryTask(VoipService s)
    {
        service = s;
    }

    @Override
    public final void run() {
        if (!VoipService.isCallActive(service))
        {
            service.hangupCall();
            JztLog.verboseWithTag("ua.service", "call  expired, release the call...");
        }
    }
}
