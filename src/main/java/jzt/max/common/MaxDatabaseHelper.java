/*
 * Opens a database file at schema version 6 and, on first creation, builds nine tables. These are
 * the user, friend list, chat, setting, roster, group, discharge setting and upload contact
 * tables, plus the FriendTableSchema table. ContactDao uses it for max.db.
 */
package jzt.max.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class MaxDatabaseHelper extends SQLiteOpenHelper {

	private MaxDatabaseHelper(Context context, String dbName) {
		// The byte argument only selects the three-argument overload; its value is unused.
		this(context, dbName, (byte) 0);
	}

	/**
	 * 数据库 构造器
	 */
	private MaxDatabaseHelper(Context context, String dbName, byte b) {

		// A null cursor factory gives default cursors. Version 6 is compared with the version
		// stored in the file to choose between onCreate and onUpgrade.
		super(context, dbName, null, 6);
	}

	/**
	 * The constructor ContactDao calls; the char value is ignored and the chain ends in the
	 * version 6 constructor.
	 */
	public MaxDatabaseHelper(Context context, String string, char c) {

		this(context, string);
	}

	/**
	 * Every statement uses IF NOT EXISTS, so running it again leaves existing tables and their
	 * rows alone.
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {
		String userTableSql = "create table IF NOT EXISTS user_table(u_id Integer primary key autoincrement,u_name varchar(50),u_pass varchar(50),u_portrait varchar(50),u_sign varchar(50),constraint uk_u_name unique(u_name))";
		String friendListTableSql = "create table IF NOT EXISTS firend_table(f_id Integer primary key autoincrement,f_name varchar(50),f_sign varchar(50),user_id Integer)";
		String chatTableSql = "create table IF NOT EXISTS chat_table(c_id Integer primary key autoincrement,c_time varchar(50),c_text varchar(1024),c_is_my_chat Integer,firend_id Integer)";
		String settingTableSql="create table IF NOT EXISTS setting_table(s_id Integer primary key autoincrement,update_contacts_time varchar(50),call_setting Integer)";
		String rosterTable="create table IF NOT EXISTS roster_table(r_id Integer primary key autoincrement,r_jid varchar(50),r_name varchar(50),r_sex integer,r_signature varchar(1024),group_id integer,r_expand_1 varchar(50),r_expand_2 varchar(50),r_expand_3 varchar(50))";
		String groupTable="create table IF NOT EXISTS group_table(g_id Integer primary key autoincrement,g_name varchar(50),g_expand_1 varchar(50),g_expand_2 varchar(50),constraint uk_g_name unique(g_name))";
		String discharge="create table if not exists discharge_setting_table(id integer primary key,start_time varchar,end_time varchar,time_setting integer,filter_setting integer)";
		String uploadContacts="create table IF NOT EXISTS upload_contact_table(upload_contact_id Integer primary key autoincrement,upload_contact_name varchar(50),upload_contact_phone varchar(50))";
		db.execSQL(userTableSql);
		db.execSQL(friendListTableSql);
		db.execSQL(chatTableSql);
		db.execSQL(settingTableSql);
		db.execSQL(rosterTable);
		db.execSQL(groupTable);
		db.execSQL(discharge);
		db.execSQL(uploadContacts);
		// The friend table comes from FriendTableSchema, so its columns match the names ContactDao
		// reads and writes.
		db.execSQL(FriendTableSchema.createTableSql);
	}

	/**
	 * Empty, so a file at a lower version is only stamped with version 6. SQLiteOpenHelper calls
	 * onCreate only for a new file, so the tables it defines are not added to older files.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	
	}

}
