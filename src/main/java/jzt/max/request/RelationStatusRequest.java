/*
 * Queries the relation state between two numbers. The constructor encodes "from,to" into ap, and
 * buildQuery sends it with service 34, channel 0007 and the fixed version. onSuccess reads the
 * response element's error fields plus the shownum, relaship and forgien elements. The getters
 * return the parsed values as strings without conversion.
 */
package jzt.max.request;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 实时关联
 * 
 * 
 */
public final class RelationStatusRequest extends ApiRequest {

	private ArrayList cachedRecords = new ArrayList();

	private ArrayList cachedRelations = new ArrayList();

	private ArrayList cachedForeign = new ArrayList();

	/**
	 * 显示号码到期时间
	 */
	private String showNumEndTime = "";

	/**
	 * 关联到期时间
	 */
	private String relationEndTime;

	/**
	 * 开关
	 */
	private String foreignOpen = "";

	/**
	 * 分钟
	 */
	private String minute = "";

	/**
	 * 发起通话的电话号码
	 */
	private String fromNumber = "";

	/**
	 * 需要回拨的号码
	 */
	private String toNumber = "";

	/**
	 * 显示号码开关
	 */
	private String showNumOpen = "";

	/**
	 * @param theHandler
	 * 
	 */
	public RelationStatusRequest(Handler theHandler, String theFrom, String theTo) {
		this.handler = theHandler;
		this.requestId = 5360;
		this.serviceId = 34;
		this.channelCode = "0007";
		this.toNumber = theTo;
		this.fromNumber = theFrom;
		// The from number comes first: from "100" and to "200" encode "100,200".
		this.location = this.encodeParam(this.fromNumber + ","
				+ this.toNumber);
		this.url = "http://apiv1.example";
		this.url += "/portal/android20.do?";
	}

	@Override
	protected final void onSuccess() {

		StringReader reader = new StringReader(this.responseBody);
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

						// May be null when the reply has no description attribute.
						errorMessage = parser.getAttributeValue("",
								"description");

					} else if ("shownum".equalsIgnoreCase(parser.getName())) {
						// endtime defaults to an empty string when absent, but isopen is stored as
						// given and can be null.
						showNumEndTime = (parser.getAttributeValue("",
								"endtime") == null) ? "" : parser
								.getAttributeValue("", "endtime");
						showNumOpen = parser.getAttributeValue("", "isopen");

					} else if ("relaship".equalsIgnoreCase(parser.getName())) {
						// A missing endtime or minute becomes empty; relationEndTime itself starts
						// null and stays null if no relaship element arrives.
						relationEndTime = (parser.getAttributeValue("",
								"endtime") == null) ? "" : parser
								.getAttributeValue("", "endtime");
						minute = (parser.getAttributeValue("", "minute") == null) ? ""
								: parser.getAttributeValue("", "minute");

					} else if ("forgien".equalsIgnoreCase(parser.getName())) {
						// Overwrites the initial empty string with null when the isopen attribute
						// is absent.
						foreignOpen = parser.getAttributeValue("", "isopen");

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

	/**
	 * 构建请求参数
	 */
	@Override
	protected final void buildQuery() {
		StringBuilder sb = new StringBuilder();
		sb.append("si=").append(serviceId);
		sb.append("&cd=").append(channelCode);
		sb.append("&ap=").append(location);
		sb.append("&vi=").append("604004010");
		String query = sb.toString();
		this.params = query;
	}

	public final String getShowNumEndTime() {
		return showNumEndTime;
	}

	/**
	 * Returns the raw minute attribute text, not a number.
	 */
	public final String getRelationMinutes() {
		return minute;
	}

	public final String getRelationEndTime() {
		return relationEndTime;
	}

	public final String getForeignOpen() {
		return foreignOpen;
	}

	public final String getShowNumOpen() {
		return showNumOpen;
	}

	@Override
	public final void run() {
		execute();
	}
}
