// Stand-in for the csipsimple extension config of the pjsua binding (no member is used); see pjsua.java.
package org.pjsip.pjsua;

public class csipsimple_config {
}
