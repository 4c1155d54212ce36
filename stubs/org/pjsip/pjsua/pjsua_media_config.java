// Stand-in for pjsua's pjsua_media_config (no audio in the stand-in); see pjsua.java.
package org.pjsip.pjsua;

public class pjsua_media_config {
    public void setChannel_count(long count) {
    }

    public void setHas_ioqueue(int has) {
    }

    public void setNo_vad(int no) {
    }
}
