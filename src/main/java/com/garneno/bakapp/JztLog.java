package com.garneno.bakapp;

import android.util.Log;

import jzt.max.MaxApplication;

public class JztLog {
	private static final String TAG = "JztLog";

	public static void setDebugEnabled(boolean enabled) {
		MaxApplication.loggingEnabled = enabled;
	}

	public static void debug(String msg) {
		debugWithTag(TAG, msg);
	}

	public static void info(String msg) {
		infoWithTag(TAG, msg);
	}

	public static void error(String msg) {
		errorWithTag(TAG, msg);
	}

	public static void debugWithTag(String tag, String msg) {
		if (MaxApplication.loggingEnabled) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void infoWithTag(String tag, String msg) {
		if (MaxApplication.loggingEnabled) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void errorWithTag(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void verboseWithTag(String tag, String msg) {
		if (MaxApplication.loggingEnabled) {
			Log.v(tag, String.valueOf(msg));
		}
	}

	public static void warnWithTag(String tag, String msg) {
		if (MaxApplication.loggingEnabled) {
			Log.w(tag, String.valueOf(msg));
		}
	}
}
