// Stand-in for pjsua's pjsua_transport_config (local address and port); see pjsua.java.
package org.pjsip.pjsua;

public class pjsua_transport_config {
    pj_str_t bound_addr;
    long port;

    public void setBound_addr(pj_str_t addr) {
        bound_addr = addr;
    }

    public void setPort(long port) {
        this.port = port;
    }
}
