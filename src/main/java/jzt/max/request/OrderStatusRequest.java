/*
 * Queries the status of one order and hands the reply to the inherited parseResponse; the list
 * position given by the caller is only kept for getPosition.
 */
package jzt.max.request;

import android.os.Handler;

import jzt.max.config.AppConfig;

public final class OrderStatusRequest extends ApiRequest {
	private int position;
	private String orderId;

	public OrderStatusRequest(Handler handler, String orderId, int position) {
		this.handler = handler;
		channelCode = "0004";
		serviceId = 33;
		this.orderId = orderId;
		this.position = position;
		this.location = encodeParam(AppConfig.getAccountName() + ","
				+ AppConfig.getSessionKey());

		requestId = 5040;
		primaryHost = "http://api1.service.example";
		backupHost = "http://api2.service.example";
		path = "/portal/android20.do?";
	}

	@Override
	protected final void buildQuery() {
		StringBuilder b = new StringBuilder();
		// Example: si=33&cd=0004&vi=604004010&vc=01049015&ap=<location>&id=<orderId>, where
		// orderId is appended as passed and not run through encodeParam.
		b.append("si").append("=").append(serviceId).append("&")
				.append("cd").append("=").append(channelCode)
				.append("&").append("vi").append("=").append(
						"604004010").append("&").append("vc").append(
						"=").append("01049015").append("&").append(
						"ap").append("=").append(location).append(
						"&").append("id").append("=").append(orderId);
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

	@Override
	protected final void initHosts() {
		primaryHost = "http://api1.service.example";
		backupHost = "http://api2.service.example";
		path = "/portal/android20.do?";
	}

	/**
	 * Returns the position passed to the constructor unchanged; it is not sent in the query.
	 */
	public final int getPosition() {
		return position;
	}

}
