// Stand-in for pjsua's pjmedia_srtp_use enum; see pjsua.java.
package org.pjsip.pjsua;

public enum pjmedia_srtp_use {
    PJMEDIA_SRTP_DISABLED, PJMEDIA_SRTP_OPTIONAL, PJMEDIA_SRTP_MANDATORY
}
