/*
 * Creates and upgrades handbb.db, version 2, from the table descriptions in HandbbTables. onCreate
 * builds one CREATE TABLE from each entry of the parallel name, column and type arrays, then
 * inserts the default rows. onUpgrade only adds the HBLASTSMS table, whatever the old version was.
 */
package jzt.max.common;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garneno.bakapp.JztLog;

import jzt.max.MaxApplication;

final class HandbbDbHelper extends SQLiteOpenHelper {
	private DatabaseAccess owner;
	public HandbbDbHelper(DatabaseAccess owner){
		super(MaxApplication.getInstance(), "handbb.db", null, 2);
		this.owner = owner;
		
	}
	
	/**
	 * Set only by onUpgrade; appendColumns needs it set first.
	 */
	private StringBuffer sqlBuffer;
	/**
	 * Appends each column as "name varchar(60),"; the caller removes the trailing comma.
	 */
	private void appendColumns(String...columns){
		for (int i=0; i<columns.length; i++) {
			sqlBuffer.append(columns[i]);
			sqlBuffer.append(" varchar(60),");
		}
	}
	
	/**
	 * 创建数据库表
	 * @param db  数据库
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {
		for (int i=0; i<HandbbTables.TABLE_NAMES.length; i++) {
			
			String sql = "CREATE TABLE IF NOT EXISTS "
				+ HandbbTables.TABLE_NAMES[i] + " (";

			for (int j = 0; j < HandbbTables.COLUMN_NAMES[i].length; j++) {
				sql += HandbbTables.COLUMN_NAMES[i][j] + " "
						+ HandbbTables.COLUMN_TYPES[i][j] + ",";
			}
			// Drops the trailing comma. For example, columns {a,b} with types {integer,text} on
			// table T give "CREATE TABLE IF NOT EXISTS T (a integer,b text)".
			sql = sql.substring(0, sql.length() - 1) + ")";

			db.execSQL(sql);
		}
		
		// 插入默认行（跳过第一列）
		for (int i = 0; i < HandbbTables.DEFAULT_ROWS.length; i++) {
			if (HandbbTables.DEFAULT_ROWS[i] != null) {
				String insert1 = "INSERT INTO "
						+ HandbbTables.TABLE_NAMES[i];
				insert1 += " (";
				String insert2 = "";
				// Starting at index 1 leaves the first column to its default. DEFAULT_ROWS[i] must
				// therefore supply exactly one value per remaining column, bound in order to the ?
				// placeholders.
				for (int j = 1; j < HandbbTables.COLUMN_NAMES[i].length; j++) {
					insert1 += HandbbTables.COLUMN_NAMES[i][j] + ",";
					insert2 += "?,";
				}
				insert1 = insert1.substring(0, insert1.length() - 1)
						+ ") VALUES(";
				insert2 = insert2.substring(0, insert2.length() - 1)
						+ ")";

				db.execSQL(insert1 + insert2, HandbbTables.DEFAULT_ROWS[i]);
			}
		}
	}

	/**
	 * 更新数据库表
	 * @param db 数据库
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		sqlBuffer  = new StringBuffer();
		sqlBuffer.append("CREATE TABLE IF NOT EXISTS ");
		sqlBuffer.append("HBLASTSMS");
		sqlBuffer.append(" ( ");
		sqlBuffer.append("id");
		sqlBuffer.append(" integer primary key autoincrement,");
		appendColumns("thread_id","address","body","date","type");
		// This log runs before the trailing comma is removed, so it shows the statement still
		// ending in a comma.
		JztLog.infoWithTag("-------sql_", sqlBuffer.toString());
		sqlBuffer.deleteCharAt(sqlBuffer.length()-1);
		sqlBuffer.append(")");
		JztLog.infoWithTag("-------sql", sqlBuffer.toString());
		db.execSQL(sqlBuffer.toString());
	}
	
	
}
