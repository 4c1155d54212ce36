/*
 * Mirrors a list of name/number maps into the device contacts on a background thread, keeping one
 * raw contact per list position. run reads a comma-separated list of raw contact ids from the
 * "more_settings_shared" preferences. It pads or trims that list to the entry count, deleting the
 * contacts of trimmed slots. Then, for each entry, it either inserts a new raw contact with name
 * and mobile phone rows or updates the existing one. Slot i of the id list pairs with entry i, and
 * the ids, with -1 for slots without a contact, are written back to the same key at the end.
 */
package com.garneno.bakapp.main;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.garneno.bakapp.JztLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Call start rather than run directly so the provider queries and writes happen off the caller's
 * thread; the entries list is held by reference as passed in.
 */
final class CustomerServicePhoneSync extends Thread {
	/** The screen. */
	private HBMainScreen screen;
	/** The entries. */
	private ArrayList entries;
	/**
	 * 
	 * @param topBottomScreen the main screen
	 * @param entries the customer service entries
	 */
	public CustomerServicePhoneSync(HBMainScreen topBottomScreen,
			 ArrayList entries) {
		super();
		screen = topBottomScreen;
		this.entries = entries;
	}
	/**
	 * Parses the ids.
	 *
	 * @param str the str
	 * @return the array list
	 */
	private static ArrayList parseIds(String str) {
		// Splits on commas into Integers, e.g. "5,x,9" gives [5, -1, 9] because the unparsable "x"
		// becomes -1.
		ArrayList ids = new ArrayList();
		String temp = str;
		while (true) {
			int nextStartPos = temp.indexOf(",");
			int id;
			if (nextStartPos == -1) {
				id = parseIntOrDefault(temp);
				temp = "";
			} else {
				id = parseIntOrDefault(temp.substring(0, nextStartPos));
				temp = temp.substring(nextStartPos + 1);
			}
			// Ids of -1 and above are kept so -1 placeholders survive, while a value such as "-3"
			// parses but is dropped, shifting later ids one position left.
			if (id >= -1) {
				ids.add(id);
			}
			// A trailing comma ends the loop here, so "5," yields [5] with no extra -1 slot.
			if (temp.length() == 0) {
				break;
			}
		}
		return ids;
	}

	/**
	 * Parses an int, returning -1 when the text is not a number.
	 */
	private static int parseIntOrDefault(String str) {
		// -1 is the failure value, and parseIds keeps it as a "no contact yet" slot.
		int value = -1;
		try {
			value = Integer.parseInt(str);
		} catch (Exception e) {
			JztLog.errorWithTag("HBMainScreen", "error for " + e.getMessage());
		}
		return value;
	}
	
