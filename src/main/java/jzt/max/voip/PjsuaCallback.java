/*
 * Forwards pjsua library events to static handlers on VoipService. Media-state and call-state
 * changes go to their own handlers, an incoming call is treated as a call-state change for the new
 * call id, and registration codes go to handleRegState. The audio hooks answer the library
 * directly without involving the service.
 */
package jzt.max.voip;

import org.pjsip.pjsua.Callback;
import org.pjsip.pjsua.SWIGTYPE_p_pjsip_rx_data;
import org.pjsip.pjsua.pjsip_event;

final class PjsuaCallback extends Callback
{
    private VoipService service;

    PjsuaCallback(VoipService s)
    {
        service = s;
    }

    @Override
    public final void on_call_media_state(int callId) {
        VoipService.handleMediaState(service, callId);
    }

    @Override
    public final void on_call_state(int callId, pjsip_event e) {
        VoipService.handleCallState(service, callId);
    }

    @Override
    public final void on_incoming_call(int account_id, int call_id,
                                       SWIGTYPE_p_pjsip_rx_data rdata) {
        // The account id and rdata are not used; only the new call id is passed on.
        VoipService.handleCallState(service, call_id);
    }

    @Override
    public final void on_reg_state(int code) {
        VoipService.handleRegState(service, code);
    }

    @Override
    public final int on_set_micro_source() {
        // Always reports 0 to the library.
        return 0;
    }

    @Override
    public final int on_setup_audio(int sample_rate) {
        // Only 8 kHz audio is accepted.
        return sample_rate == 8000 ? 0 : -1;
    }

    @Override
    public final void on_teardown_audio() { }
}
