/*
 * Two string encoders: one escapes every char that is not a letter or digit, the other turns each
 * char into hex digits.
 */
package com.garneno.bakapp.tools;

/**
 *http url 编码转换
 */
public final class UrlEncoder {

	/**
	 * 将字母和数字以外的字符转成%xx或%uxxxx的形式
	 */
	public static String urlEncode(String str) {
		StringBuffer sb = new StringBuffer();
		sb.ensureCapacity(str.length() * 6);
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (Character.isDigit(c) || Character.isLowerCase(c) || Character.isUpperCase(c)) {
				sb.append(c);
			} else {
				// Chars below 256 become zero-padded lowercase %xx (tab gives "%09"); wider ones
				// become %u plus unpadded hex (U+4E2D gives "%u4e2d").
				if (c < 256) {
					sb.append("%");
					if (c < 16) {
						sb.append("0");
					}
					sb.append(Integer.toString(c, 16));
				} else {
					sb.append("%u");
					sb.append(Integer.toString(c, 16));
				}
			}
		}
		return sb.toString();
	}

	/**
	 * 将字符串转成十六进制字符串
	 */
	public static String toHex(String str) {
		StringBuffer res = new StringBuffer();
		res.ensureCapacity(str.length() * 2);
		for (int i = 0; i < str.length(); i++) {
			// Each char is preceded by char 0, so "A" becomes "\0A", then "0" + "041", giving
			// "0041".
			res.append((char) 0 + "" + str.charAt(i));
		}
		String hexStr = res.toString();
		StringBuffer sb = new StringBuffer();
		for (int j = 0; j < hexStr.length(); j++) {
			char ch = hexStr.charAt(j);
			sb.append(ch >= 15 ? "0" + Integer.toHexString(ch) : Integer.toHexString(ch));
		}
		return sb.toString();
	}
}