	@Override
	public void run() {
		// With no entries nothing is synced and the stored preference is left as it was.
		if (this.entries == null) {
			return;
		}
		ArrayList currentEntries = this.entries;
		SharedPreferences preferences = screen.context.getSharedPreferences(
				"more_settings_shared", Context.MODE_PRIVATE);
		
		String rawContactIDsString = preferences.getString(
				"the_id_for_phone_of_customer_service", "");
		ArrayList rawContactIDs = null;
		// An empty preference means no contacts were made yet; the padding below then fills one -1
		// per entry.
		if ("".equals(rawContactIDsString)) {
			rawContactIDs = new ArrayList();
		} else {
			rawContactIDs = parseIds(rawContactIDsString);
		}
		//for difference between the current entry and the old entry.
		if (currentEntries.size() > rawContactIDs.size()) {
			// Example: 3 entries and stored "5,9" give [5, 9, -1], so the new third entry gets a
			// contact inserted below.
			int difference = currentEntries.size() - rawContactIDs.size();
			for (int d = 0; d < difference; d++) {
				rawContactIDs.add(-1);
			}
		} else if (currentEntries.size() < rawContactIDs.size()) {
			// Extra ids are removed from the end, e.g. 1 entry with [5, 9] deletes contact 9 and
			// leaves [5]; a -1 slot here issues deletes matching id -1.
			int difference = rawContactIDs.size() - currentEntries.size();
			for (int d = 0; d < difference; d++) {
				// Data rows are deleted before their raw contact, and the id is removed only after
				// both deletes since each reads the last element.
				screen.getContentResolver().delete(Data.CONTENT_URI, 
						Data.RAW_CONTACT_ID + " = " + 
								rawContactIDs.get(rawContactIDs.size() - 1), null);
				screen.getContentResolver().delete(RawContacts.CONTENT_URI, 
						RawContacts._ID + " = " + 
								rawContactIDs.get(rawContactIDs.size() - 1), null);
				rawContactIDs.remove(rawContactIDs.size() - 1);
			}
		}
		for (int index = 0; index < currentEntries.size(); index++) {
			HashMap entry = (HashMap) currentEntries.get(index);
			String name = (String) entry.get("name");
			String phone = (String) entry.get("number");
			// Entries with an empty name or number are skipped and their slot keeps its stored id.
			if (!"".equals(name) && !"".equals(phone)) {
				int oldRawContactID = (Integer) rawContactIDs.get(index);
				// With no stored id, a contact with the same display name is looked up so it is
				// reused instead of duplicated; an id found this way is used for the update below
				// but is not stored in the slot, so the slot stays -1 and the next run repeats the
				// lookup.
				if (oldRawContactID == -1) {
					Cursor cursor = screen.getContentResolver().query(
							Data.CONTENT_URI, 
							null, 
							Phone.DISPLAY_NAME + "=?", new String[] { name }, null);
					if (cursor != null) {
						try {
							if (cursor.moveToFirst()){
								oldRawContactID = cursor.getInt(cursor.getColumnIndex(Data.RAW_CONTACT_ID));
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							cursor.close();
						}
					}
				}
				JztLog.infoWithTag("HBMainScreen", "the phone of customer service for rawContactID is " + oldRawContactID);
				if (oldRawContactID == -1) {
					ArrayList ops = new ArrayList();
					// Operation 0 creates a raw contact with no account and aggregation disabled;
					// the back references to index 0 in the next two operations take its new id.
					ops.add(ContentProviderOperation.newInsert(
							RawContacts.CONTENT_URI)
							.withValue("account_type", null)
							.withValue("account_name", null)
							.withValue("aggregation_mode", RawContacts.AGGREGATION_MODE_DISABLED)
							.build());
					ops.add(ContentProviderOperation.newInsert(
							Data.CONTENT_URI)
							.withValueBackReference(Data.RAW_CONTACT_ID, 0)
							.withValue(Data.MIMETYPE, "vnd.android.cursor.item/name")
							.withValue(Data.DATA1, name)
							.withValue(Data.DATA2, "")
							.withValue(Data.DATA3, name)
							.withValue(Data.DATA4, "")
							.withValue(Data.DATA5, "")
							.withValue(Data.DATA6, "")
							.withValue(Data.DATA7, "")
							.withValue(Data.DATA8, "")
							.withValue(Data.DATA9, "")
							.build());
					ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
							.withValueBackReference(Data.RAW_CONTACT_ID, 0)
							.withValue(Data.MIMETYPE, "vnd.android.cursor.item/phone_v2")
							.withValue(Data.DATA1, phone)
							.withValue(Data.DATA2, Phone.TYPE_MOBILE)
							.build());
					try {
						ContentProviderResult[] results = screen.getContentResolver().applyBatch(
								ContactsContract.AUTHORITY, ops);
						// results[0] belongs to the raw contact insert and its URI ends in the new
						// id, stored in this slot so the next run updates instead of inserting.
						int rawContactID = (int) ContentUris.parseId(results[0].uri);
						rawContactIDs.set(index, rawContactID);
						JztLog.infoWithTag("HBMainScreen", "the result for add phone for customer service is " + results[0]);
					} catch (RemoteException e) {
						// On failure no id is added, so the slot stays -1 and is saved as -1 to
						// keep the positions.
						e.printStackTrace();
					} catch (OperationApplicationException e) {
						e.printStackTrace();
					}
				} else {
					// Updates the name row and then the phone row, each matched by raw contact id
					// and mimetype; a row count of 0 only gets logged and nothing is recreated.
					ContentValues values = new ContentValues();
					values.put(Data.DATA1, name);
					values.put(Data.DATA2, "");
					values.put(Data.DATA3, name);
					values.put(Data.DATA4, "");
					values.put(Data.DATA5, "");
					values.put(Data.DATA6, "");
					values.put(Data.DATA7, "");
					values.put(Data.DATA8, "");
					values.put(Data.DATA9, "");
					String where = Data.RAW_CONTACT_ID + " = " + oldRawContactID + " AND " + Data.MIMETYPE + " = 'vnd.android.cursor.item/name'" ;
					int result = screen.getContentResolver().update(Data.CONTENT_URI, values, where, null);
					JztLog.infoWithTag("HBMainScreen", "update contact name for " + name + " and the result is " + result);
					// Cleared so the phone update writes only DATA1 and leaves the phone type
					// untouched.
					values.clear();
					values.put(Data.DATA1, phone);
					where = Data.RAW_CONTACT_ID + " = " + oldRawContactID + " AND " + Data.MIMETYPE + " = 'vnd.android.cursor.item/phone_v2'" ;
					result = screen.getContentResolver().update(
							Data.CONTENT_URI, values, where, null) ;
					JztLog.infoWithTag("HBMainScreen", "the result for update phone for customer service is " + result);
				}
			} else {
				JztLog.infoWithTag("HBMainScreen", "the data for phone of customer service have error. so not to be update");
			}
		}
		// Rebuilds the preference from the ids, keeping -1, e.g. [5, -1, 9] gives "5,-1,9".
		String newRawContactIDs = "";
		for (int index = 0; index < rawContactIDs.size(); index++) {
			int rawContactID = (Integer) rawContactIDs.get(index);
			if (newRawContactIDs.length() == 0) {
				newRawContactIDs += rawContactID;
			} else {
				newRawContactIDs += "," + rawContactID;
			}
		}
		// Always written: when no id is left, the empty list drops the deleted ids.
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(
				"the_id_for_phone_of_customer_service", newRawContactIDs);
		// commit writes synchronously, which is acceptable here because this runs on the sync
		// thread.
		editor.commit();
	}
};
