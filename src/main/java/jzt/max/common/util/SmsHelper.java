/*
 * Finds the display name stored for a phone number, and opens the SMS composer with the text
 * filled in.
 */
package jzt.max.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.garneno.bakapp.tools.ContactInfo;
import com.garneno.bakapp.tools.ContactManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import jzt.max.MaxApplication;
import jzt.max.common.DatabaseAccess;

/**
 * 通讯操作类
 * functions:<br>
 * 1. 查找联系人名称 2. 发送短信
 *  
 */
public final class SmsHelper {
	private static DatabaseAccess database = new DatabaseAccess();
	/**
	 * 根据具体期望的号码返回其在手机电话本里相应的名称，如找不到则返回null
	 */
	public static String findContactName(String phoneNumber,Context ccc) {

		String resultName = null;
		// phoneNumber must not be null, because length() is called first. Eight-character numbers
		// are looked up in the application's activeRequests collection; numbers of eleven or more
		// characters are looked up in the contact list; all other lengths return null.
		if (phoneNumber.length() == 8) {
			if (null != phoneNumber && !"".equals(phoneNumber)) {
				Collection dataList = MaxApplication
						.getInstance().activeRequests;
				if (null != dataList && 0 != dataList.size()) {
					Iterator iter = dataList.iterator();
					while (iter.hasNext()) {
						ContactInfo t = (ContactInfo) iter.next();
						// The number is compared with the entry's photoPath field, and the first
						// match wins.
						if (phoneNumber.equals(t.photoPath)) {
							resultName = t.displayName;
							break;
						}
					}
				}
			}
		} else {
			if (phoneNumber.length() >= 11) {
				ArrayList<ContactInfo> list = ContactManager.getInstance(
						ccc).getContactList();
				if (null != list && 0 != list.size()) {
					for (ContactInfo info : list) {
						if (info.phoneNumbers.size() > 0) {

							// Only each contact's first stored number is compared, by exact string
							// equality, so a number stored with spaces or a prefix does not match.
							if (phoneNumber.equals(info.phoneNumbers.get(0))) {
								resultName = info.displayName;
								break;
							}
						}
					}
				}
			}
		}

		return resultName;

	}

	 
	public static void sendSms(String content,String number,Context ctx){
		// ACTION_SENDTO with an "smsto:" URI opens a composer for the user rather than sending the
		// message. Starting it from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
		Uri uri = Uri.parse("smsto:"+number);
		Intent it = new Intent(Intent.ACTION_SENDTO, uri);
		it.putExtra("sms_body", content);
		ctx.startActivity(it);
	 
	}
	 
}
