/*
 * Keeps a single shared contact cache and the static queries that fill it from the phone-number
 * table of the Android contacts provider. loadLocalContacts reads every phone row, merges rows
 * that share a display name, and appends new contacts to contactList in batches of 15, sending
 * message 201 after each batch and 202 at the end. onContactsLoaded then computes pinyin sort
 * keys, replaces contactList sorted by those keys, broadcasts a loaded action and sends 205.
 * onRecordsLoaded stores other records in privateList and sends 208. Every message goes as a
 * separate copy to each Handler registered through addHandler. getInstance must run before the
 * static finders, because they read the context it stores.
 */
package com.garneno.bakapp.tools;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.garneno.bakapp.JztLog;
import com.garneno.bakapp.util.PhoneUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import jzt.max.MaxApplication;

/**
 * 获取联系人
 *
 */
public final class ContactManager {

	/**
	 * Created lazily by the first getInstance call and then reused.
	 */
	private static ContactManager instance;

	Message message;

	ArrayList allContacts = new ArrayList();
	/**
	 * Filled in batches by loadLocalContacts, replaced wholesale by onContactsLoaded and scanned
	 * by findContactByNumber.
	 */
	ArrayList contactList = new ArrayList();// 过滤电话后的联系人列表
	/**
	 * Holds the records most recently passed to onRecordsLoaded; getCachedList hands out this same
	 * list.
	 */
	private ArrayList privateList = new ArrayList();
	/**
	 * Each registered Handler gets its own copy of every notification sent through notifyHandlers.
	 */
	private ArrayList handlers;

	/**
	 * Static, and set only by the first getInstance call; the static finders and loadLocalContacts
	 * all use it.
	 */
	static Context context;

	/**
	 * loading stops loadContacts from starting a second thread until loadLocalContacts resets it
	 * at its end; loaded is set by markLoaded, and refresh does nothing until then.
	 */
	boolean loading = false;
	boolean loaded = false;

	private ContactManager() {
		handlers = new ArrayList();
	}

