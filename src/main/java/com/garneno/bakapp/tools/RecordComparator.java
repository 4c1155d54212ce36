/*
 * Orders ContactInfo records by their remark field read as an integer, largest first, for use in a
 * sort.
 */
package com.garneno.bakapp.tools;

import java.util.Comparator;

/**
 * 联系人信息的排序类
 */
final class RecordComparator implements Comparator {

	/** 持有ContactManager的实例 */
	private ContactManager owner;

	/**
	 * 构造函数
	 * 
	 * @param owner ContactManager实例
	 */
	RecordComparator(ContactManager owner) {
		this.owner = owner;
	}

	/**
	 * 将记录按数值降序进行排序
	 * 
	 * @param mFirst 第一条记录
	 * @param mSecond 第二条记录
	 * @return 返回排序值
	 */
	private static int compareRecords(ContactInfo mFirst, ContactInfo mSecond) {
		int result = 0;
		if (mFirst != null && mSecond != null) {
			try {
				// Non-numeric or null remarks make parseInt throw, and such pairs, like those with
				// a null record, compare as 0. E.g. remarks "5" and "3" give -1, so 5 sorts first.
				int i = Integer.parseInt(mFirst.remark);
				int j = Integer.parseInt(mSecond.remark);
				if (i == j) {
					result = 0;
				} else {
					int diff = i - j;
					result = diff > 0 ? -1 : 1;
				}
			} catch (Exception localException) {
				result = 0;
			}
		} else {
			result = 0;
		}
		return result;
	}

	/*
	 * (non-Jsdoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public final int compare(Object first, Object second) {
		return compareRecords((ContactInfo) first, (ContactInfo) second);
	}
}
