package jzt.max.request;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import jzt.max.config.AppConfig;

public final class ContactInfoRequest extends ApiRequest {
	private ArrayList extras;
	private String web = "";
	private String wap = "";
	private String phone = "";
	private String qq = "";

	public ContactInfoRequest(Handler handler) {
		extras = new ArrayList();
		this.handler = handler;
		this.requestId = 0x1570;
		this.serviceId = 7;
		this.channelCode = "0099";
		this.url = "http://primary.example";
		this.url += "/portal/android20.do?";
	}

	@Override
	protected void buildQuery() {
		StringBuilder query = new StringBuilder();
		query.append("si=")
				.append(serviceId)
				.append("&")
				.append("cd=")
				.append(channelCode)
				.append("&")
				.append("pn=")
				.append(AppConfig.getDeviceId())
				.append("&")
				.append("vi=")
				.append("604004010");
		this.params = query.toString();
	}

	@Override
	protected void onSuccess() {
		StringReader reader = new StringReader(this.responseBody);
		try {

			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(reader);
			for (int type = parser.getEventType(); type != 1; type = parser
					.next()) {
				switch (type) {
				case 2:
					String tag = parser.getName();
					if ("response".equalsIgnoreCase(tag)) {
						String error = parser.getAttributeValue("", "error");
						if (error != null) {
							errorCode = Integer.parseInt(error);
							errorMessage = parser.getAttributeValue("",
									"description") == null ? ""
									: parser.getAttributeValue("", "description");

						}
						break;
					}
					if ("info".equalsIgnoreCase(tag)) {
						wap = parser.getAttributeValue("", "wap");
						phone = parser.getAttributeValue("", "phone");
						web = parser.getAttributeValue("", "web");
						qq = parser.getAttributeValue("", "qq");
					}
					break;
				}
			}

		} catch (XmlPullParserException e) {
			errorCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			errorCode = -102;
			e.printStackTrace();
		}
	}

	public String getQq() {
		return qq;
	}

	public String getWap() {
		return wap;
	}

	public String getPhone() {
		return phone;
	}

	public String getWeb() {
		return web;
	}

	@Override
	public void run() {
		execute();
	}
}
