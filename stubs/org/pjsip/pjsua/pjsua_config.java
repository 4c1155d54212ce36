// Stand-in for pjsua's pjsua_config (user agent settings); the stand-in reads its STUN server; see pjsua.java.
package org.pjsip.pjsua;

public class pjsua_config {
    pj_str_t[] stun_srv;
    int stun_srv_cnt;

    public void setCb(Callback cb) {
    }

    public void setUser_agent(pj_str_t agent) {
    }

    public void setThread_cnt(long count) {
    }

    public void setUse_srtp(pjmedia_srtp_use use) {
    }

    public void setNameserver_count(long count) {
    }

    public void setStun_srv_cnt(long count) {
        stun_srv_cnt = (int) count;
    }

    public pj_str_t[] getStun_srv() {
        return stun_srv;
    }

    public void setStun_srv(pj_str_t[] servers) {
        stun_srv = servers;
    }
}
