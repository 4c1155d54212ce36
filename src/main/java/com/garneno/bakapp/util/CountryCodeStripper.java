/*
 * Removes at most one leading prefix from a trimmed phone number, trying the listed prefixes in
 * order and stopping at the first that matches.
 */
package com.garneno.bakapp.util;

import java.util.Arrays;
import java.util.List;

/**
 * 去掉号码前面的某些前缀，如国家代码、国内长途代码和特服号。
 */
public final class CountryCodeStripper {
    /**
     * 去掉号码前面的第一个匹配的前缀，如国家代码、国内长途代码和特服号。
     * @param number 待处理的电话号码
     * @return 去除前缀的电话号码
     */
    public static String stripCountryCode(String number) {
        String strippedNumber = number.trim();

        // Order matters: "0" is tried first, so "0086…" loses only one zero, and "+86" is reached
        // only because "86" fails on a leading '+'.
        List prefixes = Arrays.asList(new String[] { "0", "86", "+86",
        /* dialing prefixes */
        "12593", "12580", "17951", "17909", "17911" });

        for (int i = 0; i < prefixes.size(); i++) {
            if (strippedNumber.startsWith((String) prefixes.get(i))) {
                strippedNumber = strippedNumber
                        .substring(((String) prefixes.get(i)).length());
                break;
            }
        }

        return strippedNumber;
    }
}
