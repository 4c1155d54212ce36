/*
 * Fetches the points rules for the stored account. The constructor hex-encodes
 * "account,sessionKey" into ap and creates the rules list. buildQuery sends ap with the device id
 * and app version. onSuccess reads points, rule text and description from the response element's
 * attributes, and all results are exposed through public fields.
 */
package jzt.max.request;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.garneno.bakapp.tools.UrlEncoder;
import jzt.max.config.AppConfig;

/**
 * 积分规则
 * 
 * 
 */
public final class ScoreRuleRequest extends ApiRequest {

	/**
	 * 用户积分
	 */
	public String userPoints;

	/**
	 * 规则描述
	 */
	public String ruleDescription;

	/**
	 * 规则字符串，以分号分隔
	 */
	private String rule;

	/**
	 * 所有规则列表
	 */
	public ArrayList rules;

	public ScoreRuleRequest(Handler theHandler) {
		this.handler = theHandler;
		serviceId = 35;
		channelCode = "0001";
		// Hex-encodes the joined string directly, with no URL-encode step first.
		location = UrlEncoder.toHex(AppConfig.getAccountName() + ","
				+ AppConfig.getSessionKey());
		this.requestId = 4880;

		this.url = "http://apiv1.example";
		this.url += "/portal/android20.do?";

		// Created once here, so every parsed response element appends to the same list.
		rules = new ArrayList();
	}

	@Override
	protected final void buildQuery() {
		StringBuilder sb = new StringBuilder();
		sb.append("si=").append(serviceId);
		sb.append("&cd=").append(channelCode);
		sb.append("&ap=").append(location);
		sb.append("&pn=").append(AppConfig.getDeviceId());
		sb.append("&vi=").append(AppConfig.getAppVersion());
		String query = sb.toString();
		this.params = query;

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

						errorMessage = parser.getAttributeValue("",
								"description");

						this.userPoints = parser.getAttributeValue("", "userjf");
						this.rule = parser.getAttributeValue("", "rule");

						// Splits on semicolons, and String.split drops trailing empty parts, so
						// "a;b;" gives two rules and "a;;b" gives three, one of them empty; a
						// missing rule attribute adds nothing.
						String[] allRules = rule != null ? rule.split(";")
								: new String[0];

						for (String item : allRules) {
							rules.add(item);
						}

						this.ruleDescription = parser.getAttributeValue("",
								"des");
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
