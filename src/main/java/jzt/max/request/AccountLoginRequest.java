/*
 * Performs an account login call with a token. The constructor fixes service 6, channel 0301, the
 * retry settings and two login hosts, and buildQuery turns those plus the token into the query
 * string. onSuccess reads the reply's response element for the error code, message, account,
 * password and registered phone, which the getters then expose. XML or IO failures while parsing
 * set errorCode to -102 instead of throwing.
 */
package jzt.max.request;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 帐号登录
 * 
 * 
 */
public final class AccountLoginRequest extends ApiRequest {

	/**
	 * 构造函数
	 */
	public AccountLoginRequest(Handler event_handler, String token) {
		this.handler = event_handler;
		serviceId = 6;
		channelCode = "0301";
		this.token = token;

		// Sets the retry count and retry delay used by the inherited request handling.
		this.maxRetries = 3;
		this.retryDelay = 1500;
		this.requestId = 4752;

		this.primaryHost = "http://login1.example";
		this.backupHost = "http://login2.example";
		this.path = "/portal/android20.do?";
	}

	/**
	 * 自动登录凭证
	 */
	private String token;

	/**
	 * 已登录的电话号码
	 */
	private String registeredPhone;

	/**
	 * 登录密码
	 */
	private String password;

	/**
	 * 账号
	 */
	private String account;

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
					// Only the response element is read; every attribute missing from it becomes
					// an empty string, except error, whose absence leaves errorCode unchanged.
					if ("response".equalsIgnoreCase(parser.getName())) {

						String theErrorCode = parser.getAttributeValue("",
								"error");
						if (theErrorCode != null) {
							errorCode = Integer.parseInt(theErrorCode);
						}

						errorMessage = (parser.getAttributeValue("",
								"description") == null) ? "" : parser
								.getAttributeValue("", "description");
						account = (parser.getAttributeValue("", "account") == null) ? ""
								: parser.getAttributeValue("", "account");
						password = (parser.getAttributeValue("", "pwd") == null) ? ""
								: parser.getAttributeValue("", "pwd");
						registeredPhone = (parser
								.getAttributeValue("", "regphone") == null) ? ""
								: parser.getAttributeValue("", "regphone");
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
	protected final void buildQuery() {
		StringBuilder sb = new StringBuilder();
		sb.append("cd=").append(channelCode);
		sb.append("&si=").append(serviceId);
		// Version values are fixed here rather than taken from AppConfig; with channel 0301 and
		// service 6 the query reads cd=0301&si=6&vi=604004010&vc=01049015&tk= followed by the
		// token.
		sb.append("&vi=").append("604004010");
		sb.append("&vc=").append("01049015");
		sb.append("&tk=").append(token);
		String query = sb.toString();
		this.params = query;
	}

	@Override
	public final void run() {
		execute();
	}

	/**
	 * @return 账号
	 */
	public final String getAccount() {
		// Null until onSuccess has seen a response element.
		return account;
	}

	/**
	 * @return 登录密码
	 */
	public final String getPassword() {
		return password;
	}

	/**
	 * @return 注册电话
	 */
	public final String getRegisteredPhone() {
		return registeredPhone;
	}

	@Override
	protected final void initHosts() {
		// Repeats the hosts and path the constructor sets, so both places must change together.
		this.primaryHost = "http://login1.example";
		this.backupHost = "http://login2.example";
		this.path = "/portal/android20.do?";

	}

}
