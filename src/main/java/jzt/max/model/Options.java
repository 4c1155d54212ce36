package jzt.max.model;

/**
 * 签到信息: extra=issign, primary=signcount, secondary=lastsigntime, tertiary=isreceivecalls,
 * quaternary=signaccumcalls
 */
public class Options {
	public String primary;
	public String secondary;
	public String tertiary;
	public String quaternary;
	private String extra;

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
