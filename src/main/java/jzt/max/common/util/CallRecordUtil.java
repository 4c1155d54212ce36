/*
 * Keeps a local call-record table and reads the Android system call log, turning rows from either
 * source into UserProfile objects whose fields carry call data: account holds the contact name,
 * token the number, phone the area, email the call time text, level the call type, expireTime the
 * duration in seconds, displayName the formatted duration, avatarUrl the short date, and score the
 * source (1 system log, 2 read from the table, 3 newly added). insertRecord writes these fields to
 * table columns, and readCallLogs reads them back by column position, relying on the order of
 * RecordColumns.ALL_COLUMNS, so the two must change together. getCallLogs and getCallLogsByNumber
 * pass each system cursor row through readCallLog, while getRecordsByPhone and getAllRecords pass
 * the local table through readCallLogs. formatDate, formatDuration and parseDate build the display
 * strings that the readers and the add methods use.
 */
package jzt.max.common.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.garneno.bakapp.JztLog;

import jzt.max.MaxApplication;
import jzt.max.common.DatabaseAccess;
import jzt.max.common.RecordColumns;
import jzt.max.config.UserProfile;

/**
 * 通话记录操作类 functions:<br>
 * 1.增/删/改/查
 */
public final class CallRecordUtil {
	/**
	 * Public and mutable; formatDuration returns it for every zero duration, so changing it
	 * changes how all unconnected calls are shown.
	 */
	public static String notConnectedLabel = "未接通";
	/**
	 * One shared DatabaseAccess instance serves every table operation in this class.
	 */
	private static DatabaseAccess database = new DatabaseAccess();

	/**
	 * 根据各个字段建立and等于条件，进行记录过滤，并进行删除操作
	 * 
	 * @param column
	 * @param values
	 *            与列名顺序对应的值
	 * @return
	 */
	public static int deleteRecords(String[] column, String[] values) {
		int rtn = 0;
		// If either array is null or the lengths differ, nothing is deleted and 0 is returned. Two
		// empty arrays pass this test, but reading column[-1] then throws, and the catch also
		// returns 0.
		if (column != null && values != null && column.length == values.length) {
			try {
				String strWhere = "";
				// Builds one "col=?" term per column joined by " and ". For example,
				// {"phone","name"} gives "phone=? and name=?", and values bind in the same order.
				for (int i = 0; i < column.length - 1; i++) {
					strWhere += column[i];
					strWhere += "=? and ";
				}
				strWhere += column[column.length - 1];
				strWhere += "=?";
				// Returns the count reported by delete2; any exception is logged and turns the
				// result into 0.
				rtn = database.delete2("HBRecord", strWhere, values);
			} catch (Exception e) {
				e.printStackTrace();
				rtn = 0;
			}
		}
		return rtn;
	}

	/** 插入一条记录并返回其id值 */
	public static long insertRecord(UserProfile profile) {

		// These column names must match what readCallLogs reads back. The last three spare fields
		// are always stored as empty strings.
		ContentValues cvreg = new ContentValues();
		cvreg.put("name", profile.getAccount());
		cvreg.put("phone", profile.getToken());
		cvreg.put("address", profile.getPhone());// 归属地
		cvreg.put("date", profile.getEmail());// 呼叫时间
		cvreg.put("status", profile.getLevel());
		cvreg.put("field1", profile.getExpireTime());// 通话时长
		cvreg.put("field2", profile.getDisplayName());
		cvreg.put("field3", "");
		cvreg.put("field4", "");
		cvreg.put("field5", "");

		// Returns the new row id produced by database.insert.
		return database.insert("HBRecord", cvreg);
	}

