// Stand-in for pjsua's opaque received-message pointer handed to Callback.on_incoming_call; see pjsua.java.
package org.pjsip.pjsua;

public class SWIGTYPE_p_pjsip_rx_data {
}
