/*
 * String helpers for Chinese names: finding the last CJK character, turning letters into phone
 * keypad digits, and splitting text into pinyin syllables with pinyin4j.
 */
package com.garneno.bakapp.tools;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * 拼音工具类
 */
public final class PinyinUtils {

	/**
	 * 取得字符串的最后一个汉字
	 * 
	 * @param str 待取得的字符串
	 * @return 取得的最后一个汉字
	 */
	public static String getLastChineseChar(String str) {
		char[] list = str.toCharArray();
		for (int i = list.length - 1; i >= 0; i--) {
			// Scans backwards over chars 0x4E00 to 0x9EAE; e.g. "ab中文c" gives "文", and a string
			// without such chars, or an empty one, gives null.
			if (list[i] >= 0x4e00 && list[i] < 0x9eaf) {
				if (String.valueOf(str.charAt(i)).equals("。") || String.valueOf(str.charAt(i)).equals(".")) {
					continue;
				} else {
					return String.valueOf(str.charAt(i));
				}
			}
		}
		return null;
	}

	/** 根据输入的字符取得对应的T9键 */
	public static String[] toT9Keys(String[] input) {
		String[] keys = null;
		if (input != null) {
			keys = new String[input.length];
			for (int i = 0; i < input.length; i++) {
				// Letters map to keypad digits and all else, digits included, is dropped; e.g.
				// "Zhang" gives "94264". A null array gives null, but each element must be
				// non-null.
				char[] mchar = input[i].toLowerCase().toCharArray();
				StringBuffer mNumberBuffer = new StringBuffer();
				for (int j = 0; j < mchar.length; j++) {
					String each = mchar[j] + "";
					if ("abc".contains(each + "")) {
						mNumberBuffer.append("2");
					} else if ("def".contains(each + "")) {
						mNumberBuffer.append("3");
					} else if ("ghi".contains(each + "")) {
						mNumberBuffer.append("4");
					} else if ("jkl".contains(each + "")) {
						mNumberBuffer.append("5");
					} else if ("mno".contains(each + "")) {
						mNumberBuffer.append("6");
					} else if ("pqrs".contains(each + "")) {
						mNumberBuffer.append("7");
					} else if ("tuv".contains(each + "")) {
						mNumberBuffer.append("8");
					} else if ("wxyz".contains(each + "")) {
						mNumberBuffer.append("9");
					}
				}
				keys[i] = mNumberBuffer.toString();
			}
		}
		return keys;
	}

	/** 取得字符串的拼音数组，首字母大写 */
	public static String[] toPinyinInitials(String input) {
		String[] returnarray = null;
		StringBuffer sb = new StringBuffer();
		if (input != null && !"".equals(input)) {
			char[] ha = input.toCharArray();
			HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
			defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
			defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
			for (int i = 0; i < ha.length; i++) {
				// Chars above 128 use pinyin4j's first toneless reading, capitalized, with "u:"
				// written as "v"; chars with no reading are kept as they are, and a char whose
				// conversion throws is dropped.
				if (ha[i] > 128) {
					try {
						String[] pinyinarray = PinyinHelper.toHanyuPinyinStringArray(ha[i], defaultFormat);
						String pinyin = "";
						if (pinyinarray == null) {
							pinyin = ha[i] + "";
						} else {
							pinyin = pinyinarray[0];
						}
						sb.append((pinyin.charAt(0) + "").toUpperCase() + pinyin.substring(1, pinyin.length()).replaceAll("u:", "v") + "-");
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if ((ha[i] >= 'a' && ha[i] <= 'z') || (ha[i] >= 'A' && ha[i] <= 'Z')) {
					// An ASCII letter is uppercased only when it opens the result; each letter is
					// its own element, and other ASCII is dropped.
					if (sb.length() == 0) {
						sb.append((ha[i] + "").toUpperCase() + "-");
					} else {
						sb.append(ha[i] + "-");
					}
				}
			}
			// Each item ends with "-", so split gives one element per item: "李a" gives ["Li",
			// "a"]. If nothing was kept the result is one empty string; null or empty input gives
			// null.
			returnarray = sb.toString().split("-");
		}
		return returnarray;
	}
}
