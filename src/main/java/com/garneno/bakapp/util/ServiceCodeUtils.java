package com.garneno.bakapp.util;

import android.content.Context;
import android.widget.Toast;

import com.garneno.bakapp.JztLog;

/**
 * Service code utilities.
 */
public final class ServiceCodeUtils {
    /**
     * 操作代码
     * @param serviceCode 代码
     * @param context 上下文
     */
    public static void handleServiceCode(String serviceCode, Context context) {
        // A null context does nothing; serviceCode must be non-null. Only "*1001#" and "*1002#"
        // change debug logging, but every code shows the toast.
        if (context != null) {
            if (serviceCode.equals("*1001#")) {
                JztLog.setDebugEnabled(true);
            } else if (serviceCode.equals("*1002#")) {
                JztLog.setDebugEnabled(false);
            }
            Toast.makeText(context, "--", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 判断是否包含特殊的指令,指令的格式如下:
     * "*1001#"：开启调试模式
     * "*1002#"：关闭调试模式
     * "*1003#"
     * 
     * @param number number to analyze.
     * @return return whether the input number is a service code.
     */
    public static boolean isServiceCode(String number) {
        // Matching is exact; number must not be null.
        if (number.equals("*1001#")) {
            return true;
        }
        if (number.equals("*1002#")) {
            return true;
        }
        return number.equals("*1003#");
    }
}
