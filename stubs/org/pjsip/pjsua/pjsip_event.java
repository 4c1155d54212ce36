// Stand-in for pjsua's opaque pjsip_event handed to Callback.on_call_state; see pjsua.java.
package org.pjsip.pjsua;

public class pjsip_event {
}
