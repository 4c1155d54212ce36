/*
 * Copies a list of ContactInfo entries into the device contacts on a background thread and reports
 * progress through a Handler. run first sends 101. For each entry with a non-empty name and phone
 * list, it looks for a structured-name data row whose data1 equals the display name. If none is
 * found it inserts a new raw contact with the name and phones in one batch; otherwise it adds the
 * phones only when none of them is already stored on that raw contact. After each entry it sends 2
 * with a percentage, sends 1 at the end, or sends 102 and stops once cancel was called.
 */
package com.garneno.bakapp.util;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;

import java.util.ArrayList;
import java.util.List;

import com.garneno.bakapp.JztLog;
import com.garneno.bakapp.tools.ContactInfo;

public final class ContactsSyncTask implements java.lang.Runnable {
	private Handler handler;
	private List contacts;
	/**
	 * volatile so a cancel() from another thread is seen by the loop in run, which checks it
	 * before each entry.
	 */
	private volatile boolean cancelled;
	private Context context;

	public ContactsSyncTask(Context context, Handler handler, List contacts) {
		this.context = context;
		this.handler = handler;
		this.contacts = contacts;
		this.cancelled = false;
	}

	/**
	 * Adds each number as its own mobile-type data row on an existing raw contact, one insert call
	 * per number; it does not skip null or empty numbers, and the first exception is logged and
	 * abandons the remaining numbers.
	 */
	private static void insertPhones(Context context, int rawContactId,
			List phones) {
		try {
			for (int j = 0; j < phones.size(); j++) {
				ContentValues phoneValues = new ContentValues();
				phoneValues.put(ContactsContract.Data.RAW_CONTACT_ID,
						rawContactId);
				phoneValues.put(ContactsContract.Data.MIMETYPE,
						CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
				phoneValues.put(CommonDataKinds.Phone.NUMBER,
						(String) phones.get(j));
				phoneValues.put(CommonDataKinds.Phone.TYPE,
						CommonDataKinds.Phone.TYPE_MOBILE);

				Uri resultUri = context.getContentResolver().insert(
						ContactsContract.Data.CONTENT_URI, phoneValues);
				JztLog.infoWithTag("UpdateContactsUtil", "extend for result ----> "
						+ resultUri);
			}
		} catch (Exception ex) {
		    JztLog.errorWithTag("UpdateContactsUtil", "error for delete contact");
			ex.printStackTrace();
		}
	}

	private void insertContact(String name, List phones) {
        try {
            ArrayList<ContentProviderOperation> ops = 
                new ArrayList<ContentProviderOperation>();
            // Operation 0 creates the raw contact with no account; later rows use back-reference 0
            // so they attach to the id that operation produces when the batch is applied.
            ops.add(ContentProviderOperation
                    .newInsert(ContactsContract.RawContacts.CONTENT_URI)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                    .build());
            if (null != name && !name.equals("")) {
                //添加姓名
                ops.add(ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(
                                ContactsContract.Data.RAW_CONTACT_ID, 0)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                 CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                        .withValue(
                                CommonDataKinds.StructuredName.GIVEN_NAME,
                                name).build());
            }
            // 添加多个手机号
            for (int j = 0; j < phones.size(); j++) {
                // Null or empty numbers are skipped instead of becoming blank rows.
                if(null == phones.get(j) || phones.get(j).equals("")) {
                    continue;
                }
                ops.add(ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(
                                ContactsContract.Data.RAW_CONTACT_ID, 0)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                        .withValue(CommonDataKinds.Phone.NUMBER,
                                phones.get(j))
                        .withValue(CommonDataKinds.Phone.TYPE,
                                CommonDataKinds.Phone.TYPE_MOBILE).build());
            }
            
            // All rows are applied as one batch; either exception is only printed, so run still
            // goes on to report progress for this entry.
            context.getContentResolver().applyBatch(
                    ContactsContract.AUTHORITY, ops);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
	}

	/**
	 * Returns true as soon as any one number matches a data1 value on the given raw contact, so a
	 * contact holding even one of the numbers gets none of them added; the id is built into the
	 * selection while the number is passed as a bound argument.
	 */
	private static boolean containsPhones(Context context, int rawContactId,
			List phones) {
		for (int j = 0; j < phones.size(); j++) {
			// query data by the given oldRawContactId and phone number which
			// should be the existing one.
			Cursor dataCursor = context.getContentResolver().query(
					ContactsContract.Data.CONTENT_URI,
					null,
					ContactsContract.Data.RAW_CONTACT_ID + " = "
							+ rawContactId + " AND "
							+ ContactsContract.Data.DATA1 + " = ?",
					new String[] { String.valueOf(phones.get(j)) }, null);

			if (dataCursor != null) {
				if (dataCursor.getCount() > 0) {
					dataCursor.close();
					return true;
				}
				dataCursor.close();
			}
		}

		return false;
	}

	public void cancel() {
		this.cancelled = true;
	}

	/**
	 * When contacts is null nothing is sent, not even the start or finish message.
	 */
	public void run() {
		if (contacts != null) {
			Message msg;
			msg = new Message();
			msg.what = 101;
			handler.sendMessage(msg);

			final int count = contacts.size();

			for (int i = 0; i < count; i++) {
				try {
					// Cancellation is checked only between entries, so an entry in progress
					// completes first; after cancelling, message 1 is not sent.
					if (cancelled) {
						msg = new Message();
						msg.what = 102;
						handler.sendMessage(msg);
						return;
					}

					ContactInfo ct = (ContactInfo) contacts.get(i);

					List phones = ct.phoneNumbers;
					
					// Entries without a name or without phones are skipped but still counted in
					// the progress.
					if (ct.displayName != null && !ct.displayName.equals("") && phones != null && phones.size() != 0) {
						int rawContactId = 0;
						String where = null;
						// look up the contact in android contact database
						where = "mimetype=? AND data1=?";
						String[] whereParams = new String[] {
								CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
								ct.displayName };
						Cursor nameCursor = context.getContentResolver().query(
								ContactsContract.Data.CONTENT_URI,
								new String[] { ContactsContract.Data.RAW_CONTACT_ID },
								where, whereParams, null);
						if (null != nameCursor) {
							if (nameCursor.moveToFirst()) {
								int index = nameCursor
										.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID);
								rawContactId = nameCursor.getInt(index);
							}
							nameCursor.close();
						}

						// rawContactId stays 0 when the query found no row or returned null, which
						// routes the entry to insertion as a new contact.
						if (""
								.equals(rawContactId)
								|| rawContactId <= 0) {
							// if the given contact couldn't be found in Contacts
							// database, just insert it as a new contact.
							insertContact(ct.displayName, phones);
						} else {
						    JztLog.infoWithTag("UpdateContactsUtil", "The result of check, rawContactId = "
									+ rawContactId);

							// 如果已经存在给定的联系人，且其中没有任何给定的电话号码，则添加这些号码
							if (!containsPhones(context, rawContactId, phones)) {
								// add new extension
								insertPhones(context, rawContactId, phones);
							}
						}
					}

					// all done, caculate and post the progress information.
					msg = new Message();
					msg.what = 2;
					// Progress uses the index before this entry is counted, so with 4 entries it
					// reports 0, 25, 50 and 75; completion is signalled by message 1 rather than
					// 100.
					msg.arg1 = (i * 100) / count;
					handler.sendMessage(msg);

				} catch (Exception ex) {
					// An exception for one entry, such as an item that is not a ContactInfo, is
					// printed and the loop moves on without sending that entry's progress message.
					ex.printStackTrace();
				}
			}

			msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		}
	}
}
