/*
 * Receives the result string for a request along with that request's id and extra value.
 */
package com.garneno.bakapp.util;

public interface ResultCallback {
	void onResult(int requestId, String area, String extra);
}
