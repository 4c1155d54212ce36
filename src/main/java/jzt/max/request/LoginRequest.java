/*
 * Sends a user name and reads back an account, a pwd and an isfresh flag from the response element
 * of the XML reply. When the reply's error code is 0, it writes the account and pwd into AppConfig
 * as account name and session key. The other requests read those values to build their ap and
 * location values, so they pick up this session only after this request succeeds. The request is
 * marked as POST.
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

public final class LoginRequest extends ApiRequest {
	private String userName;
	private String account;
	private String password;
	private String freshFlag;
	private String message;

	public LoginRequest(Handler handler, String userName) {
		this.handler = handler;
		serviceId = 6;
		channelCode = "0001";
		// The user name is URL-encoded first and then passed to UrlEncoder.toHex.
		location = UrlEncoder.toHex(UrlEncoder.urlEncode(userName));
		requestId = 4144;
		url = "http://relay.example";
		url += "/portal/android20.do?";
		usePost = true;
		this.userName = userName;
	}

	@Override
	protected final void buildQuery() {
		postBody = ("&ap=" + this.location);

		StringBuffer sb = new StringBuffer();
		sb.append("si=").append(serviceId).append("&cd=").append(channelCode)
				.append("&pn=").append(AppConfig.getDeviceId()).append("&vc=")
				.append("01049015").append("&vi=").append("604004010").append("&ap=")
				.append(this.location);
		params = sb.toString();
	}

	@Override
	protected final void onSuccess() {
		StringReader sr = new StringReader(responseBody);
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(sr);
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(parser.getName())) {
						String errorStr = parser.getAttributeValue("", "error");
						if (errorStr != null) {
							errorCode = Integer.parseInt(errorStr);
						}
						errorMessage = parser
								.getAttributeValue("", "description");
						message = errorMessage;
						account = parser.getAttributeValue("", "account");
						password = parser.getAttributeValue("", "pwd");
						// A missing isfresh is stored as "-1", so isFresh reports false.
						freshFlag = parser.getAttributeValue("", "isfresh") == null ? "-1"
								: parser.getAttributeValue("", "isfresh");

						// Without an error attribute, errorCode keeps its earlier value, and that
						// value alone decides whether AppConfig is updated.
						if (errorCode == 0) {
							AppConfig.setAccountName(account);
							AppConfig.setSessionKey(password);
						}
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

	public final String getAccount() {
		return account;
	}

	public final String getPassword() {
		return password;
	}

	public final String getMessage() {
		return message;
	}

	public final boolean isFresh() {
		// Only a flag that parses to 0 counts as fresh; "-1", text that is not a number, or null
		// before any parse all give false.
		try {
			return Integer.parseInt(freshFlag) == 0;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
	}

	@Override
	public final void run() {
		execute();
	}
}
