/*
 * Loads recharge options for a given code. The constructor encodes the stored account and session
 * key into ap and hex-encodes the code. buildQuery sends them with the device id and app version.
 * onSuccess fills the public labels, payItems and points fields from the XML reply, and callers
 * read those fields directly.
 */
package jzt.max.request;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.game.app.model.Profile;
import com.garneno.bakapp.tools.UrlEncoder;
import jzt.max.config.AppConfig;

/**
 * 充值项目
 * 
 */
public final class PayItemsRequest extends ApiRequest {

	private String code;

	private String encodedCode;

	public ArrayList labels;
	public ArrayList payItems;

	public String points;

	public PayItemsRequest(Handler theHandler, String theCode, int action) {
		this.handler = theHandler;
		serviceId = 34;
		channelCode = "0002";
		location = this.encodeParam(AppConfig.getAccountName() + ","
				+ AppConfig.getSessionKey());
		this.code = theCode;

		encodedCode = UrlEncoder.toHex(code);
		// The caller's action value becomes the request id instead of a fixed number.
		this.requestId = action;

		this.url = "http://apiv1.example";
		this.url += "/portal/android20.do?";
	}

	@Override
	protected final void buildQuery() {
		StringBuilder sb = new StringBuilder();
		sb.append("si=").append(serviceId);
		sb.append("&cd=").append(channelCode);
		sb.append("&pn=").append(AppConfig.getDeviceId());
		sb.append("&ap=").append(location);
		sb.append("&vi=").append(AppConfig.getAppVersion());
		sb.append("&pc=").append(encodedCode);
		String query = sb.toString();
		this.params = query;
	}

	@Override
	protected final void onSuccess() {
		StringReader reader = new StringReader(this.responseBody);
		// labels is reset at the start of each parse, while payItems is only replaced when a
		// payitems element appears.
		labels = new ArrayList();
		try {
			XmlPullParser parser = Xml.newPullParser();

			parser.setInput(reader);

			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {

				case XmlPullParser.START_TAG:

					if ("response".equalsIgnoreCase(parser.getName())) {

						String errorCodeStr = parser.getAttributeValue("",
								"error");
						if (errorCodeStr != null) {
							errorCode = Integer.parseInt(errorCodeStr);
						}

						errorMessage = parser.getAttributeValue("",
								"description");

						// Points come from the jf attribute and stay null if it is absent.
						points = parser.getAttributeValue("", "jf");

					} else if ("lable".equalsIgnoreCase(parser.getName())) {
						// Line breaks are removed from label text, so "Top", a newline and "up"
						// become "Topup".
						labels.add(parser.nextText().replace("\n", ""));
					} else if ("payitems".equalsIgnoreCase(parser.getName())) {
						payItems = new ArrayList();
					} else if ("item".equalsIgnoreCase(parser.getName())) {
						Profile info = new Profile();
						// Each item keeps its selected and value attributes as given, null if
						// absent, and its text as the name; items rely on an earlier payitems
						// element having created the list.
						info.checked = parser.getAttributeValue("", "selected");
						info.extra = parser.getAttributeValue("", "value");
						info.name = parser.nextText();
						payItems.add(info);
					}
					break;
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
