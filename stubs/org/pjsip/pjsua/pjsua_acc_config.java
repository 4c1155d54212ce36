// Stand-in for pjsua's pjsua_acc_config (an account: its URI, registrar and credentials); see pjsua.java.
package org.pjsip.pjsua;

public class pjsua_acc_config {
    pj_str_t id;
    pj_str_t reg_uri;
    pjsip_cred_info cred_info = new pjsip_cred_info();

    public void setId(pj_str_t id) {
        this.id = id;
    }

    public void setReg_uri(pj_str_t uri) {
        reg_uri = uri;
    }

    public void setReg_timeout(long seconds) {
    }

    public void setKa_interval(long seconds) {
    }

    public void setUse_srtp(pjmedia_srtp_use use) {
    }

    public void setProxy_cnt(long count) {
    }

    public void setTransport_id(int id) {
    }

    public void setCred_count(long count) {
    }

    public pjsip_cred_info getCred_info() {
        return cred_info;
    }
}
