/*
 * Holds app-wide state and exposes it through a static instance set in onCreate. onCreate loads
 * the default preferences, works out whether both an account username and a password are stored,
 * registers a listener that keeps that flag current, starts a network monitor and opens the area
 * cache; onTerminate unregisters the listener and stops the monitor. Other members cache area
 * values, gate features on login, send device info in a charge request and clear cached lists.
 */
package jzt.max;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.garneno.bakapp.account.UserLoginApp;
import com.garneno.bakapp.account.UserRegisterApp;
import com.garneno.bakapp.toast.ToastHelper;
import com.garneno.bakapp.main.HBMainScreen;
import com.garneno.bakapp.main.MaxMainBottom;
import com.garneno.bakapp.tools.ContactManager;
import com.garneno.bakapp.util.NetworkMonitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jzt.max.common.util.CallRecordUtil;
import jzt.max.config.AppConfig;
import jzt.max.model.SignInfo;
import jzt.max.request.ChargeRequest;
import jzt.max.request.AppConfigRequest;

public class MaxApplication extends Application {
	/**
	 * Null until onCreate runs, so getInstance returns null before then.
	 */
	private static MaxApplication INSTANCE;

	SharedPreferences preferences;
	// 是否设有用户名与密码
	boolean hasCredentials;
	private MaxMainBottom mainBottom;
	private HBMainScreen mainScreen;
	public SignInfo signInfo;

	public float scale;
	private int cacheLimit;
	public String accountName;
	public String accountSecret;
	private AppConfigRequest appConfigRequest;

	private NetworkMonitor tracker;

	public int pageIndex, pageSize;
	private boolean userRegistered = false;

	/**
	 * Kept in a field because SharedPreferences holds its listeners only weakly; without this
	 * reference the listener could be collected.
	 */
	private final PreferenceChangeListener preferenceListener = new PreferenceChangeListener(
			this);

	private boolean dataReady;
	public HashMap contactNames = new HashMap();
	public boolean networkReady;
	private boolean updating = false;
	private ArrayList pendingList = new ArrayList();
	public List activeRequests = new ArrayList();
	public List recentItems = new ArrayList();

	private boolean loggedIn = false;

	public static MaxApplication getInstance() {
		return INSTANCE;
	}

	private boolean firstRun = true;
	private boolean dirty = false;
	
	private SharedPreferences areaPrefs;
	/**
	 * In-memory copy of non-empty area_cache values, filled by getPreference.
	 */
	private HashMap areaMemory = new HashMap();
	
	public static boolean loggingEnabled = true;

	public static boolean offlineMode = false;

	public HashMap favoriteNumbers = new HashMap();
	public List callRecords = new ArrayList();
	public HashMap callRecordMap = new HashMap();
	public String pendingNumber, pendingNames;
	public List itemList = new ArrayList();
	public List pendingItems = new ArrayList();
	public HashMap indexMap = new HashMap();
	
	// 获取地区缓存
	public final String getPreference(String key) {
		// Checks memory first, then area_cache; an empty or missing stored value returns null and
		// is not cached, so it is read again next time. Requires onCreate to have set areaPrefs.
		String value = null;
		if (areaMemory.get(key) == null) {	
			value = areaPrefs.getString(key, "");
			if (value.equals("")) {
				value = null;
			} else {
				areaMemory.put(key, value);
			}
		} else {
			value = (String) areaMemory.get(key);
		}
		return value;
	}
	

	public final void setDataReady() {
		dataReady = true;
	}

	public final void sendDeviceInfo(Handler callback, String payType) {
		try {
			DisplayMetrics d = getResources().getDisplayMetrics();
			int screenWidth = d.widthPixels;
			int screenHeight = d.heightPixels;
			// E.g. a 1080 by 1920 display gives "1080*1920".
			String resolution = screenWidth + "*" + screenHeight;
			String model = Build.MODEL;
			TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			String IMSI = tm.getSubscriberId();
			String imei;
			// Uses the subscriber id when present, otherwise falls back to the device id.
			if (IMSI == null || "".equals(IMSI)) {
				imei = tm.getDeviceId();
			} else {
				imei = IMSI;
			}
			// Spaces in the model become underscores, e.g. "Model A1" becomes "Model_A1"; the
			// request runs on its own thread and reports to callback.
			new Thread(new ChargeRequest(callback, resolution, imei,
					model.replace(" ", "_"), payType)).start();
		} catch (Exception e) {
			// Any failure while gathering these values is printed, and no request starts.
			e.printStackTrace();
		}
	}

	public final void setMainScreen(HBMainScreen screen) {
		mainScreen = screen;
	}

	public final void setMainBottom(MaxMainBottom bottom) {
		mainBottom = bottom;
	}

	public final void setCurrentTask(AppConfigRequest task) {
		appConfigRequest = task;
	}

	/**
	 * 判断是否已登录，未登录时提示并跳转到注册或登录界面
	 */
	public final boolean checkLogin(Context context) {
		// Returns the login state as it was on entry; when false, it shows a toast and opens
		// registration if no account name is stored, otherwise login.
		boolean flag = this.loggedIn;
		if (!flag) {
			new ToastHelper(this, "您尚未登录,请设置正确的账号密码后继续使用");
			boolean bool = AppConfig.getAccountName() == null
					|| "".equals(AppConfig.getAccountName());
			if (bool) {
				// 注册
				context.startActivity(new Intent(context,
						UserRegisterApp.class));
			} else {
				context.startActivity(new Intent(context, UserLoginApp.class));
			}
		}
		return flag;
	}

	public final AppConfigRequest getAppConfig() {
		return appConfigRequest;
	}

	public final HBMainScreen getMainScreen() {
		return mainScreen;
	}

	public final NetworkMonitor getTracker() {
		return tracker;
	}

	public final void resetCacheLimit() {
		cacheLimit = 100;

	}

	public final void setLoggedIn() {
		this.loggedIn = true;
	}

	/**
	 * 已登录时才可拨打，不提示
	 */
	public final boolean canCall(Context context) {
		// context is unused; unlike checkLogin, this shows no prompt.
		return this.loggedIn;
	}

	public final boolean isLoggedIn() {
		return this.loggedIn;
	}

	public final void clearCaches() {
		// Clears the request list, the contact manager's cached list and the stored call records;
		// a failure while clearing records is printed and ignored.
		if (activeRequests != null) {
			activeRequests.clear();
		}
		ContactManager manager = ContactManager.getInstance(this);
		if (manager != null) {
			if (manager.getCachedList() != null) {
				manager.getCachedList().clear();
			}
		}
		try {
			CallRecordUtil.clearRecords();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		INSTANCE = this;

		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		String username = preferences.getString("account_username", "");
		String password = preferences.getString("account_password", "");

		// True only when both stored values are non-empty.
		hasCredentials = !("".equals(username) || "".equals(password));

		preferences.registerOnSharedPreferenceChangeListener(preferenceListener);

		tracker = new NetworkMonitor();
		tracker.start(this);
		areaPrefs = getSharedPreferences("area_cache", MODE_PRIVATE);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		preferences
				.unregisterOnSharedPreferenceChangeListener(preferenceListener);
		tracker.stop();
	}

}