	/**
	 * 得到头象
	 * 
	 * @param cr
	 * @param contactId
	 * @return 头象，没有时为null
	 */
	public static Drawable loadContactPhoto(ContentResolver cr, long contactId) {
		Drawable photo = null;
		// -1 is the ContactInfo default for an unknown contact. The method returns null when there
		// is no id, no photo stream or any exception, and the finally block closes the stream even
		// if decoding fails.
		if (contactId == -1) {
			return null;
		} else {
			try {
				Uri uri = ContentUris.withAppendedId(
						ContactsContract.Contacts.CONTENT_URI, contactId);
				InputStream input = ContactsContract.Contacts
						.openContactPhotoInputStream(cr, uri);
				if (input != null) {
					try {
						photo = Drawable.createFromStream(input, "src");
					} finally {
						input.close();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();

			}
			return photo;
		}
	}

	/**
	 * Only the first caller's context is kept; contexts passed on later calls are ignored.
	 */
	public static ContactManager getInstance(Context context) {
		if (instance == null) {
			instance = new ContactManager();
			ContactManager.context = context;

		}
		return instance;
	}

	/**
	 * 根据id找联系人信息
	 * 
	 * @param contactid
	 * @return
	 */
	public static ContactInfo findContactById(int contactid) {
		// get all of user contacts
		ContactInfo ci = null;

		// Two queries are made: the first takes the name and ids from the first matching row, and
		// the second collects every number for that contact id.
		ContentResolver resolver = context.getContentResolver();

		Uri uri = Phone.CONTENT_URI;

		String[] projections = { Phone.NUMBER, Phone.DISPLAY_NAME,
				Phone.CONTACT_ID, Phone.RAW_CONTACT_ID };

		String selection = Phone.CONTACT_ID + " = " + contactid;
		String orderBy = Phone.DISPLAY_NAME + " ASC";

		Cursor cursor = resolver.query(uri, projections, selection, null,
				orderBy);

		if (cursor != null) {
			// No matching row, or no cursor, means the method returns null.
			if (!cursor.moveToFirst()) {
				cursor.close();
				return null;
			}
		} else {

			return null;
		}

		int displayNameIdx = cursor.getColumnIndex(Phone.DISPLAY_NAME);
		int contactIdx = cursor.getColumnIndex(Phone.CONTACT_ID);
		int rawContactIdx = cursor.getColumnIndex(Phone.RAW_CONTACT_ID);

		String displayName = cursor.getString(displayNameIdx);
		int contact_id = cursor.getInt(contactIdx);
		int raw_contact_id = cursor.getInt(rawContactIdx);
		cursor.close();

		ci = new ContactInfo();
		ci.contactId = contact_id;
		ci.rawContactId = raw_contact_id;
		ci.displayName = "";
		// A missing or empty name is stored as "". Any other name is trimmed and then stripped of
		// commas and parentheses by cleanName.
		if (displayName == null || "".equals(displayName)) {
			ci.displayName = "";
		} else {
			displayName = displayName.trim();
			displayName = cleanName(displayName);
			ci.displayName = displayName;
		}
		// get all of contact number of user contact
		uri = Phone.CONTENT_URI;
		String where = Phone.CONTACT_ID + "=" + contact_id;
		Cursor cursor2 = context.getContentResolver().query(uri, null,
				where, null, null);
		if (cursor2 != null) {
			int phoneIdx = cursor2.getColumnIndex(Phone.NUMBER);
			String phoneNumber = "";
			// The cursor starts before the first row, so it must move before each read. For
			// example, with two rows, the loop moves to and reads row 0, then row 1, then stops
			// because row 1 is last. An empty cursor stops at once.
			while (true) {
				if (cursor2.isLast() || cursor2.getCount() == 0) {
					break;
				} else {
					cursor2.moveToNext();
					phoneNumber = cursor2.getString(phoneIdx);
					if (phoneNumber != null && !"".equals(phoneNumber)) {
						// Numbers are stored without spaces, dashes or a country code, and each
						// distinct number is stored once, so findContactByNumber can match them
						// exactly.
						phoneNumber = phoneNumber.replace(" ", "");
						phoneNumber = PhoneUtils.removeDashes(phoneNumber);
						phoneNumber = com.garneno.bakapp.tools.PhoneUtils.stripCountryCode(phoneNumber);
						if (!ci.phoneNumbers.contains(phoneNumber)) // 如果不包含已经有的电话号码，则添加
							ci.phoneNumbers.add(phoneNumber);
					}

				}
			}
			cursor2.close();
			cursor2 = null;
		}
		return ci;
	}

	/**
	 * 从通讯录里查人的名字
	 * @param context
	 * @param mobile
	 * @return
	 */
	public static String getNameByPhone(Context context, String mobile) {
		String name = "";
		// A null or empty number returns "" with no query. The match is exact on the stored number
		// text, so a stored "138 0000 0000" will not match "13800000000". Any exception also
		// yields "".
		if (mobile == null || mobile.equals(""))
			return name;
		try {
			Cursor cursor = context.getContentResolver()
					.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							null, ContactsContract.CommonDataKinds.Phone.NUMBER
									+ " = ?", new String[] { mobile }, null);

			if (cursor.moveToFirst()) {
				int nameIndex = cursor
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
				name = cursor.getString(nameIndex);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return name;
	}

	private void notifyHandlers(Message message) {
		if (message != null) {
			for (int i = 0; i < handlers.size(); i++) {
				Handler handler = (Handler) handlers.get(i);
				if (handler != null) {
					// Each handler needs its own Message, since one Message object can sit in only
					// one queue at a time.
					Message msg = new Message();
					msg.copyFrom(message);
					handler.sendMessage(msg);
				}
			}
		}
	}

	// 通知各handler记录已加载（208）
	public static void onRecordsLoaded(ContactManager manager, List records) {
		// The cached list is replaced, not merged, before the 208 message goes out.
		manager.privateList.clear();
		manager.privateList.addAll(records);
		manager.message = new Message();
		manager.message.what = 208;
		manager.notifyHandlers(manager.message);
	}

	/**
	 * 根据号码找联系人
	 * 
	 * @param phonenum
	 * @return
	 */
	public static ContactInfo findContactByPhone(String phonenum) {

		ContactInfo ci = null;
		// "data1" is the column that Phone.NUMBER names. Only the first row, in name order, is
		// used. Its number loses spaces and dashes but keeps any country code. The method returns
		// null for blank input, no match or an exception.
		if (phonenum != null && !phonenum.equals("")) {
			try {
				Uri uri = Phone.CONTENT_URI;
				String[] projections = { Phone.NUMBER, Phone.DISPLAY_NAME,
						Phone.CONTACT_ID, Phone.RAW_CONTACT_ID };
				String where = "data1 = ?";
				Cursor cursor = context.getContentResolver().query(uri,
						projections, where, new String[] { phonenum },
						"display_name ASC");
				if (cursor != null) {
					cursor.moveToFirst();
					if (!cursor.isAfterLast()) {
						String number = cursor.getString(cursor
								.getColumnIndex(Phone.NUMBER));
						String name = cursor.getString(cursor
								.getColumnIndex(Phone.DISPLAY_NAME));
						int id = cursor.getInt(cursor
								.getColumnIndex(Phone.CONTACT_ID));
						int rawid = cursor.getInt(cursor
								.getColumnIndex(Phone.RAW_CONTACT_ID));
						ci = new ContactInfo();
						ci.contactId = id;
						ci.rawContactId = rawid;
						ci.displayName = name;
						number = number.replace(" ", "");
						number = PhoneUtils.removeDashes(number);
						ci.phoneNumbers.add(number);
					}
				}
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ci;

	}

	// 加载本地联系人，每15个通知一次（201），结束时通知（202）
	static void loadLocalContacts(ContactManager manager) {
		// nameMap maps each display name to the first ContactInfo built for it, so later rows with
		// the same name are merged into that object.
		HashMap nameMap = new HashMap();
		JztLog.error("加载本地联系人开始");
		manager.contactList.clear();
		// The app-wide number-to-name map is rebuilt here alongside contactList.
		MaxApplication.getInstance().contactNames.clear();
		List batch = new ArrayList();
		Uri uri = Phone.CONTENT_URI;
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { Phone.NUMBER, Phone.DISPLAY_NAME,
						Phone.CONTACT_ID, Phone.CUSTOM_RINGTONE,
						Phone.RAW_CONTACT_ID }, null, null,
				Phone.DISPLAY_NAME + " ASC");
		// A phone row exists for each number, so a contact with several numbers appears on several
		// rows. Each row also triggers its own query for all of that contact's numbers.
		cursor.moveToFirst();
		int count = 0;
		while (!cursor.isAfterLast()) {
			String number = cursor.getString(cursor
					.getColumnIndex(Phone.NUMBER));
			String name = cursor.getString(cursor
					.getColumnIndex(Phone.DISPLAY_NAME));
			int contactId = cursor.getInt(cursor
					.getColumnIndex(Phone.CONTACT_ID));
			String ringtone = cursor.getString(cursor
					.getColumnIndex(Phone.CUSTOM_RINGTONE));
			int rawContactId = cursor.getInt(cursor
					.getColumnIndex(Phone.RAW_CONTACT_ID));
			ContactInfo ci = new ContactInfo();
			ci.contactId = contactId;
			ci.rawContactId = rawContactId;
			ci.ringtoneUri = ringtone;
			ci.displayName = "";
			if (name != null && !"".equals(name)) {
				ci.displayName = cleanName(name.trim());
			}
			Cursor phoneCursor = context.getContentResolver().query(
					Phone.CONTENT_URI, null, Phone.CONTACT_ID + "=" + contactId,
					null, null);
			if (phoneCursor != null) {
				int phoneIdx = phoneCursor.getColumnIndex(Phone.NUMBER);
				phoneCursor.moveToFirst();
				do {
					String phoneNumber = phoneCursor.getString(phoneIdx);
					if (phoneNumber != null && !"".equals(phoneNumber)) {
						phoneNumber = com.garneno.bakapp.tools.PhoneUtils.stripCountryCode(PhoneUtils
								.removeDashes(phoneNumber.replace(" ", "")));
						if (!ci.phoneNumbers.contains(phoneNumber)) {
							ci.phoneNumbers.add(phoneNumber);
							MaxApplication.getInstance().contactNames.put(
									phoneNumber, ci.displayName);
						}
					}
				} while (phoneCursor.moveToNext());
				phoneCursor.close();
			}
			// 同名联系人合并号码
			if (nameMap.containsKey(ci.displayName)) {
				ContactInfo existing = (ContactInfo) nameMap.get(ci.displayName);
				if (!existing.phoneNumbers.contains(number.replaceAll(" ", ""))) {
					existing.phoneNumbers.add(number.replaceAll(" ", ""));
				}
				if (batch.contains(existing)) {
					batch.set(batch.indexOf(existing), existing);
				} else if (manager.contactList.contains(existing)) {
					int index = manager.contactList.indexOf(existing);
					manager.contactList.set(index, existing);
				}
			} else {
				nameMap.put(ci.displayName, ci);
				batch.add(ci);
				// Only new names count toward a batch. With 40 distinct names, batches are flushed
				// after 15 and 30 with message 201 each, and the last 10 are added after the loop
				// with message 202.
				count++;
			}
			if (count == 15) {
				manager.contactList.addAll(removeDuplicates(batch));
				batch.clear();
				manager.message = new Message();
				manager.message.what = 201;
				manager.notifyHandlers(manager.message);
				count = 0;
			}
			cursor.moveToNext();
		}
		cursor.close();
		manager.contactList.addAll(removeDuplicates(batch));
		manager.message = new Message();
		manager.message.what = 202;
		manager.notifyHandlers(manager.message);
		JztLog.error("加载本地联系人结束");
		// Clearing the flag lets the next loadContacts call start a new load.
		manager.loading = false;
	}

	/**
	 * Removes ASCII and full-width commas and both parentheses; for example "Li (Work)" becomes
	 * "Li Work". Null or empty input is returned unchanged.
	 */
	private static String cleanName(String displayName) {
		if(null != displayName && !"".equals(displayName)){
			if (displayName.indexOf(",") != -1)
				displayName = displayName.replaceAll(",", "");
			if (displayName.indexOf("，") != -1)
				displayName = displayName.replaceAll("，", "");
			if (displayName.indexOf("(") != -1)
				displayName = displayName.replaceAll("\\(", "");
			if (displayName.indexOf(")") != -1)
				displayName = displayName.replaceAll("\\)", "");
		}
		
		return displayName;
	}

	@SuppressWarnings("unchecked")
	private static List removeDuplicates(List list) {
		if (list == null)
			return null;
		int i = 0;
		try {
			for (i = 0; i < list.size() - 1; i++) {
				ContactInfo c1 = (ContactInfo) list.get(i);
				ContactInfo c2 = (ContactInfo) list.get(i + 1);
				if (c1.displayName.equals(c2.displayName)) {
					list.remove(i);
					i--;
				}
			}
		} catch (Exception e) {
			JztLog.error("list filter is error, list have null number! And the cause of " + e.getMessage());
		}
		return list;
	}

	static boolean markLoaded(ContactManager manager) {
		manager.loaded = true;
		return true;
	}

	/**
	 * 返回联系人
	 * 
	 * @param phone
	 * @return
	 */
	public final ContactInfo findContactByNumber(String phone) {
		// A linear scan with exact string equality against the stored numbers, so the caller must
		// pass the same normalized form (no spaces, dashes or country code). It returns the first
		// match in contactList order, or null.
		if (phone == null || "".equals(phone)) {
			return null;
		}
		if (contactList.size() == 0) {
			return null;
		}
		int size = contactList.size();

		for (int i = 0; i < size; i++) {
			ContactInfo ci = (ContactInfo) contactList.get(i);
			if (ci != null) {
				int phoneSize = ci.phoneNumbers.size();
				for (int j = 0; j < phoneSize; j++) {
					if ((ci.phoneNumbers.get(j)).equals(phone)) {
						return ci;
					}
				}
			}
		}
		return null;
	}

	public final List getContacts() {
		return allContacts;
	}

	public final void addHandler(Handler handler) {
		handlers.add(handler);
	}

	public final void onContactsLoaded(List contactInfos) {
		// The input is copied first, so the caller's list is not reordered.
		List contacts = new ArrayList();
		contacts.addAll(contactInfos);
		// 有联系人时设置特殊字符
		if (contacts.size() > 0) {
			Iterator iter = contacts.iterator();
			String pinyin;
			while (iter.hasNext()) {
				try {
					ContactInfo item = (ContactInfo) iter.next();
					pinyin = item.displayName;
					if (pinyin != null && !"".equals(pinyin)) {
						pinyin = pinyin.trim();
					}
					// Each entry gets pinyin parts and their T9 keys. Its sortKey is "#" when the
					// name starts with a digit, for example "8 Ball". Otherwise it is the first
					// character of the first pinyin part, or "#" when that part is empty. An
					// exception on one entry is caught, so the remaining entries are still
					// processed.
					if (pinyin != null) {
						item.pinyinParts = PinyinUtils
								.toPinyinInitials(item.displayName);
						if (item.pinyinParts != null
								&& item.pinyinParts.length > 0) {
							item.pinyinInitials = PinyinUtils
									.toT9Keys(item.pinyinParts);
							// 拿出汉字首字母
							String pstr = item.displayName.charAt(0) + "";
							boolean isNumber = true;
							if (pstr != null && !"".equals(pstr)) {
								isNumber = Pattern.compile("[0-9]*")
										.matcher(pstr).matches();
							}
							if (isNumber) {
								item.sortKey = "#";
							} else {
								String i = "#";
								if (item.pinyinParts.length > 0
										&& item.pinyinParts[0].toCharArray().length > 0) {
									i = "" + item.pinyinParts[0].charAt(0);
								}
								item.sortKey = i;
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		contactList.clear();
		contactList.addAll(contacts);
		// PinyinComparator orders only by sortKey, so all contacts under the same letter stay
		// together in their earlier order.
		Collections.sort(contactList, new PinyinComparator(this));
		// The broadcast, the networkReady flag and message 205 all come after contactList has been
		// replaced and sorted, so listeners see the final list.
		Intent intent = new Intent("jzt_contact_loaded_action");// 发送通讯录加载完成的广播
		context.sendBroadcast(intent);
		MaxApplication.getInstance().networkReady = true;
		message = new Message();
		message.what = 205;
		notifyHandlers(message);
	}

	public final void loadContacts() {
		if (!loading) {
			// The flag is set before the thread starts, so a second call made while a load runs
			// does nothing.
			loading = true;
			new Thread(new ContactRefreshRunnable(this)).start();
		}
	}

	public final void removeHandler(Handler handler) {
		if (handlers != null && handlers.size() > 0) {
			handlers.remove(handler);
		}
	}

	public final void refresh() {
		// Does nothing until markLoaded has set loaded.
		if (!loaded) {
			return;
		}
		new Thread(new ContactLoadRunnable(this)).start();
	}

	/**
	 * Returns the live list itself, so callers see every later load and sort.
	 */
	public final ArrayList getContactList() {
		return contactList;
	}

	public final ArrayList getCachedList() {
		return privateList;
	}

	/**
	 * Sorts the given list in place with RecordComparator and returns it; null is returned as
	 * null.
	 */
	public final List sortContacts(List list) {
		if (list != null) {
			Collections.sort(list, new RecordComparator(this));
		}
		return list;
	}

}
