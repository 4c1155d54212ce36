/*
 * Sends a query built from the stored session in AppConfig and a token made from the given account
 * and memo. It then reads an XML reply for its status, title, result code, sub-detail text and
 * balance text. The constructor fixes every value that buildQuery later joins into params, and
 * onSuccess fills the fields from responseBody with a pull parser. The getters return null, or
 * zero for the ints, until onSuccess has run.
 */
package jzt.max.request;

import android.os.Handler;
import android.util.Xml;

import com.garneno.bakapp.tools.UrlEncoder;
import jzt.max.config.AppConfig;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class BalanceRequest extends ApiRequest {
	private int resultCode;
	private String account;
	private String accountToken;
	private String title;
	private int level;
	private String subDetail;
	private String balance;
	private String memo;
	private ArrayList records;

	public BalanceRequest(Handler handler, String account, int requestId,
			String memo) {
		this.handler = handler;
		serviceId = 34;
		channelCode = "0001";
		this.account = account;
		// The session pair is read from AppConfig at construction, so a later change to AppConfig
		// does not reach this request's query.
		location = encodeParam(AppConfig.getAccountName() + ","
				+ AppConfig.getSessionKey());
		// Sent as the pc parameter; for example, account A1 and memo m give UrlEncoder.toHex of
		// "A1,m".
		accountToken = UrlEncoder.toHex(this.account + "," + memo);
		this.requestId = requestId;
		this.memo = memo;
		url = "http://primary.example";
		url += "/portal/android20.do?";
	}

	@Override
	protected final void buildQuery() {
		StringBuilder sb = new StringBuilder();
		sb.append("si=").append(serviceId).append("&cd=").append(channelCode)
				.append("&pn=").append(AppConfig.getDeviceId()).append("&ap=")
				.append(location).append("&vi=")
				.append(AppConfig.getAppVersion()).append("&pc=").append(accountToken);
		params = sb.toString();
	}

	@Override
	protected final void onSuccess() {
		StringReader sr = new StringReader(this.responseBody);
		records = new ArrayList();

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
						}
						errorMessage = parser
								.getAttributeValue("", "description");
						title = parser.getAttributeValue("", "title");

						String resultCodeStr = parser.getAttributeValue("",
								"rscode");
						// A response without rscode leaves resultCode at -1, so callers can tell
						// it apart from a parsed 0.
						resultCode = ((resultCodeStr == null) ? -1 : Integer
								.parseInt(resultCodeStr));
					} else if ("subdetail".equalsIgnoreCase(parser.getName())) {
						// nextText returns the element's text and leaves the parser on its end
						// tag, so the following parser.next moves past it.
						subDetail = parser.nextText();
					} else {
						if (!("balance".equalsIgnoreCase(parser.getName())))
							break;
						balance = parser.nextText();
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

	public final String getTitle() {
		return title;
	}

	public final String getSubDetail() {
		return subDetail;
	}

	public final String getBalance() {
		return balance;
	}

	public final int getLevel() {
		return level;
	}

	public final int getResultCode() {
		return resultCode;
	}

	@Override
	public final void run() {
		execute();
	}
}
