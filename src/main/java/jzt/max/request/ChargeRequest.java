package jzt.max.request;

import android.os.Handler;

import com.garneno.bakapp.tools.UrlEncoder;
import jzt.max.config.AppConfig;

public final class ChargeRequest extends ApiRequest {
	private String imei;
	private String reason;
	private String payMode;
	private String packageName;


	public ChargeRequest(Handler handler, String reason, String imei,
			String payMode, String packageSuiteContent) {
		super();
		this.handler = handler;
		this.channelCode = "0037";
		this.serviceId = 6;
		this.reason = reason;
		this.imei = imei;
		this.payMode = payMode;
		this.packageName = packageSuiteContent;
		this.requestId = 5200;
		this.location = UrlEncoder.toHex(UrlEncoder.urlEncode(AppConfig
				.getAccountName()
				+ ","
				+ AppConfig.getSessionKey()));
		primaryHost = "http://primary.example";
		backupHost = "http://backup.example";
		path = "/portal/android20.do?";
	}

	@Override
	protected void buildQuery() {
		StringBuilder query = new StringBuilder();
		query.append("cd=").append(channelCode)
			.append("&")
			.append("si=")
			.append(serviceId).append("&")
			.append("vi=").append("604004010")
			.append("&")
			.append("vc=")
			.append("01049015")
			.append("&")
			.append("ap=")
			.append(location).append("&")
			.append("re=")
			.append(reason).append("&")
			.append("im=")
			.append(imei).append("&")
			.append("pm=").append(payMode);
		if (packageName != null && !"".equals(packageName)) {
			query.append("&").append("pn=").append(packageName);
		}
		this.params = query.toString();
	}

	@Override
	protected void onSuccess() {
		parseResponse();
	}

	@Override
	protected void initHosts() {
		primaryHost = "http://primary.example";
		backupHost = "http://backup.example";
		path = "/portal/android20.do?";
	}

	@Override
	public void run() {
		execute();
	}
}
