package jzt.max.common;

/**
 * HBRecord 通话记录表
 */
public final class RecordColumns {
	public static final String[] columns = { "id", "name", "phone", "address",
			"date", "status", "field1", "field2", "field3", "field4", "field5" };

	public static final String[] colTypes = { "integer primary key autoincrement",
			"varchar(60)", "varchar(60)", "varchar(60)", "varchar(60)",
			"varchar(60)", "varchar(60)", "varchar(60)", "varchar(60)",
			"varchar(60)", "varchar(60)" };

	public static final String[] ALL_COLUMNS = columns;
}
