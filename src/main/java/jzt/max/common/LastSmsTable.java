package jzt.max.common;

/**
 * HBLASTSMS 最近短信表
 */
public final class LastSmsTable {
	public static final String[] columns = { "id", "thread_id", "address",
			"body", "date", "type" };

	public static final String[] colTypes = { "integer primary key autoincrement",
			"varchar(60)", "varchar(60)", "varchar(60)", "varchar(60)",
			"varchar(60)" };
}
