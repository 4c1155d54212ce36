package jzt.max.request;

import android.os.Handler;

import jzt.max.config.AppConfig;

/**
 * 订阅
 */
public final class ItemStatusRequest extends ApiRequest {
	private int position;
	private String code;

	public ItemStatusRequest(Handler handler, String code, int position) {
		this.handler = handler;
		channelCode = "0003";
		serviceId = 33;
		this.code = code;
		this.position = position;
		this.location = encodeParam(AppConfig.getAccountName() + ","
				+ AppConfig.getSessionKey());

		requestId = 5024;
		primaryHost = "http://api1.service.example";
		backupHost = "http://api2.service.example";
		path = "/portal/android20.do?";
	}

	@Override
	protected final void buildQuery() {
		StringBuilder b = new StringBuilder();
		b.append("si").append("=").append(serviceId).append("&")
				.append("cd").append("=").append(channelCode)
				.append("&").append("vi").append("=").append("604004010")
				.append("&").append("vc").append("=").append("01049015")
				.append("&").append("ap").append("=").append(location)
				.append("&").append("id").append("=").append(code);
		params = b.toString();
	}

	@Override
	protected final void onSuccess() {
		parseResponse();
	}

	@Override
	public final void run() {
		execute();
	}

	public final int getPosition() {
		return position;
	}
}
