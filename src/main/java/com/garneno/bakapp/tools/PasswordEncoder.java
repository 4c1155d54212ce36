package com.garneno.bakapp.tools;

/**
 * 密码参数编码(与AP参数相同的编码)
 */
public final class PasswordEncoder {

	public static String encode(String password) {
		return UrlEncoder.toHex(UrlEncoder.urlEncode(password));
	}
}
