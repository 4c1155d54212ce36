package jzt.max.common;

/**
 * HBSystem 系统设置表 (单行)
 */
public final class SystemColumns {
	public static final String[] columns = { "id", "VERSION", "f", "account",
			"password", "userPhone", "userlevel", "usersetinfo", "nickname",
			"userhead", "proxy", "voipAddress", "voipFlag", "vMastDomain",
			"vSlaveDomain", "dMastDomain", "dSlaveDomain", "cMastDomain",
			"cSlaveDomain", "proxyDomain", "domainPage", "field1", "field2",
			"field3", "field4", "field5", "field6", "field7", "field8",
			"field9", "field10" };

	public static final String[] colTypes = new String[columns.length];
	static {
		colTypes[0] = "integer primary key autoincrement";
		for (int i = 1; i < colTypes.length; i++) {
			colTypes[i] = "varchar(60)";
		}
	}

	/** 默认行(不含 id 列) */
	public static final String[] defaultSystemRow = { "604004010", "", "", "",
			"", "", "", "", "", "", "voip.example", "", "http://vmaster.example",
			"http://vslave.example", "http://dmaster.example",
			"http://dslave.example", "http://cmaster.example",
			"http://cslave.example", "http://10.0.0.172:80",
			"/portal/android20.do", "http://10.0.0.200:80", "", "", "", "", "",
			"0", "http://rmaster.example", "http://rslave.example", "" };

	public static final String[] ALL_COLUMNS = columns;
}
