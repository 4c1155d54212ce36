/*
 * Looks up a ContactInfo by phone number or by its photoPath key, searching ContactManager's
 * contact list or MaxApplication's activeRequests; each lookup returns the first match or null.
 */
package com.garneno.bakapp.tools;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

import jzt.max.MaxApplication;

/**
 * 联系人查找类
 */
public final class RecordFinder {

	/**
	 * 按照号码查找联系人
	 * 
	 * @param phone 号码
	 * @param ctx  context
	 * @return 查找到的联系人
	 */
	public static ContactInfo findRecord(String phone, Context ctx) {
		ContactInfo result = null;
		if (phone == null || "".equals(phone)) {
			return null;
		}
		// Numbers of exactly 8 characters are matched against the photoPath of activeRequests
		// entries, not phone numbers; any other length searches the contacts' phoneNumbers.
		if (phone.length() != 8) {
			result = findRecordInList(phone, ctx);
			if (result != null) {
				return result;
			}
		} else {
			if (MaxApplication.getInstance().activeRequests != null && MaxApplication.getInstance().activeRequests.size() != 0) {
				Iterator records = MaxApplication.getInstance().activeRequests.iterator();
				while (records.hasNext()) {
					ContactInfo r = (ContactInfo) records.next();
					if (phone.equals(r.photoPath)) {
						result = r;
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * 在联系人的号码列表中查找号码
	 * 
	 * @param key 号码
	 * @param ctx context
	 * @return 查找到的联系人
	 */
	public static ContactInfo findRecordInList(String key, Context ctx) {
		ArrayList contacts = ContactManager.getInstance(ctx).getContactList();
		if (contacts != null && contacts.size() != 0) {
			for (int i = 0; i < contacts.size(); i++) {
				ContactInfo r = (ContactInfo) contacts.get(i);
				if (r.phoneNumbers.size() > 0) {
					Iterator numbers = r.phoneNumbers.iterator();
					while (numbers.hasNext()) {
						// Only exact string equality matches, so a number stored with other
						// formatting is not found.
						if (key.equals((String) numbers.next())) {
							return r;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * 按照key值查找有号码的联系人
	 * 
	 * @param key key值
	 * @param ctx context
	 * @return 查找到的联系人
	 */
	public static ContactInfo findRecordByKey(String key, Context ctx) {
		ArrayList contacts = ContactManager.getInstance(ctx).getContactList();
		if (contacts != null && contacts.size() != 0) {
			ContactInfo r = null;
			Iterator records = contacts.iterator();
			while (records.hasNext()) {
				r = (ContactInfo) records.next();
				// Contacts with no phone number are skipped even when their photoPath equals the
				// key.
				if (r.phoneNumbers.size() > 0 && key.equals(r.photoPath)) {
					return r;
				}
			}

		}
		return null;
	}
}
