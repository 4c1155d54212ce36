/*
 * Holds process-wide user and server settings in static fields. Most user values are cached in
 * memory and backed by SystemSettings. Each setter for device id, account name, mobile and session
 * key writes the field and then the matching SystemSettings entry. Each getter reloads its value
 * from SystemSettings when the cached field is empty. Server host and port live only in memory and
 * start at their declared defaults, while version strings come from fixed values and the agent id
 * from the build code.
 */
package jzt.max.config;

import jzt.max.common.util.SystemSettings;

/**
 * 系统数据及设置
 */
public final class AppConfig {

	/**
	 * 设备编号
	 */
	private static String deviceId = "";

	
	/**
	 * 用户名称
	 */
	private static String accountName = "";
	
	/**
	 * 用户密码
	 */
	private static String sessionKey = "";
	
	/**
	 * 手机号码
	 */
	private static String mobile = "";


	
	/**
	 * @return 应用版本
	 */
	public static String getAppVersion() {
		// Assigns the fixed version string on every call, so the field's initial empty value is
		// never returned.
		appVersion = "604004010";
		return appVersion;
	}

	private static String appVersion = "";

	/**
	 * @return 渠道号
	 */
	public static String getAgentId() {
		// Returns the build code straight from SystemSettings, without caching it.
		return SystemSettings.getBuildCode();
	}

	/**应用版本日期
	 * 
	 */
	private static String versionCode = "";

	/**
	 * 设置服务器主机名
	 */
	public static void setServerHost(String event_host) {
		serverHost = event_host;
	}
	
	/**
	 * 服务器端口
	 */
	private static int serverPort = 8080;
	
	/**
	 * 服务器主机名或者内部ip
	 */
	private static String serverHost = "service.example";
	

	public static int getServerPort() {
		return serverPort;
	}
	
	/**
	 * @return 服务器主机名
	 */
	public static String getServerHost() {
		return serverHost;
	}


	/**
	 * @return 设备用户手机号码
	 */
	public static String getDeviceId() {
		// An empty field means the value is not loaded yet; if the stored phone is also empty, the
		// lookup repeats on the next call.
		if (deviceId.equals("")) {
			deviceId = SystemSettings.getUserPhone();
		}
		return deviceId;
	}
	
	/**
	 * @return 用户名称
	 */
	public static String getAccountName() {
		// Copies the stored account only when it is non-null, so a missing value leaves the empty
		// string in place.
		if ("".equals(accountName) && SystemSettings.getAccount() != null) {
			accountName = SystemSettings.getAccount();
		}
		return accountName;
	}
	
	/**
	 * 设置手机号码
	 */
	public static void setMobile(String phoneNumber) {
		mobile = phoneNumber;
		// The mobile number is persisted under the user-level setting, and getMobile reads it back
		// from that same setting.
		SystemSettings.setUserLevel(mobile);
	}
	
	/**
	 * 设置密码
	 */
	public static void setSessionKey(String theSessionKey) { //保存
		sessionKey = theSessionKey;
		SystemSettings.setPassword(sessionKey);
	}
	
	
	

	/**
	 * 设置设备用户手机号码
	 */
	public static void setDeviceId(String theDeviceId) {
		deviceId = theDeviceId;
		SystemSettings.setUserPhone(deviceId);
	}

	public static void setServerPort(int event_serverport) {
		serverPort = event_serverport;
	}

	
	/**
	 * @return 手机号码
	 */
	public static String getMobile() {
		if (mobile.equals("")) {
			mobile = SystemSettings.getUserLevel();
		}
		return mobile;
	}

	/**
	 * 设置用户名称
	 */
	public static void setAccountName(String userName) {
		accountName = userName;
		SystemSettings.setAccount(accountName);
	}
	
	
	
	/**
	 * @return 密码
	 */
	public static String getSessionKey() {
		// A null key is returned as is; only an empty key triggers a reload from the stored
		// password.
		if (sessionKey != null) {
			if (sessionKey.equals("")) {
				sessionKey = SystemSettings.getPassword();
			}
		}
		return sessionKey;
	}

	/**
	 * @return 版本更新日期
	 */
	public static String getVersionCode() {
		// The build code is loaded once, but every branch below ends at the same fixed string, so
		// after the first call the result is that string whatever the build code was.
		if (versionCode.equals("")) {
			versionCode = SystemSettings.getBuildCode();
			if (versionCode.equals("")) {
				versionCode = "01049015";
			} else {
				if (!versionCode.equals("01049015")) {
					if (versionCode == null || "".equals(versionCode)) {
						versionCode = "01049015";
					} else {
						versionCode = "01049015";
					}
				}
			}
		}
		return versionCode;
	}

}
