package com.garneno.bakapp.tools;

import java.util.Comparator;

@SuppressWarnings(value={"unchecked", "rawtypes"})
/**
 * 名字比较(排序用)
 *
 */
final class PinyinComparator implements Comparator {

	private ContactManager manager;

	PinyinComparator(ContactManager contactmanager) {
		this.manager = contactmanager;
	}

	// Orders by sortKey string only. A null key sorts after every non-null key; two null keys count
	// as equal, and the stable sort keeps such entries in input order.
	public final int compare(Object obj1, Object obj2) {
		ContactInfo user1 = (ContactInfo) obj1;
		ContactInfo user2 = (ContactInfo) obj2;
		String letter1 = (String) user1.sortKey;
		String letter2 = (String) user2.sortKey;
		int tmp = 0;
		if (letter1 != null && letter2 != null) {
			tmp = letter1.compareTo(letter2);
			if (tmp == 0) {
				tmp = letter1.compareTo(letter2);
			}
		} else if (letter1 != null) {
			tmp = -1;
		} else if (letter2 != null) {
			tmp = 1;
		}
		return tmp;
	}
}
