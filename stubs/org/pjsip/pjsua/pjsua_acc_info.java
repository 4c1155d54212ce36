// Stand-in for pjsua's pjsua_acc_info (an account's registration status), filled by pjsua.acc_get_info.
package org.pjsip.pjsua;

public class pjsua_acc_info {
    pjsip_status_code status;

    public pjsip_status_code getStatus() {
        return status;
    }
}
