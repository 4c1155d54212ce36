package jzt.max.model;

/** 签到信息 */
public class SignInfo {
	public String signCount;
	public String lastSignTime;
	public String isReceiveCalls;
	public String signAccumCalls;
	private String isSign;

	public void setIsSign(String isSign) {
		this.isSign = isSign;
	}
}
