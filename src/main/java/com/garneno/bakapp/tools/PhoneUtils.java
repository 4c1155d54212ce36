/*
 * Strips at most one dialing prefix from the start of a trimmed phone number.
 */
package com.garneno.bakapp.tools;

import java.util.Arrays;
import java.util.List;

/**
 * 与手机相关的工具类, 提供以下功能: 
 * 1. 去掉电话号码前面的区号
 * 
 */
public final class PhoneUtils {
    public static String stripCountryCode(String number) {
        String result = number.trim();
        List preCodes = Arrays.asList(new String[] {"86", "+86", "12593",
                "12580", "17951", "17909", "17911" });

        // Prefixes are tried in list order and only the first match is removed, so "+86123"
        // becomes "123".
        for (int i = 0; i < preCodes.size(); i++) {
            if (!result.startsWith((String) preCodes.get(i)))
                continue;
            result = result.substring(((String) preCodes.get(i)).length());
            break;
        }
        return result;
    }
}
