// Stand-in for the pjsua SWIG binding's constants interface (org.pjsip.pjsua.pjsuaConstants); see pjsua.java.
package org.pjsip.pjsua;

public interface pjsuaConstants {
    int PJ_SUCCESS = 0;
    int PJ_FALSE = 0;
    int PJ_TRUE = 1;
    Callback WRAPPER_CALLBACK_STRUCT = null;
}
