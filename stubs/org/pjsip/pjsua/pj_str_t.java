// Stand-in for pjsua's pj_str_t (a native string), holding a Java String; see pjsua.java.
package org.pjsip.pjsua;

public class pj_str_t {
    private String ptr;

    pj_str_t(String s) {
        ptr = s;
    }

    public String getPtr() {
        return ptr;
    }
}
