package com.garneno.bakapp.fill;

/** 支付宝充值订单信息, 由RechargeOrderRequest的notify节点填写 */
public final class AccountInfoItem {
	public String subject;
	public String body;
	public String totalFee;
	public String sign;
	public String partner;
	public String seller;
	public String outTradeNo;
	public String notifyUrl;
	public String signType;
	public String alipay;
	public String publicKey;
}
