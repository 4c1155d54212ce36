/*
 * Reads and writes single columns of the settings table. Each setter updates its column in every
 * row, with no where clause, and returns true when at least one row changed. Each getter reads its
 * column from the first row through queryColumn. initDefaults writes all defaults with the same
 * kind of update, so it changes nothing, and returns false, until a row exists; it never inserts
 * one.
 */
package jzt.max.common.util;

import android.content.ContentValues;
import android.database.Cursor;

import jzt.max.common.DatabaseAccess;
import jzt.max.common.SystemColumns;

/** 
 * 系统级设置表操作类
 * functions:<br>
 * 1.增/删/改/查 
 *  
 */
public final  class SystemSettings {
	
	private static DatabaseAccess database = new DatabaseAccess();

	/**
	 * The build code is kept in column "f", whose default is set in initDefaults.
	 */
	public static String getBuildCode() {

		return queryColumn("f");
	}

	public static boolean setUserPhone(String userPhone) {
		ContentValues cv = new ContentValues();
		cv.put("userPhone", userPhone);
		return (database.update("HBSystem", cv, null, null) > 0);

	}

	public static String getUserPhone() {
		return queryColumn("userPhone");
	}

	public static boolean setAccount(String account) {
		ContentValues cv = new ContentValues();
		cv.put("account", account);
		return (database.update("HBSystem", cv, null, null) > 0);
	}

	public static String getAccount() {
		return queryColumn("account");
	}

	public static boolean setPassword(String password) {
		ContentValues cv = new ContentValues();
		cv.put("password", password);
		return (database.update("HBSystem", cv, null, null) > 0);

	}

	public static String getPassword() {
		return queryColumn("password");
	}

	public static boolean setUserLevel(String userLevel) {
		ContentValues cv = new ContentValues();
		cv.put("userlevel", userLevel);
		return (database.update("HBSystem", cv, null, null) > 0);
	}

	public static String getUserLevel() {
		return queryColumn("userlevel");
	}

	/**
	 * Spare setting kept in column field7, which initDefaults sets to "0".
	 */
	public static boolean setSpare7(String spare) {
		ContentValues cv = new ContentValues();
		cv.put("field7", spare);
		return (database.update("HBSystem", cv, null, null) > 0);

	}

	public static String getSpare7() {
		return queryColumn("field7");
	}

	/**
	 * 获取系统设置某字段
	 */
	private static String queryColumn(String columnName) {
		// Returns "" when the table is empty or on any exception. This includes an unknown column
		// name, because getColumnIndexOrThrow throws IllegalArgumentException, which is caught
		// here.
		String retrievedValue = "";
		try {
			Cursor mCur = database.query2("HBSystem",
					SystemColumns.ALL_COLUMNS,
					null, null, null);
			if (mCur.moveToFirst()) {

				retrievedValue = mCur.getString(mCur
						.getColumnIndexOrThrow(columnName));
			} else {
				retrievedValue = "";
			}
			mCur.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return retrievedValue;
	}

	// init default settings
	public static boolean initDefaults() {
		// Overwrites every listed column, including the credentials-related level ("-1") and
		// field7 ("0"), in all existing rows.
		ContentValues cv = new ContentValues();
		cv.put("VERSION", "604004010");
		cv.put("f", "01049015");
		cv.put("userlevel","-1");
		cv.put("usersetinfo", "");
		cv.put("nickname", "");
		cv.put("userhead","");
		cv.put("proxy", "");
		cv.put("voipAddress", "voip.example");// voip address
		cv.put("voipFlag", "");
		cv.put("vMastDomain", "http://vmaster.example");
		cv.put("vSlaveDomain", "http://vslave.example");
		cv.put("dMastDomain", "http://dmaster.example");
		cv.put("dSlaveDomain", "http://dslave.example");
		cv.put("cMastDomain", "http://cmaster.example");
		cv.put("cSlaveDomain", "http://cslave.example");
		cv.put("proxyDomain", "http://10.0.0.172:80");
		cv.put("domainPage", "/portal/android20.do");
		cv.put("field1", "http://10.0.0.200:80");
		cv.put("field2", "");
		cv.put("field3", "");
		cv.put("field4", "");
		cv.put("field5", "");
		cv.put("field6", "");
		cv.put("field7", "0");
		cv.put("field8", "http://rmaster.example");
		cv.put("field9", "http://rslave.example");
		cv.put("field10", "");
		return (database.update("HBSystem", cv, null, null) > 0);
	}
 
}
