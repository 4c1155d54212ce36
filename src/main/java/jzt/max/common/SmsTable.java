package jzt.max.common;

/**
 * HBSMS 短信表
 */
public final class SmsTable {
	public static final String[] columns = { "id", "address", "body", "date" };

	public static final String[] colTypes = { "integer primary key autoincrement",
			"varchar(60)", "varchar(60)", "varchar(60)" };
}
