/*
 * Sends the given account and password as the encoded location and parses an XML reply into lable
 * texts and per-item country, rate and sqrate values. Every item element adds one entry to
 * countries, rates and sqRates, so index i of each list refers to the same item. The lists are
 * public and never cleared, so a second parse on one instance appends to the first.
 */
package jzt.max.request;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class RateListRequest extends ApiRequest {
	private String password = "";
	private String account = "";
	public ArrayList countries = new ArrayList();
	public ArrayList rates = new ArrayList();
	public ArrayList labels = new ArrayList();
	public ArrayList sqRates = new ArrayList();
	private String currentCountry = "";
	private String currentRate = "";
	private String currentSqRate = "";
	private String label = "";
	private String title;

	public RateListRequest(Handler handler, String account, String password) {
		this.handler = handler;
		requestId = 5440;
		serviceId = 34;
		channelCode = "0004";
		this.password = password;
		this.account = account;
		this.location = encodeParam(this.account + "," + this.password);
		url = "http://primary.example";
		url += "/portal/android20.do?";
	}

	@Override
	protected final void buildQuery() {
		StringBuilder sb = new StringBuilder();
		// Only fixed codes and version strings join the location here; nothing is read from
		// AppConfig.
		sb.append("si=").append(serviceId).append("&cd=").append(channelCode)
				.append("&ap=").append(location).append("&vi=")
				.append("604004010").append("&vc=").append("01049015");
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
							errorCode = Integer.parseInt(errorStr);
							errorMessage = (parser
									.getAttributeValue("", "description") == null ? ""
									: parser.getAttributeValue("", "description"));
							 // title is set only when an error attribute exists; otherwise
							 // getTitle returns null, and an error without a title gives an empty
							 // string.
							 this.title = ((parser.getAttributeValue("", "title") == null) ? ""
							 : parser.getAttributeValue("", "title"));
						}
						// The break leaves the switch, so the response element is not compared
						// with the other tags.
						break;
					} else if ("lable".equalsIgnoreCase(parser.getName())) {
						label = parser.nextText();
						labels.add(label);
					} else if ("item".equalsIgnoreCase(parser.getName())) {
						// Missing attributes are added as null, which keeps the three lists
						// aligned.
						currentCountry = parser.getAttributeValue("", "country");
						currentRate = parser.getAttributeValue("", "rate");
						currentSqRate = parser.getAttributeValue("", "sqrate");
						countries.add(currentCountry);
						rates.add(currentRate);
						sqRates.add(currentSqRate);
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
	public final String getTitle() {
		return title;
	}
	@Override
	public final void run() {
		execute();
	}
}
