package jzt.max.common;

/**
 * HBUser 联系人表
 */
public final class ContactTable {
	public static final String[] columns = { "id", "name", "phone" };

	public static final String[] colTypes = { "integer primary key autoincrement",
			"varchar(60)", "varchar(60)" };
}
