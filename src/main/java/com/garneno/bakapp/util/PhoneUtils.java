package com.garneno.bakapp.util;

import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;

import java.util.regex.Pattern;

/**
 * Simple utility class for common phone helper methods.
 */
public final class PhoneUtils {
    /**
     * an uri for preferapn.
     */
    private static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

    /**
     * an uri for apn.
     */
    private static Uri APN_URI = Uri.parse("content://telephony/carriers");

    /**
     * Removes the dashes from the input phone number string, if it contains any.
     * @param number the origin phone number.
     * @return the phone number that has been removed the dashes in it.
     */
    public static String removeDashes(String number) {
        if (number.indexOf("-") != -1) {
            return number.replace("-", "");
        }
        return number;
    }

    /**
     * 取消状态栏通知
     * @param context
     */
    public static void cancelNotification(Context context) {
        // Cancels only this app's notification with id 1000.
        NotificationManager nmgr = (NotificationManager) context
        .getSystemService(Context.NOTIFICATION_SERVICE);
        nmgr.cancel(1000);
    }
    
    /**
     * 解析code位数
     * @param code
     * @return
     */
    public static int parseCodeDigits(String code) {
    	if(code==null)
    		return 0;
        // Codes longer than five characters keep only characters 2 to 4, e.g. "ab123xyz" gives
        // 123. Shorter codes are parsed whole.
        if (code.length() > 5) {
        	char[] codeArray = code.toCharArray();
        	code = codeArray[2]+""+codeArray[3]+""+codeArray[4];
        }
        // Non-numeric input yields 0, the same as a null code.
        try {
        	return Integer.parseInt(code);
        }
        catch(Exception ex) {
        	ex.printStackTrace();
        }
        return 0;
    }
    /**
     * 判断是否是数字
     */
    public static boolean isDigits(String number) {
    	if (null == number || "".equals(number))
    		return false;
    	// The * also matches an empty string, but empty input is already rejected above.
    	Pattern pattern = Pattern.compile("[0-9]*");
    	return pattern.matcher(number).matches();
    }
    
    /**
    * 判断是否为有效的电话号码：
    * 1）以00开头的号码，00之后为11到22位数字；
    * 2）以0开头的固话号码，前3位为区号，之后为8或9位数字；
    * 3）手机号码，以13、14、15或18开头，共11位数字。
    * @param number待解析的数据
    * @return
    */
    public static boolean isMobileNumber(String number) {
    	if( (number == null) 
    			|| ("".equals(number))
    			|| (number.length() < 8)) {
    		return false;
    	}
    	// Used only for numbers not starting with 0: 13, 14, 15 or 18 followed by nine more
    	// digits, 11 in total.
    	Pattern pattern = Pattern.compile("^(0[0-9][0-9]|13[0-9]|14[0-9]|15[0-9]|18[0-9])[0-9]{8}$");
    	// The length check above guarantees at least 8 characters, so these substrings are in
    	// range.
    	if(number.substring(0, 2).endsWith("00")) {
    		// matches() must cover the whole string, so no $ is needed: "00" plus 11 to 22 digits.
    		pattern = Pattern.compile("^(00)[0-9]{11,22}");
    	} else if(number.substring(0, 1).equals("0")) {
    		// A 0 and two more digits, then 8 or 9 digits: 11 or 12 characters in total.
    		pattern = Pattern.compile("^(0[0-9][0-9])[0-9]{8,9}$");
    	}
    	return pattern.matcher(number).matches();
    }
}
