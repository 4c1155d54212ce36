/*
 * Runs insert, update, delete, query and raw SQL on handbb.db through one HandbbDbHelper. Each
 * write method opens a writable connection, runs a single statement and closes it. On an exception
 * it prints it and returns a default: 0 rows for update and delete, -1 for insert, false for
 * execSql.
 */
package jzt.max.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class DatabaseAccess {
	private HandbbDbHelper helper;

	public DatabaseAccess() {
		// The helper keeps a reference back to this object and opens handbb.db with the
		// application context.
		helper = new HandbbDbHelper(this);
	}

	/**
	 * 更新数据
	 */
	public final int update(String table, ContentValues initialValues, String where,
			String[] whereArgs) {
		int affect = 0;
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			affect = db.update(table, initialValues, where, whereArgs);
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return affect;
	}

	/**
	 * 删除数据
	 */
	public final int delete2(String table, String where, String[] whereArgs) {
		int affect = 0;
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			affect = db.delete(table, where, whereArgs);
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return affect;
	}

	/**
	 * 插入
	 */
	public final long insert(String table, ContentValues initialValues) {
		long affect = -1;
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			affect = db.insert(table, null, initialValues);
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return affect;
	}

	/**
	 * 查询
	 */
	public final Cursor query2(String table, String[] columns, String where,
			String[] whereArgs, String sortOrder) {

		// This method neither closes the connection nor catches exceptions. The caller owns the
		// returned cursor and must close it, and any failure reaches the caller.
		Cursor cur = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		cur = db.query(table, columns, where, whereArgs, null, null, sortOrder);
		return cur;
	}
	
	/**
	 * Returns true once the statement ran, and false if opening the database or executing the
	 * statement threw.
	 */
	public final boolean execSql(String sql){
		boolean result = true;
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL(sql);
			db.close();
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
		
	}

}
