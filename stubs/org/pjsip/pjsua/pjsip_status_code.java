// Stand-in for pjsua's pjsip_status_code enum: the SIP status codes the stand-in answers; see pjsua.java.
package org.pjsip.pjsua;

public enum pjsip_status_code {
    PJSIP_SC_OK(200), PJSIP_SC_UNAUTHORIZED(401), PJSIP_SC_REQUEST_TIMEOUT(408);

    private final int code;

    pjsip_status_code(int code) {
        this.code = code;
    }

    public final int swigValue() {
        return code;
    }
}
