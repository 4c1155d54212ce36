/*
 * Stand-in for the device's Contacts provider (authority com.android.contacts) and call log (authority call_log),
 * which Robolectric does not have. A small SQLite store with raw contacts and their data rows, written from what the
 * app's callers read and write (ContactManager, CallPanelFragment, CustomerServicePhoneSync, ContactsSyncTask,
 * MaxContactDetail): query of raw_contacts, data and data/phones (number, display_name, which a device composes from
 * the given and family names when none is given, contact_id = raw contact id, custom_ringtone), an update of
 * contacts (the ringtone), an empty answer for a contact's photo; and the calls of the call log (CallRecordUtil):
 * query with the app's projections, selections and order, insert (naming a call from the contacts' phone rows when
 * no name is given), update and delete. Each change is notified on the changed uri, a contacts change also on
 * Phone.CONTENT_URI. The start registers one under both authorities (see Launch.device in the tests).
 */
package contacts;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds.Phone;

public final class ContactsProvider extends ContentProvider {

	private static final String DATA_VIEW = "SELECT d.*, d.raw_contact_id AS contact_id, d.data1 AS number, d.data2 AS type, "
			+ "(SELECT COALESCE(n.data1, TRIM(COALESCE(n.data2, '') || ' ' || COALESCE(n.data3, ''))) FROM data n WHERE n.raw_contact_id = d.raw_contact_id AND n.mimetype = '"
			+ "vnd.android.cursor.item/name') AS display_name, r.custom_ringtone FROM data d JOIN raw_contacts r "
			+ "ON r._id = d.raw_contact_id WHERE r.deleted = 0";

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_type TEXT, account_name TEXT, "
				+ "aggregation_mode INTEGER, deleted INTEGER DEFAULT 0, custom_ringtone TEXT)");
		StringBuilder columns = new StringBuilder();
		for (int i = 1; i <= 15; i++)
			columns.append(", data").append(i).append(" TEXT");
		db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, mimetype TEXT" + columns + ")");
		db.execSQL("CREATE VIEW data_view AS " + DATA_VIEW);
		db.execSQL("CREATE VIEW phone_view AS " + DATA_VIEW + " AND d.mimetype = '" + Phone.CONTENT_ITEM_TYPE + "'");
		db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, name TEXT, type INTEGER, "
				+ "date INTEGER, duration INTEGER, new INTEGER DEFAULT 1)");
		return true;
	}

	/** calls, raw_contacts (contacts: the contact is its raw contact), data (data/phones reads only the phone rows). */
	private static String table(Uri uri, boolean read) {
		String path = uri.getPath();
		if (CallLog.AUTHORITY.equals(uri.getAuthority()))
			return "calls";
		if (path.startsWith("/raw_contacts") || path.startsWith("/contacts"))
			return "raw_contacts";
		if (path.startsWith("/data/phones"))
			return read ? "phone_view" : "data";
		if (path.startsWith("/data"))
			return read ? "data_view" : "data";
		throw new IllegalArgumentException("not kept by the stand-in: " + uri);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		if (uri.getPath().endsWith("/photo"))
			return new MatrixCursor(projection); // no contact has a photo here
		return db.query(table(uri, true), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (CallLog.AUTHORITY.equals(uri.getAuthority()) && values.getAsString(CallLog.Calls.CACHED_NAME) == null) {
			// the device's call log names a call from the contacts' phone rows for its number
			try (Cursor c = db.rawQuery("SELECT display_name FROM phone_view WHERE number = ? LIMIT 1",
					new String[] { values.getAsString(CallLog.Calls.NUMBER) })) {
				if (c.moveToFirst())
					values.put(CallLog.Calls.CACHED_NAME, c.getString(0));
			}
		}
		long id = db.insert(table(uri, false), null, values);
		changed(uri);
		return Uri.withAppendedPath(uri, String.valueOf(id));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int n = db.delete(table(uri, false), selection, selectionArgs);
		changed(uri);
		return n;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int n = db.update(table(uri, false), values, selection, selectionArgs);
		changed(uri);
		return n;
	}

	private void changed(Uri uri) {
		getContext().getContentResolver().notifyChange(uri, null);
		if (!CallLog.AUTHORITY.equals(uri.getAuthority()))
			getContext().getContentResolver().notifyChange(Phone.CONTENT_URI, null);
	}
}
