/*
 * Sends two point amounts with the stored session and reads back the status and a userjf value
 * from the XML reply. The constructor fixes location from AppConfig, and buildQuery appends the
 * two amounts as jf and thjf after the common parameters.
 */
package jzt.max.request;

import android.os.Handler;
import android.util.Xml;

import com.garneno.bakapp.tools.UrlEncoder;
import jzt.max.config.AppConfig;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class PointsRequest extends ApiRequest {
	/**
	 * Holds the amount to send until onSuccess replaces it with the reply's userjf value.
	 */
	private String userPoints;
	private String exchangePoints;

	public PointsRequest(Handler handler, String userPoints,
			String exchangePoints) {
		this.handler = handler;
		serviceId = 35;
		channelCode = "0002";
		this.userPoints = userPoints;
		this.exchangePoints = exchangePoints;
		// Computed once here, so AppConfig changes after construction are not seen by buildQuery.
		this.location = UrlEncoder.toHex(AppConfig.getAccountName() + ","
				+ AppConfig.getSessionKey());
		requestId = 4896;
		url = "http://primary.example";
		url += "/portal/android20.do?";
	}

	@Override
	protected final void buildQuery() {
		StringBuilder sb = new StringBuilder();
		sb.append("si=").append(serviceId).append("&cd=").append(channelCode)
				.append("&pn=").append(AppConfig.getDeviceId()).append("&vi=")
				.append(AppConfig.getAppVersion()).append("&ap=")
				.append(location);
		sb.append("&jf=").append(userPoints);// 积分
		sb.append("&thjf=").append(exchangePoints);// 兑奖积分

		this.params = sb.toString();
	}

	@Override
	protected final void onSuccess() {
		StringReader sr = new StringReader(this.responseBody);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(sr);
			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(parser.getName())) {
						String errorStr = parser.getAttributeValue("", "error");
						if (errorStr != null) {
							errorCode = Integer.parseInt(errorStr);
						}
						errorMessage = parser
								.getAttributeValue("", "description");
						// A missing userjf sets the field to null.
						userPoints = parser.getAttributeValue("", "userjf");
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			// Any parse or read failure sets errorCode to -102 and keeps whatever fields were set
			// before it.
			errorCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			errorCode = -102;
			e.printStackTrace();
		}
	}

	@Override
	public final void run() {
		execute();
	}
}
