/*
 * Reads the stored session from AppConfig, sends it as POST data, and parses an XML reply whose
 * contentText element carries money, expiry, level, points and prompt attributes plus a block of
 * text. buildQuery recomputes the session value from AppConfig when it runs instead of reusing the
 * location set in the constructor, so it reflects AppConfig at send time. The getters expose the
 * raw attribute strings, while getPoints and getContentBody derive values from them.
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

public final class MoneyInfoRequest extends ApiRequest {
	
	private String leaveMoney;
	private String presentMoney;
	private String totalMoney;
	private float fillMoney;
	private String leaveExpiry;
	private String preExpiry;
	private String upMoney;
	private int userLevel;
	private String points;
	private String pointsValue;

	private String contentText;
	private String promptFlag;

	public MoneyInfoRequest(Handler handler) {
		this.handler = handler;
		channelCode = "0007";
		serviceId = 6;
		requestId = 4544;
		location = encodeParam(AppConfig.getAccountName() + "," + AppConfig.getSessionKey());
		url = "http://primary.example";
		url += "/portal/android20.do?";
		usePost = true;
	}

	@Override
	protected final void buildQuery() {
		
		String session = AppConfig.getAccountName() + "," + AppConfig.getSessionKey();
		
		// postBody carries the session through UrlEncoder.toHex, while the ap value in params goes
		// through encodeParam.
		postBody = "&ap=" +  UrlEncoder.toHex(session);
		StringBuilder sb = new StringBuilder();
		sb.append("cd=").append(channelCode).append("&si=").append(serviceId)
				.append("&vi=").append(AppConfig.getAppVersion()).append("&vc=")
				.append(AppConfig.getVersionCode()).append("&ap=").append(encodeParam(AppConfig.getAccountName() + "," + AppConfig.getSessionKey()));
		
		params = sb.toString();
	}

	@Override
	protected final void onSuccess() {
		StringReader sr = new StringReader(responseBody);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(sr);
			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(parser.getName())) {
						String errorStr = parser.getAttributeValue("", "error");
						// An empty error attribute is skipped as well as a missing one, so
						// Integer.parseInt never receives an empty string here.
						if (errorStr != null && !"".equals(errorStr)) {
							errorCode = Integer.parseInt(errorStr);
						}
						errorMessage = parser.getAttributeValue("", "description");
					} else if ("contentText".equalsIgnoreCase(parser.getName())) {
						leaveMoney = parser.getAttributeValue("","leavemoney");
						presentMoney = parser.getAttributeValue("","presentmoney");
						totalMoney = parser.getAttributeValue("","totalmoney");
						// A missing fillmoney gives 0.0 but an unparsable one gives -1; for
						// example, "x" becomes -1.0 via parseFloatOrDefault.
						fillMoney = ((parser.getAttributeValue("","fillmoney") == null) ? (float) 0.0 : parseFloatOrDefault(parser.getAttributeValue("","fillmoney")));
						upMoney = ((parser.getAttributeValue("","upmoney") == null) ? "" : parser.getAttributeValue("","upmoney"));
						// Missing and unparsable userlevel values both give -1.
						userLevel = ((parser.getAttributeValue("","userlevel") == null) ? -1 : parseIntOrDefault(parser.getAttributeValue("","userlevel")));
						leaveExpiry = parser.getAttributeValue("","lmexpir");
						preExpiry = parser.getAttributeValue("","prexpir");
						points = ((parser.getAttributeValue("","jf") == null) ? "" : parser.getAttributeValue("","jf"));
						promptFlag = parser.getAttributeValue("","isprompt");
						// The attributes must be read before nextText, because nextText moves the
						// parser to the end tag, where they are no longer available.
						contentText = parser.nextText();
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

	public final String getPromptFlag() {
		return promptFlag;
	}

	public final String getLeaveExpiry() {
		return leaveExpiry;
	}

	public final String getPreExpiry() {
		return preExpiry;
	}

	public final String getPresentMoney() {
		return presentMoney;
	}

	public final String getLeaveMoney() {
		return leaveMoney;
	}

	public final int getUserLevel() {
		return userLevel;
	}

	public final String getPoints() {
		// An empty points value, which onSuccess stores when jf is missing, is reported as "0"; a
		// null value, present before any contentText was parsed, passes through.
		if ("".equals(points)) {
			pointsValue = "0";
			return pointsValue;
		} else {
			return points;
		}
	}

	// Joins every line of the text content except the first one.
	public final String getContentBody() {
		// Lines are joined without a separator; for example, "head\nA\nB" gives "AB", and
		// single-line text gives an empty string.
		String[] split = contentText.split("\n");
		String temp = "";

		if (split.length > 1) {
			for (int i = 1; i < split.length; i++) {
				temp += split[i];
			}
		}
		return temp;
	}

	/**
	 * Both helpers print the failure and return -1 instead of throwing.
	 */
	private static int parseIntOrDefault(String value) {
		int d = -1;

		try {
			d = Integer.parseInt(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return d;
	}
	private static float parseFloatOrDefault(String value) {
		float d = -1;

		try {
			d = Float.parseFloat(value);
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
