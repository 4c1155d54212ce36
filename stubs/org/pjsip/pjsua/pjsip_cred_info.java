// Stand-in for pjsua's pjsip_cred_info (digest credentials of an account); see pjsua.java.
package org.pjsip.pjsua;

public class pjsip_cred_info {
    pj_str_t realm;
    pj_str_t username;
    pj_str_t data;
    int data_type;

    public void setRealm(pj_str_t realm) {
        this.realm = realm;
    }

    public void setUsername(pj_str_t username) {
        this.username = username;
    }

    public void setData(pj_str_t data) {
        this.data = data;
    }

    public void setData_type(int type) {
        data_type = type;
    }
}
