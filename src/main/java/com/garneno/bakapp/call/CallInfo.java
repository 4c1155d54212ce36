/*
 * Holds one call's phone number and its integer type code.
 */
package com.garneno.bakapp.call;

public final class CallInfo {
	public int type;
	public String number;
}