	/**
	 * 将通讯时长转换为易读字符串
	 * 
	 * @param duration
	 *            时长，单位秒
	 * @return 带单位的时长
	 */
	public static String formatDuration(long duration) {
		String durationText = "";
		// Zero seconds shows as the not-connected label. A negative value takes the "< 60" branch,
		// so -1 gives "-1秒", and 3600 or more is shown in minutes and seconds.
		if(duration==0){
			durationText = notConnectedLabel;
		} else if (duration < 60) {
			durationText = String.valueOf(duration) + "秒";
		} else {
			// Example: 90 s gives "1分30秒".
			durationText = String.valueOf(duration / 60) + "分" + String.valueOf(duration % 60) + "秒";
		}

		return durationText;
	}

	/**
	 * 将呼叫时间对象转换为易读字符串
	 * 
	 * @param date
	 * @return 距离当前时间的时长字符串 刚刚 XX分钟前 今天 xx:xx 昨天 xx:xx 7月18日 xx:xx
	 */

	public static String formatRelativeTime(Date date) {
		// getDay gives the weekday (0–6), so "today" means under 24 hours old with the same
		// weekday. "Yesterday" means under 48 hours old with the previous weekday: when now is
		// Sunday (0), (0+6)%7 = 6 matches Saturday.
		Date now = new Date();
		int still = now.getDay();
		int past = date.getDay();
		long time = (now.getTime() - date.getTime()) / 1000;
		// 60 秒以内
		if (time < 60) {
			return "刚刚";
		}
		// 60-3600
		else if (time < 3600) {
			// Whole minutes, rounded down: 150 s gives "2分钟前".
			return ((time % 3600) / 60) + "分钟前";
		}
		// 今天
		else if (time < 3600 * 24 && still == past) {
			return "今天 " + new SimpleDateFormat("HH:mm").format(date);
		}// 2天以内
		else if (time < 2 * 3600 * 24 && (still + 6) % 7 == past) {
			return "昨天 " + new SimpleDateFormat("HH:mm").format(date);
		}// 一年以内
		else if (now.getYear() == date.getYear()) {
			return new SimpleDateFormat("M月d日 HH:mm").format(date);
		}// 不再一年
		else {
			return new SimpleDateFormat("M月d日 HH:mm").format(date);
		}

	}

	/**
	 * Returns null when s does not match the pattern. The callers in this class pass strings they
	 * produced with this same pattern.
	 */
	public static Date parseDate(String s, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		Date d = null;
		try {
			d = sdf.parse(s);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;
	}

	/**
	 * 系统通话记录
	 */
	public static List getCallLogs(Context ctx) {

		// Raw list holding UserProfile entries built by readCallLog.
		List allLogs = new ArrayList();
		String[] selectedColumnList = new String[] { CallLog.Calls.NUMBER,
				CallLog.Calls.CACHED_NAME, CallLog.Calls.TYPE,
				CallLog.Calls.DATE, CallLog.Calls.DURATION,
				CallLog.Calls._ID, };
		String order = CallLog.Calls.DEFAULT_SORT_ORDER;
		// The column order here (number, name, type, date, duration, id) is the order that
		// readCallLog reads by index.
		Cursor cursor = ctx.getContentResolver().query(
				CallLog.Calls.CONTENT_URI, selectedColumnList, null, null,
				order);
		// 遍历所有系统日志项
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);

			// 将从系统获取的日志转换为实体
			UserProfile profile = readCallLog(cursor);
			if (profile != null) {
				allLogs.add(profile);
			}

		}// end for( int i =0; i < cursor.getCount(); i++) {

