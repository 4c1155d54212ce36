package com.garneno.bakapp.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Checks the host name against the server certificate with the platform's
 * default verifier, captured when this class is first loaded.
 */
final class CheckedHostnameVerifier implements HostnameVerifier {
	/**
	 * Captured once, at class load, so a default set later through setDefaultHostnameVerifier
	 * isn't used here.
	 */
	private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

	private HttpsClient client;

	CheckedHostnameVerifier(HttpsClient client) {
		this.client = client;
	}

	public boolean verify(String hostname, SSLSession session) {
		return DEFAULT_VERIFIER.verify(hostname, session);
	}
}
