/*
 * Serializable record for one address-book contact: ContactManager fills its ids, cleaned name and
 * normalized phone numbers, and later the pinyin data used for sorting.
 */
package com.garneno.bakapp.tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings(value={"unchecked", "rawtypes"})
/**
 * 通讯录
 *
 */
public class ContactInfo implements Serializable {

	// A value of -1 means no contact id is set; loadContactPhoto returns null for it without
	// querying.
	public int contactId = -1;

	public int rawContactId = -1;

	// 显示名称
	public String displayName;

	public String pinyin;

	// 通讯录字母
	public String letter;

	// 号码
	public List<String> phoneNumbers = new ArrayList<String>();

	// 分组
	public List groups;

	public String[] pinyinParts;

	public String[] pinyinInitials;

	public String sortKey;

	public String remark;

	public boolean checked = false;

	public int type = 1;

	public String photoPath;

	/** 邮件地址	 */
	public String email;

	/** 振铃声音  */
	public String ringtoneUri;

	public boolean selected;

	/** 通话记录条数 */
	public String recordCount;
}
