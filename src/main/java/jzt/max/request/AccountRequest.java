package jzt.max.request;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class AccountRequest extends ApiRequest {
	private String phone;
	public String account;
	public String password;

	public AccountRequest(String phone, Handler handler) {
		super();
		this.handler = handler;
		this.requestId = 4464;
		if (phone.startsWith("+86"))
			phone = phone.replace("+86", "");
		this.phone = phone;
		this.channelCode = "0017";
		this.serviceId = 6;
		this.location = "002";
		this.url = "http://register.example";
		this.url += "/portal/android20.do?";
	}

	@Override
	protected void buildQuery() {
		StringBuilder query = new StringBuilder();
		query.append("cd=").append(channelCode)
				.append("&")
				.append("si=").append(serviceId).append("&")
				.append("vi=").append("604004010")
				.append("&")
				.append("vc=").append("01049015").append("&")
				.append("pn=").append(phone)
				.append("&")
				.append("ap=")
				.append(location)
				.append("&im=").append("354208038549722").append("&pm=")
				.append("HTC_Desire");
		this.params = query.toString();
	}

	@Override
	protected void onSuccess() {
		StringReader reader = new StringReader(this.responseBody);
		try {

			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(reader);
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser
					.next()) {
				switch (type) {
				case XmlPullParser.START_TAG: {
					String label = parser.getName();
					if ("response".equalsIgnoreCase(label)) {
						String error = parser.getAttributeValue("", "error");
						if (error != null)
							errorCode = Integer.parseInt(error);
						errorMessage = parser.getAttributeValue("",
								"description");
						account = parser.getAttributeValue("", "account");
						password = parser.getAttributeValue("", "pwd");
						break;
					}
					if ("userInfo".equalsIgnoreCase(label)) {
						account = parser.getAttributeValue("", "account");
						password = parser.getAttributeValue("", "pwd");
					}
					break;
				}
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			errorCode = -102;
		} catch (IOException e) {
			e.printStackTrace();
			errorCode = -102;
		}
	}

	@Override
	public void run() {
		super.execute();
	}
}
