/*
 * Performs the daily sign-in and reads back the sign-in state. The constructor lowers maxRetries
 * and sets the primary and backup hosts so execute can use them. onSuccess fills description,
 * errorMessage and a SignInfo, which getSignInfo returns; it is null until a signinfo element has
 * been parsed.
 */
package jzt.max.request;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.garneno.bakapp.tools.UrlEncoder;
import jzt.max.config.AppConfig;
import jzt.max.model.SignInfo;

/**
 * 每日签到
 */
public final class SignInRequest extends ApiRequest {
	private SignInfo signInfo;
	private String linkWay = "2";

	public String description;

	public SignInRequest(Handler handler) {
		this.handler = handler;
		this.channelCode = "0017";
		this.serviceId = 7;
		this.requestId = 5152;
		this.location = UrlEncoder.toHex(UrlEncoder.urlEncode(AppConfig
				.getAccountName()
				+ ","
				+ AppConfig.getSessionKey()));
		// With maxRetries 1 there are at most two attempts, both to primaryHost, because the host
		// switch needs retries to reach 2.
		maxRetries = 1;
		primaryHost = "http://primary.example";
		backupHost = "http://backup.example";
		path = "/portal/android20.do?";
	}

	@Override
	protected void onSuccess() {
		StringReader reader = new StringReader(responseBody);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(reader);
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser
					.next()) {
				if (type == XmlPullParser.START_TAG) {
					String label = parser.getName();
					if ("response".equalsIgnoreCase(label)) {
						String error = parser.getAttributeValue("", "error");
						// An empty error attribute reaches Integer.parseInt and throws
						// NumberFormatException, which is not caught here.
						if (error != null) {
							errorCode = Integer.parseInt(error);
						}
						description = parser.getAttributeValue("", "description");
						// The description is kept in both the public field and errorMessage, so
						// getErrorMessage returns it for codes it does not map.
						errorMessage = description;
					} else if ("signinfo".equalsIgnoreCase(label)) {
						signInfo = new SignInfo();
						// Attributes missing from the element come back as null.
						signInfo.setIsSign(parser.getAttributeValue("", "issign"));
						signInfo.signCount = parser.getAttributeValue("", "signcount");
						signInfo.lastSignTime = parser.getAttributeValue("",
								"lastsigntime");
						signInfo.isReceiveCalls = parser.getAttributeValue("",
								"isreceivecalls");
						signInfo.signAccumCalls = parser.getAttributeValue("",
								"signaccumcalls");
					}
				}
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
	protected void buildQuery() {
		StringBuilder query = new StringBuilder();
		// No pn device id is sent; lw carries linkWay, which is fixed at 2.
		query.append("cd=").append(channelCode).append("&")
				.append("si=").append(serviceId).append("&")
				.append("vi=").append("604004010").append("&")
				.append("vc=").append("01049015").append("&")
				.append("ap=").append(location).append("&")
				.append("lw=").append(linkWay);
		this.params = query.toString();
	}

	public SignInfo getSignInfo() {
		return signInfo;
	}

	@Override
	public void run() {
		execute();
	}
}
