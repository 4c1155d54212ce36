package jzt.max.request;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import jzt.max.config.AppConfig;

/**
 * 小秘书: 服务地址
 */
public final class SecretaryRequest extends ApiRequest {

	/** 服务地址 */
	private String serviceUrl;

	public SecretaryRequest(Handler notifyHandler) {
		handler = notifyHandler;
		requestId = 4096;
		serviceId = 7;
		channelCode = "0007";
		location = encodeParam(AppConfig.getAccountName() + ","
				+ AppConfig.getSessionKey());
		url = "http://primary.example";
		url += "/portal/android20.do?";
	}

	@Override
	protected final void buildQuery() {
		StringBuilder sb = new StringBuilder();
		sb.append("si=").append(serviceId);
		sb.append("&cd=").append(channelCode);
		sb.append("&ap=").append(location);
		sb.append("&vi=").append("604004010");
		params = sb.toString();
	}

	@Override
	protected final void onSuccess() {
		StringReader reader = new StringReader(responseBody);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(reader);
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG
						&& "response".equalsIgnoreCase(parser.getName())) {
					String errorCodeStr = parser.getAttributeValue("", "error");
					if (errorCodeStr != null) {
						errorCode = Integer.parseInt(errorCodeStr);
					}
					errorMessage = parser.getAttributeValue("", "description");
					serviceUrl = parser.getAttributeValue("", "url");
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			errorCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			errorCode = -102;
			e.printStackTrace();
		}
	}

	public final String getServiceUrl() {
		return serviceUrl;
	}

	@Override
	public final void run() {
		execute();
	}
}