		cursor.close();
		return allLogs;
	}

	/** 将查询出来的结果集转换为实体列表,列顺序与 RecordColumns.ALL_COLUMNS 一致 */
	private static List readCallLogs(Cursor cursor) {

		List<UserProfile> fetched = new ArrayList();

		while (cursor.moveToNext()) {

			UserProfile profile = null;
			// Rows whose number (index 2) has five characters or fewer are skipped.
			if (cursor.getString(2)
					.length() > 5) {
				profile = new UserProfile();

				// Score 2 marks an entry read back from the local table.
				profile.setScore(2);

				profile.setUserId(cursor
						.getLong(0));
				profile.setAccount(cursor
						.getString(1));
				profile.setToken(cursor
						.getString(2));
				profile.setPhone(cursor
						.getString(3));

				String d = cursor
						.getString(4);
				profile.setEmail(d);
				// The stored date text is parsed back to give both the short display date and the
				// epoch milliseconds used for sorting or comparison.
				Date aD = parseDate(d, "yyyy-MM-dd HH:mm:ss");
				profile.setAvatarUrl(formatDate(aD));
				profile.setLastLoginTime(aD.getTime());

				profile.setLevel(cursor
						.getInt(5));
				profile.setExpireTime(cursor
						.getLong(6));
				// Records saved by addRecord carry duration -1, which formatDuration turns into
				// "-1秒"; that case is shown as a fixed label instead.
				profile.setDisplayName(formatDuration(profile.getExpireTime())
						.equals("-1秒") ? "省钱电话" :formatDuration(profile.getExpireTime()));
			}
		 
			if (profile != null) {
				fetched.add(profile);
			}

		}

		return fetched;
	}

	/**
	 * 根据手机号，List<HBRecord>
	 * 
	 * @param phoneNumber
	 * @return
	 */
	public static List getRecordsByPhone(String phoneNumber) {
		// Exact match on the stored number. Sorting the date text in descending order puts the
		// newest first, because "yyyy-MM-dd HH:mm:ss" strings sort in time order.
		String sel = "phone=?";
		String[] selectionArgs = { phoneNumber };
		String order = "date desc";

		Cursor c = database.query2("HBRecord", RecordColumns.ALL_COLUMNS, sel, selectionArgs,
				order);
		  
		// readCallLogs consumes the cursor; finally closes it even if reading a row throws.
		try {
			return readCallLogs(c);
		} finally {
			c.close();
		}
	}

	/**
	 * 根据手机号，删除系统和手帮手相应的记录
	 */
	public static void deleteRecordsByPhone(Context ctx, String phoneNumber) {
		// The system log is cleared first and then the local table, and each count is logged
		// separately.
		int res = deleteCallLogs(ctx, phoneNumber);
		JztLog.infoWithTag("HBRecordUtil", "delete " + res
				+ " system records for someone phone = " + phoneNumber);
		// delete records in handbb data
		res = deleteRecords(new String[] { "phone" }, new String[] { phoneNumber });
		JztLog.infoWithTag("HBRecordUtil", "delete " + res
				+ " handbb records for someone phone = " + phoneNumber);
	}

	/**
	 * 添加一条通话记录，联系人名称从电话本中查找。
	 * @param ctx
	 * @param phoneNumber
	 * @param area
	 */
	public static void addRecordWithContact(Context ctx, String phoneNumber,
			String area) {
		// Builds a record stamped with the current time: level 2, duration -1, and score 3 for a
		// new entry.
		UserProfile rec = new UserProfile();
		// The time is formatted and then parsed back, so d (and the stored epoch time) keeps whole
		// seconds only and drops the milliseconds.
		String dt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		rec.setEmail(dt);
		rec.setLevel(2);
		rec.setDisplayName(formatDuration(-1));

		Date d = parseDate(dt, "yyyy-MM-dd HH:mm:ss");
		rec.setAvatarUrl(formatDate(d));

		// Look up the contactName
		rec.setAccount(SmsHelper.findContactName(
				phoneNumber, ctx));

		rec.setToken(phoneNumber);
		rec.setScore(3);
		rec.setPhone(area);
		rec.setExpireTime(-1);

		rec.setLastLoginTime(d.getTime());

		if (rec.getLevel() != 3) {
			insertRecord(rec);
		}

		// broadcast the new record
		Intent i = new Intent("jzt_add_record_action");
		Bundle bParams = new Bundle();
		bParams.putSerializable("RECORD", rec);
		i.putExtras(bParams);
		MaxApplication.getInstance().sendBroadcast(i);
	}
	/**
	 * 添加一条通话记录
	 * @param phoneNumber
	 * @param contactName
	 * @param area
	 */
	public static void addRecord(String phoneNumber,String contactName,String area) {
		// Same steps as addRecordWithContact, but the caller supplies the contact name instead of
		// looking it up.
		UserProfile rec = new UserProfile();
		String dt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		rec.setEmail(dt);
		rec.setLevel(2);
		rec.setDisplayName(formatDuration(-1));

		Date d = parseDate(dt, "yyyy-MM-dd HH:mm:ss");
		rec.setAvatarUrl(formatDate(d));

		 
		rec.setAccount(contactName );
		rec.setToken(phoneNumber);
		rec.setScore(3);
		rec.setPhone(area);
		rec.setExpireTime(-1);

		rec.setLastLoginTime(d.getTime());

		if (rec.getLevel() != 3) {
			insertRecord(rec);
		}

		// broadcast the new record
		Intent i = new Intent("jzt_add_record_action");
		Bundle bParams = new Bundle();
		bParams.putSerializable("RECORD", rec);
		i.putExtras(bParams);
		MaxApplication.getInstance().sendBroadcast(i);
	}
	/**
	 * 将数据库中的通话记录全部删除
	 */
	public static boolean clearRecords() {
		// Removes every row of the local table; the result is whatever execSql reports.
		return database.execSql("delete from HBRecord");
	}

	/**
	 * 获取系统呼出通话总时长 单位分
	 */
	public static long getTotalCallMinutes(Context ctx) {
		// Only outgoing calls (TYPE equal to OUTGOING_TYPE) are counted, and only the duration
		// column is fetched.
		String[] selectedColumnList = new String[] {  
				CallLog.Calls.DURATION, }; 
		 
		Cursor cursor = ctx.getContentResolver().query(CallLog.Calls.CONTENT_URI, selectedColumnList,
				CallLog.Calls.TYPE + "=?", new String[]{CallLog.Calls.OUTGOING_TYPE + ""},
				CallLog.Calls.DEFAULT_SORT_ORDER);
		long durationOfAll = 0;
		// 遍历所有系统日志项
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			long duration = cursor.getLong(0);
			durationOfAll += duration;// 秒数
		}
		cursor.close();
		
		// The seconds are summed and then integer-divided: 50 s plus 70 s gives 2 minutes, while a
		// total of 119 s gives 1.
		return durationOfAll / 60;
	}

	/** 将呼叫时日期转换为易读字符串 */
	public static String formatDate(Date date) {
		// The short form used in lists: "HH:mm" for today, the yesterday label, "M/d" within the
		// same calendar year, and "yyyy/M/d" otherwise. The today and yesterday tests use the same
		// weekday logic as formatRelativeTime.
		Date now = new Date();
		int still = now.getDay();
		int past = date.getDay();
		long time = (now.getTime() - date.getTime()) / 1000;
		if (time < 3600 * 24 && still == past) {
			return new SimpleDateFormat("HH:mm").format(date);
		}// 2天以内
		else if (time < 2 * 3600 * 24 && (still + 6) % 7 == past) {
			return "昨天 ";
		}// 一年以内
		else if (now.getYear() == date.getYear()) {
			return new SimpleDateFormat("M/d").format(date);
		}// 不再一年
		else {
			return new SimpleDateFormat("yyyy/M/d").format(date);
		}

	}

	/** 本地所有通话记录  */
	public static List getAllRecords() {

		// A null selection returns every row of the table.
		String sel = null;
		String[] selectionArgs = null;
		String order = "date desc";

		Cursor c = database.query2("HBRecord", RecordColumns.ALL_COLUMNS, sel, selectionArgs,
				order);
		 
		try {
			return readCallLogs(c);
		} finally {
			c.close();
		}
	}
	/**
	 * 根据号码查询系统通话记录
	 * @param ctx
	 * @return
	 */
	public static List getCallLogsByNumber(Context ctx, String number) {

		List allLogs = new ArrayList();

		String[] selectedColumnList = new String[] { CallLog.Calls.NUMBER,
				CallLog.Calls.CACHED_NAME, CallLog.Calls.TYPE,
				CallLog.Calls.DATE, CallLog.Calls.DURATION,
				CallLog.Calls._ID };// 只selet出需要的列
		// Exact string match on the stored number, so the same number written in a different
		// format is not found.
		String selectColumn = CallLog.Calls.NUMBER + "=?";

		String[] selectionArgs = new String[] { number };
		String order = CallLog.Calls.DATE + " DESC";

		// 查询系统通话日志
		Cursor cursor = ctx.getContentResolver().query(
				CallLog.Calls.CONTENT_URI, selectedColumnList, selectColumn,
				selectionArgs, order);

		// 遍历所有系统日志项
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);

			// 将从系统获取的日志转换为实体
			UserProfile rec = readCallLog(cursor);
			if (rec != null) {
				allLogs.add(rec);
			}

		}// end for( int i =0; i < cursor.getCount(); i++) {

		cursor.close();
		return allLogs;
	}

	/** 将系统通话记录的当前行转换为实体,列顺序:号码,名称,类型,日期,时长,id */
	private static UserProfile readCallLog(Cursor cursor) {
		UserProfile profile = null;

		String token = cursor
				.getString(0);
		// Skips numbers of five characters or fewer, and call types above 3, keeping only the
		// standard incoming (1), outgoing (2) and missed (3) types.
		if (token.length() > 5 && cursor.getInt(2) <= 3) {
			profile = new UserProfile();
 	
			profile.setToken(token);
			// 呼叫名
			String aggrCname = cursor
					.getString(1);
			profile.setAccount(aggrCname);

			// 呼叫类型
			profile.setLevel(cursor.getInt(2));

			// The DATE column holds epoch milliseconds, which are read as text and parsed with
			// Long.parseLong.
			Date aggrCallDate = new Date(Long.parseLong(cursor.getString(3)));
			profile.setEmail(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(aggrCallDate));
			profile.setAvatarUrl(formatDate(aggrCallDate));


			profile.setLastLoginTime(aggrCallDate.getTime());

			//time
			long callDuration = cursor.getLong(4);
			profile.setDisplayName(formatDuration(callDuration));
		 
			
			long id = cursor.getLong(5);
			profile.setUserId(id);

			// Score 1 marks an entry that came from the system call log.
			profile.setScore(1);// 系统

		} // end if system record

		return profile;
	}

	/**
	 * 根据手机号更新系统记录和数据库记录中的联系人名称  
	 * @param ctx
	 * @param phoneNumber
	 * @param nickName
	 */
	public static void updateContactName(Context ctx, String phoneNumber,
			String nickName) {
		int updateCount = 0;
		// The cached name is updated on every system log row with this number, and then the name
		// column on every matching local row.
		ContentResolver cnt = ctx.getContentResolver();

		// update records in system
		String[] p = { "" + phoneNumber };

		ContentValues values = new ContentValues();
		values.put(CallLog.Calls.CACHED_NAME, nickName);
		cnt.update(CallLog.Calls.CONTENT_URI, values,
				"number=?", p);

		JztLog.infoWithTag("HBRecordUtil", "update " + updateCount
				+ " system records");

		// update records in handbb data
		ContentValues values1 = new ContentValues();
		values1.put("name", nickName);
		String whereClause = "phone= ?";
		String[] whereArgs = { phoneNumber };
		database.update("HBRecord", values1, whereClause,
				whereArgs);
		JztLog.infoWithTag("HBRecordUtil", "update " + updateCount
				+ " handbb records");

	}

	/**
	 * 删除系统通话记录中 number=? 的记录
	 */
	public static int deleteCallLogs(Context ctx, String phoneNumber) {

		int deleteCount = 0;
		// system
		ContentResolver resolver = ctx.getContentResolver();

		String[] p = { "" + phoneNumber };
		// Returns the number of rows the call-log provider reports as deleted.
		deleteCount = resolver.delete(CallLog.Calls.CONTENT_URI, "number=?", p);

		return deleteCount;
	}
}
