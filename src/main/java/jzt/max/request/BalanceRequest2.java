package jzt.max.request;

import android.os.Handler;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import com.garneno.bakapp.tools.UrlEncoder;
import jzt.max.config.AppConfig;

public final class BalanceRequest2 extends ApiRequest implements Serializable {
	private String userId;
	private String account;
	private String securedToken;
	private int rscode;
	private String balance;
	private String subdetail;
	private int status;
	private String title;

	public BalanceRequest2(Handler handler, int userId, String account) {
		super();
		this.userId = String.valueOf(userId);
		this.account = account;
		this.handler = handler;
		this.channelCode = "0001";
		this.serviceId = 34;
		this.securedToken = encodeParam(this.account + "," + this.userId);
		this.location = encodeParam(AppConfig.getAccountName() + ","
				+ AppConfig.getSessionKey());
		this.requestId = 4592;
		this.url = "http://primary.example";
		this.url += "/portal/android20.do?";
	}

	@Override
	protected void buildQuery() {
		postBody = (new StringBuilder())
				.append("&ap=")
				.append(UrlEncoder.toHex(AppConfig.getAccountName() + ","
						+ AppConfig.getSessionKey())).toString();
		StringBuilder query = new StringBuilder();
		query.append("si=").append(serviceId).append("&").append("cd=")
				.append(channelCode).append("&").append("pn=")
				.append(AppConfig.getDeviceId())

				.append("&").append("ap=").append(location)
				.append("&").append("au=").append(userId).append("&")
				.append("pc=").append(securedToken);

		this.params = query.toString();
	}

	@Override
	protected void onSuccess() {
		StringReader reader = new StringReader(this.responseBody);
		try {

			XmlPullParser parser = XmlPullParserFactory.newInstance()
					.newPullParser();
			parser.setInput(reader);
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser
					.next()) {
				switch (type) {
				case XmlPullParser.START_TAG: {
					String tagName = parser.getName();
					if ("response".equalsIgnoreCase(tagName)) {
						String error = parser.getAttributeValue("", "error");
						if (error != null) {
							this.errorCode = Integer.parseInt(error);
							errorMessage = parser.getAttributeValue("",
									"description") == null ? ""
									: parser.getAttributeValue("", "description");
							this.status = errorCode;
							String rs = parser.getAttributeValue("", "rscode");
							this.rscode = rs == null ? -1 : Integer
									.parseInt(rs);
							this.title = parser.getAttributeValue("", "title");

						}
						break;
					}
					if ("subdetail".equalsIgnoreCase(tagName)) {
						subdetail = parser.nextText();

						break;
					}
					if ("balance".equalsIgnoreCase(tagName)) {
						balance = parser.nextText();

						break;
					}

				}
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out.println(errorCode);
	}

	public int getResultCode() {
		return rscode;
	}

	public String getTitle() {
		return title;
	}

	public String getSubdetail() {
		return this.subdetail;
	}

	public String getBalance() {
		return balance;
	}

	public int getStatus() {
		return status;
	}

	@Override
	public void run() {
		super.execute();
	}
}
