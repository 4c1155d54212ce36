// Stand-in for pjsua's pjsip_status_code enum: the SIP status codes the stand-in answers; see pjsua.java.
package org.pjsip.pjsua;

public enum pjsip_status_code {
    PJSIP_SC_OK, PJSIP_SC_UNAUTHORIZED, PJSIP_SC_REQUEST_TIMEOUT
}
