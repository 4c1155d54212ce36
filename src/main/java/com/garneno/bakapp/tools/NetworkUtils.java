/*
 * Classifies the current connection and reads SIM and Wi-Fi details through Android system
 * services. getNetworkType prefers Wi-Fi, then for a connected mobile network consults the
 * preferred APN's proxy via getCurrentProxy. networkType is a shared static that
 * NetworkCheckHelper overwrites with each result.
 */
package com.garneno.bakapp.tools;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.garneno.bakapp.JztLog;

import jzt.max.MaxApplication;

/**
 * 网络工具类
 */
public final class NetworkUtils {

	private static int simType;

	private static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

	public static int networkType = 0;

	/**
	 * 取得网络的类型
	 * 类型值：0:没有网络连接
	 * 类型值：1:wifi或没有代理的移动网络
	 * 类型值：2:有代理或取不到代理的移动网络
	 * 
	 * @param context 上下文
	 * @return 网络的类型
	 */
	public static int getNetworkType(Context context) {
		if (context == null) {
			return 0;
		}
		NetworkInfo netConn = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// A missing NetworkInfo compares null with CONNECTED and counts as not connected.
		boolean isConnect = (netConn == null ? null : netConn.getState()) == NetworkInfo.State.CONNECTED;
		if (isConnect) {
			return 1;
		}
		NetworkInfo mobileNetConn = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		isConnect = (mobileNetConn == null ? null : mobileNetConn.getState()) == NetworkInfo.State.CONNECTED;
		if (isConnect) {
			simType = getSimType(context);
			String proxy = null;
			// The proxy is read only on SDK 16 and below; above that it stays null and a connected
			// mobile network yields 2. Only an empty string, returned when no preferred APN row or
			// no proxy value exists, gives 1.
			if (Build.VERSION.SDK_INT <= 16) {
				proxy = getCurrentProxy(context);
			}
			if (proxy != null && proxy.equals("")) {
				return 1;
			} else {
				return 2;
			}
		} else {
			return 0;
		}
	}

	/** 取得当前网络连结的代理 */
	private static String getCurrentProxy(Context pCtx) {
		if (pCtx == null) {
			return "";
		}
		Cursor c = null;
		try {
			c = pCtx.getContentResolver().query(PREFERRED_APN_URI, new String[] { "_id", "apn", "type", "proxy" }, null, null, null);
			c.moveToFirst();
			if (c.isAfterLast()) {
				return "";
			}
			// Index 3 is the "proxy" column; a null value is reported as "".
			String curProxy = c.getString(3);
			if (curProxy == null) {
				return "";
			}
			return curProxy;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/** 检测wifi是否连接 */
	public static boolean isWifiConnected() {
		WifiManager wifiManager = (WifiManager) MaxApplication.getInstance().getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		// Counts as connected while the supplicant state maps to OBTAINING_IPADDR or CONNECTED, so
		// it can be true before an address is assigned.
		if (wifiInfo != null && (NetworkInfo.DetailedState.OBTAINING_IPADDR == WifiInfo.getDetailedStateOf(wifiInfo.getSupplicantState()) || NetworkInfo.DetailedState.CONNECTED == WifiInfo.getDetailedStateOf(wifiInfo.getSupplicantState()))) {
			return true;
		}
		return false;
	}

	/** 获取SIM卡的类型 */
	public static int getSimType(Context ctx) {
		TelephonyManager tel = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		String code = tel.getSimOperator();
		JztLog.info("sim卡编码=" + code);
		// The listed operator codes map to 0, 1 or 2; any other code, and an empty one, give 3.
		if (code.length() > 0) {
			if (code.equals("46000") || code.equals("46002") || code.equals("46007")) {// 移动
				return 0;
			} else if (code.equals("46001")) {// 联通
				return 1;
			} else if (code.equals("46003")) {// 电信
				return 2;
			} else {
				return 3;
			}
		}
		return 3;// 不存在sim卡
	}
}
