/*
 * Requests a list of images and turns each img element in the XML reply into an ImageInfo holding
 * a download url and begin and end values. Unlike the sibling requests, it sets primaryHost,
 * backupHost and path instead of a single url, and initHosts sets the same three values again.
 * buildQuery sends only fixed codes and version strings, so no session data from AppConfig reaches
 * the query.
 */
package jzt.max.request;

import android.os.Handler;
import android.util.Xml;

import com.garneno.bakapp.tools.ImageInfo;
import jzt.max.config.AppConfig;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class BannerRequest extends ApiRequest {
	
	private List banners; 
	
	public BannerRequest(Handler handler) {
		this.handler = handler;
		channelCode = "0015";
		serviceId = 7;
		location = encodeParam(AppConfig.getAccountName() + "," + AppConfig.getSessionKey());
		requestId = 5456;
		primaryHost = "http://primary.example";
		backupHost = "http://secondary.example";
		path = "/portal/android20.do?";
	}

	@Override
	protected final void buildQuery() {
		StringBuilder sb = new StringBuilder();
		sb.append("cd=").append(channelCode).append("&si=").append(serviceId).append("&vi=")
				.append("604004010").append("&vc=").append("01049015");
		
		params = sb.toString();
	}

	@Override
	protected final void onSuccess() {
		StringReader sr = new StringReader(responseBody);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(sr);
			int eventType = parser.getEventType();

			while (eventType != 1) {
				switch (eventType) {
				case 0:
					// The list is created on the start-document event (0), so each parse gets a
					// fresh list and getBanners returns null until a reply has been parsed.
					banners = new ArrayList();
					break;
				case 2:
					if ("response".equalsIgnoreCase(parser.getName())) {
						String errorStr = parser.getAttributeValue("", "error");
						if (errorStr != null) {
							errorCode = Integer.parseInt(errorStr);
						}
						errorMessage = parser
								.getAttributeValue("", "description");
						break;
					} else {
						if ("img".equalsIgnoreCase(parser.getName())) {
							ImageInfo imageInfo = new ImageInfo();
							imageInfo.url = parser.getAttributeValue("",
									"downloadurl") == null ? ""
									: parser.getAttributeValue("",
											"downloadurl");
							// A missing beginDate and one that fails to parse both give -1; for
							// example, "abc" becomes -1 through parseLongOrDefault.
							imageInfo.startDistrict = parser.getAttributeValue(
									"", "beginDate") == null ? -1
									: parseLongOrDefault(parser
											.getAttributeValue("", "beginDate"));
							imageInfo.endDistrict = parser.getAttributeValue(
									"", "endDate") == null ? -1
									: parseLongOrDefault(parser
											.getAttributeValue("", "endDate"));
							banners.add(imageInfo);
						}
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
	protected final void initHosts() {
		primaryHost = "http://primary.example";
		backupHost = "http://secondary.example";
		path = "/portal/android20.do?";
	}

	public final List getBanners() {
		return banners;
	}
	/**
	 * Returns -1 on any parse failure, including null input, and prints the stack trace instead of
	 * throwing.
	 */
	private static long parseLongOrDefault(String value) {
		long d = -1;

		try {
			d = Long.parseLong(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return d;
	}

	@Override
	public final void run() {
		execute();
	}
}
