/*
 * Submits a phone-number token check for the current account. The constructor stores the three
 * arguments and builds ap from the stored account name and the argument named password. buildQuery
 * sends them with a fixed ct of 1 and the stored device id as opn. onSuccess reads only the error
 * code and description from the response element.
 */
package jzt.max.request;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import jzt.max.config.AppConfig;

/**
 * 
 * 手机凭证
 * 
 */
public final class PhoneTokenRequest extends ApiRequest {

	/**
	 * 手机帐户
	 */
	private String account = "";

	/**
	 * 设置电话号码
	 */
	private String phoneNumber = "";

	/**
	 * 手机密码
	 */
	private String passToken = "";

	/**
	 * 构造函数
	 * 
	 * @param event_handler
	 *            消息处理代理
	 */
	public PhoneTokenRequest(Handler event_handler, String password,
			String number, String captcha) {
		this.handler = event_handler;
		this.requestId = 5232;
		this.serviceId = 6;
		this.channelCode = "0045";
		// Arguments are stored as given: password into account, number into phoneNumber and
		// captcha into passToken.
		this.account = password;
		this.phoneNumber = number;
		this.passToken = captcha;
		// ap joins AppConfig's account name and the password argument with a comma before
		// encodeParam.
		this.location = this.encodeParam(AppConfig.getAccountName()+","+this.account);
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

						errorMessage = (parser.getAttributeValue("",
								"description") == null) ? "" : parser
								.getAttributeValue("", "description");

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
		sb.append("cd=").append(channelCode);
		sb.append("&si=").append(serviceId);
		sb.append("&ct=").append(1);
		sb.append("&ptk=").append(passToken);
		sb.append("&pn=").append(phoneNumber);
		// opn carries the device id from AppConfig, loaded from SystemSettings if not yet cached,
		// next to the pn number given by the caller.
		sb.append("&opn=").append(AppConfig.getDeviceId());
		sb.append("&ap=").append(location);
		String query = sb.toString();
		this.params = query;

	}

	/**
	 * 工作线程处理方法
	 */
	@Override
	public final void run() {
		// 执行处理方法
		execute();
	}
}
