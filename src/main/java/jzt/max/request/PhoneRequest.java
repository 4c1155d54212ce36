package jzt.max.request;

import android.os.Handler;

/**
 * 绑定手机: 发送验证码到新手机号码
 */
public final class PhoneRequest extends ApiRequest {

	/** 新手机号码 */
	private String phoneNumber;

	public PhoneRequest(Handler notifyHandler, String accountName,
			String password, String number) {
		handler = notifyHandler;
		requestId = 5216;
		serviceId = 6;
		channelCode = "0044";
		phoneNumber = number;
		location = encodeParam(accountName + "," + password);
		url = "http://apiv1.example";
		url += "/portal/android20.do?";
	}

	@Override
	protected final void buildQuery() {
		StringBuilder sb = new StringBuilder();
		sb.append("si=").append(serviceId);
		sb.append("&cd=").append(channelCode);
		sb.append("&pn=").append(phoneNumber);
		sb.append("&ap=").append(location);
		sb.append("&vi=").append("604004010");
		params = sb.toString();
	}

	@Override
	protected final void onSuccess() {
		parseResponse();
	}

	@Override
	public final void run() {
		execute();
	}
}
