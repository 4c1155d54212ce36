/*
 * Sends the given account and password as the encoded ap value and collects the text of every
 * lable element in the XML reply into the public labels list, in document order. Errors come from
 * the response element's attributes, and a parse failure sets errorCode to -102.
 */
package jzt.max.request;

import android.os.Handler;
import android.util.Log;
import android.util.Xml;

import jzt.max.config.AppConfig;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class LabelListRequest extends ApiRequest {
	private String password = "";
	private String account = "";
	private String lastLabel = "";
	public ArrayList labels = new ArrayList();

	public LabelListRequest(Handler handler, String account, String password) {
		this.handler = handler;
		requestId = 5248;
		serviceId = 7;
		channelCode = "0013";
		this.password = password;
		this.account = account;
		location = encodeParam(this.account + "," + this.password);
		url = "http://primary.example";
		url += "/portal/android20.do?";
	}

	@Override
	protected final void buildQuery() {
		// The ap value goes both into postBody and into params, together with a fixed version
		// string and id 3.
		postBody = "&ap=" + location;
		StringBuilder sb = new StringBuilder();
		sb.append("si=").append(serviceId).append("&cd=").append(channelCode)
				.append("&pn=").append(AppConfig.getDeviceId()).append("&vi=")
				.append("604004010").append("&ap=").append(location)
				.append("&id=").append(3);
		params = sb.toString();
	}

	@Override
	protected final void onSuccess() {
		StringReader sr = new StringReader(this.responseBody);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(sr);
			int eventType = parser.getEventType();

			while (eventType != 1) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(parser.getName())) {
						String errorStr = parser.getAttributeValue("", "error");
						if (errorStr != null) {
							// errorMessage is only touched when an error attribute exists; a
							// missing description then becomes an empty string.
							errorCode = Integer.parseInt(errorStr);
							errorMessage = (parser
									.getAttributeValue("", "description") == null ? ""
									: parser.getAttributeValue("", "description"));
						}
						break;
					} else {
						// The tag name is matched as spelled, ignoring case; other tags fall
						// through to parser.next.
						if (!("lable".equalsIgnoreCase(parser.getName())))
							break;
						lastLabel = parser.nextText();
						Log.e("info", lastLabel);
						// labels is never cleared, so parsing twice on one instance appends
						// duplicates.
						labels.add(lastLabel);
					}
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
	@Override
	public final void run() {
		execute();
	}
}
