/*
 * Classifies the active connection: 1 for wifi, 2 for slower mobile, 3 for faster mobile, 4 for
 * none or unavailable, and 5 for another type or any error.
 */
package com.garneno.bakapp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** 网络工具类 NetworkUtils */
public final class NetworkUtils {
	/**
	 * 获得网络类型
	 * 
	 * @param aCon
	 *            上下文对象
	 * @return 返回 1--wifi 2--2g 3--3g 4--无网络 5--其他
	 */
	public static int getNetworkType2(Context aCon) {
		int result;
		try {
			ConnectivityManager mgr = (ConnectivityManager) aCon
					.getSystemService("connectivity");

			NetworkInfo aNetWorkInfo = mgr.getActiveNetworkInfo();
			if ((aNetWorkInfo == null) || (!aNetWorkInfo.isAvailable()))
				result = 4;
			else {
				int type = aNetWorkInfo.getType();
				// Types 1 and 0 are ConnectivityManager's TYPE_WIFI and TYPE_MOBILE; any other
				// type gives 5.
				if (type == 1)
					result = 1;
				else if (type == 0) {
					boolean isMobileNetWork;

					TelephonyManager mTelNet = (TelephonyManager) aCon
							.getSystemService("phone");
					// Telephony types 3, 5, 6, 8, 9 and 10 (UMTS, EVDO_0, EVDO_A, HSDPA, HSUPA,
					// HSPA) count as faster and give 3. Every other value, including LTE (13),
					// falls to false and gives 2.
					switch (mTelNet.getNetworkType()) {
					case 3:
						isMobileNetWork = true;
						break;
					case 5:
						isMobileNetWork = true;
						break;
					case 6:
						isMobileNetWork = true;
						break;
					case 8:
						isMobileNetWork = true;
						break;
					case 9:
						isMobileNetWork = true;
						break;
					case 10:
						isMobileNetWork = true;
						break;
					case 4:
						isMobileNetWork = false;
						break;
					case 7:
						isMobileNetWork = false;
						break;
					case 0:
						isMobileNetWork = false;
						break;
					case 1:
						isMobileNetWork = false;
						break;
					case 2:
						isMobileNetWork = false;
						break;
					case 11:
						isMobileNetWork = false;
						break;
					default:
						isMobileNetWork = false;
						break;
					}

					if (isMobileNetWork)
						result = 3;
					else
						result = 2;
				} else {
					result = 5;
				}
			}
		} catch (Exception e) {
			// Any exception, such as a null service or a missing permission, falls back to 5.
			e.printStackTrace();
			result = 5;
		}
		return result;
	}

}
