// Stand-in for pjsua's pjsip_transport_type_e enum; see pjsua.java.
package org.pjsip.pjsua;

public enum pjsip_transport_type_e {
    PJSIP_TRANSPORT_UDP, PJSIP_TRANSPORT_TCP
}
