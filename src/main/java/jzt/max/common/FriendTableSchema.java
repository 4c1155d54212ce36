/*
 * Names the friend table, its contact columns and the settings columns that ContactDao uses. It
 * also holds the statement MaxDatabaseHelper runs to create the friend table.
 */
package jzt.max.common;

public final class FriendTableSchema {
 
	/**
	 * Not final. createTableSql copies this name once at class initialization, while ContactDao
	 * reads the field on every call, so a later change reaches only ContactDao.
	 */
	public static String friendTableName = "im_friend_table";
	
	public static final String createTableSql="create table IF NOT EXISTS "+friendTableName+" (im_id Integer primary key autoincrement,im_name varchar(50),im_account varchar(50),im_phone varchar(50),im_role varchar(50),im_pinyin varchar(50),im_favorite Integer,im_last_word varchar(50),im_free_call varchar(50))";
	
	public static final String CONTACT_NAME="im_name";
	public static final String CONTACT_ACCOUNT="im_account";
	public static final String CONTACT_PHONE="im_phone";
	public static final String CONTACT_ROLE="im_role";
	public static final String CONTACT_PINYIN="im_pinyin";
	/**
	 * The free flag is kept in the im_favorite column.
	 */
	public static final String CONTACT_FREE="im_favorite";
	
	public static final String SETTING_TABLE_TABLE="setting_table";
	public static final String LAST_CONTACT_UPDATE_TIME="update_contacts_time";
	public static final String FREE_NUMBER_SETTINGS="call_setting";
	
}
