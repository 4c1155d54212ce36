// Stand-in for pjsua's pjsua_logging_config (nothing is logged by the stand-in); see pjsua.java.
package org.pjsip.pjsua;

public class pjsua_logging_config {
    public void setConsole_level(long level) {
    }

    public void setLevel(long level) {
    }

    public void setMsg_logging(int on) {
    }
}
