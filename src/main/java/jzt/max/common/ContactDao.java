/*
 * Stores contacts in the friend table of max.db, reads them back, and copies setting_table into
 * the static FriendSettings fields. insertContacts and loadContacts map ContactInfo fields to the
 * same FriendTableSchema columns, so a change to one mapping must be made in the other. Errors are
 * printed and swallowed, so callers see only partial or default results.
 */
package jzt.max.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.game.app.model.FriendSettings;
import com.garneno.bakapp.tools.ContactInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes contact rows of the friend table in "max.db" and loads the settings row into
 * FriendSettings. Every method opens the database itself and closes it in finally.
 */
public final class ContactDao {

	private MaxDatabaseHelper dbHelper;
	
	/**
	 * Holds only the connection of the most recent call; each method overwrites it before the
	 * close in its finally.
	 */
	private SQLiteDatabase database;
	
	private Context context;
	
	
	public ContactDao(Context context) {
		super();
		this.context = context;
		// The char argument selects the public three-argument constructor, which ignores it and
		// opens max.db at version 6.
		dbHelper=new MaxDatabaseHelper(context, "max.db",'\0');
	}
	
	
	/**
	 * Returns the row id of the last insert, or -1 if that insert failed. It returns 0 for an
	 * empty list or for an error before the first insert. An exception stops the loop and keeps
	 * the rows already inserted. Every element must be a ContactInfo, or the cast throws.
	 */
	public final int insertContacts(List list) {
		
		int rowId=0;
		
		try {
			database=dbHelper.getWritableDatabase();
			for(Object obj:list){
				ContactInfo con=(ContactInfo) obj;
				ContentValues initialValues=new ContentValues();
				initialValues.put(FriendTableSchema.CONTACT_NAME,con.displayName);
				// photoPath goes into the account column, and loadContacts reads it back from
				// there.
				initialValues.put(FriendTableSchema.CONTACT_ACCOUNT,con.photoPath);
				// Only the first phone number is stored. A contact without numbers gets an empty
				// string, which loadContacts skips.
				initialValues.put(FriendTableSchema.CONTACT_PHONE,con.phoneNumbers.size()>0?con.phoneNumbers.get(0):"");
				initialValues.put(FriendTableSchema.CONTACT_ROLE,con.type);
				// Pinyin parts are joined with no separator, and loadContacts splits the joined
				// text at every character.
				initialValues.put(FriendTableSchema.CONTACT_PINYIN,android.text.TextUtils.join("", con.pinyinParts));
				// The boolean selected flag lands in im_favorite; loadContacts maps a stored 1 to
				// true and anything else to false.
				initialValues.put(FriendTableSchema.CONTACT_FREE,con.selected);			
				rowId=(int) database.insert(FriendTableSchema.friendTableName, null,initialValues);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(database!=null){
				this.database.close();
			}
		}
		return rowId;
	}
	

	/**
	 * Builds one ContactInfo per row, and an empty table gives an empty list. An exception, for
	 * example from a null im_pinyin value, ends the scan and returns the contacts read so far.
	 */
	public final ArrayList loadContacts() {
		ArrayList list=new ArrayList();
		Cursor cursor=null;
		try {			
			String sql="SELECT im_account,im_name,im_phone,im_role,im_pinyin,im_favorite,im_last_word FROM "+FriendTableSchema.friendTableName;
			database=dbHelper.getReadableDatabase();
			cursor=database.rawQuery(sql, null); 
			while(cursor.moveToNext()){
				ContactInfo con=new ContactInfo();

				con.photoPath=cursor.getString(cursor.getColumnIndex(FriendTableSchema.CONTACT_ACCOUNT));
				con.displayName=cursor.getString(cursor.getColumnIndex(FriendTableSchema.CONTACT_NAME));
			
				
				String phone=cursor.getString(cursor.getColumnIndex(FriendTableSchema.CONTACT_PHONE));
				if(phone!=null&&!"".equals(phone)){
					con.phoneNumbers.add(phone);
				}
				
				con.type=cursor.getInt(cursor.getColumnIndex(FriendTableSchema.CONTACT_ROLE));
				con.pinyinParts=cursor.getString(cursor.getColumnIndex(FriendTableSchema.CONTACT_PINYIN)).split("");
				
				if(cursor.getInt(cursor.getColumnIndex(FriendTableSchema.CONTACT_FREE))==1){
					con.selected=true;
				}else{
					con.selected=false;
				}
				list.add(con);		
						
			}
	

		} catch (Exception e) {
			
			e.printStackTrace();
			
		} finally{
			if(cursor!=null){
				cursor.close();
			}
			if(database!=null){
				this.database.close();
			}
		}
		return list;
	}
	 
	/**
	 * Deletes every row of the named table, which is pasted into the SQL text as given; failures
	 * are printed and ignored.
	 */
	public final void deleteFromTable(String table) {
		String sql="delete from "+table;
		
		try {
			database=dbHelper.getWritableDatabase();
			database.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
			
		} finally{
			if(this.database!=null){
				this.database.close();
			}
		}
	}

	 
	/**
	 * With several rows the last one read wins. With no rows FriendSettings keeps its old values.
	 */
	public final void loadSettings() {
		String [] columns=new String []{FriendTableSchema.LAST_CONTACT_UPDATE_TIME,FriendTableSchema.FREE_NUMBER_SETTINGS};
		Cursor cursor=null;
		try {
			database=dbHelper.getReadableDatabase();
		    // Reads only the two settings columns of setting_table, which
		    // MaxDatabaseHelper.onCreate creates.
		    cursor=database.query(false,FriendTableSchema.SETTING_TABLE_TABLE,columns,null, null, null, null, null, null);
			while(cursor.moveToNext()){
				FriendSettings.lastContactUpdateTime=cursor.getString(cursor.getColumnIndex(FriendTableSchema.LAST_CONTACT_UPDATE_TIME));
				FriendSettings.freeNumberSettings=cursor.getInt(cursor.getColumnIndex(FriendTableSchema.FREE_NUMBER_SETTINGS));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(database!=null){
				database.close();
			}
		}
	}
}
