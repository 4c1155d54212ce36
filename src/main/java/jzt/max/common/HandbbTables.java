/*
 * Describes the tables of handbb.db as parallel arrays: index i of every array belongs to
 * TABLE_NAMES[i]. Entries must be added or reordered in all four arrays together.
 */
package jzt.max.common;

final class HandbbTables {
	public static final String[] TABLE_NAMES = {
			"HBSystem",
			"HBUser",
			"HBSMS",
			"HBRecord",
			"HBLASTSMS"
	};
	
	public static final String[][] COLUMN_NAMES= {
			SystemColumns.columns,
			ContactTable.columns,
			SmsTable.columns,
			RecordColumns.columns,
			LastSmsTable.columns
	};
	
	public static final String[][] COLUMN_TYPES= {
			SystemColumns.colTypes,
			ContactTable.colTypes,
			SmsTable.colTypes,
			RecordColumns.colTypes,
			LastSmsTable.colTypes
	};
	
	/**
	 * A null entry means no default row; at creation only HBSystem gets one.
	 */
	public static final String[][] DEFAULT_ROWS= {
			SystemColumns.defaultSystemRow,
			null,
			null,
			null,
			null
	};
}
