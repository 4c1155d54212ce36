package jzt.max.request;

import android.os.Handler;

/**
 * 来电显示开关: state 为当前状态(1 开 / 0 关)，成功后切换
 */
public final class PageCodeRequest extends ApiRequest {

	/** 当前状态 */
	private int state;

	public PageCodeRequest(Handler notifyHandler, String accountName, String key,
			int state) {
		handler = notifyHandler;
		requestId = 5328;
		serviceId = 34;
		channelCode = "0005";
		this.state = state;
		location = encodeParam(accountName + "," + key);
		url = "http://apiv1.example";
		url += "/portal/android20.do?";
	}

	@Override
	protected final void buildQuery() {
		StringBuilder sb = new StringBuilder();
		sb.append("si=").append(serviceId);
		sb.append("&cd=").append(channelCode);
		sb.append("&ap=").append(location);
		sb.append("&state=").append(state);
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
