/*
 * Orders UserProfile objects by last login time, newest first.
 */
package com.garneno.bakapp.util;

import java.util.Comparator;

import jzt.max.config.UserProfile;

/**
 * 
 * 时间降序排序
 * 
 */
public final class TimeDescComparator implements Comparator {

	public final int compare(Object lhs, Object rhs) {
		UserProfile o1 = (UserProfile) lhs;
		UserProfile o2 = (UserProfile) rhs;
		long time1 = o1.getLastLoginTime();
		long time2 = o2.getLastLoginTime();

		// Returns the sign of the difference rather than the difference, which is a long; for
		// times 200 and 100 it gives -1, placing 200 first.
		return time1 - time2 > 0 ? -1 : time1 - time2 < 0 ? 1 : 0;
	}

}
