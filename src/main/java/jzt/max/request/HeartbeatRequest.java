/*
 * Builds and parses a keep-alive call for a given account. The constructor encodes
 * "accountName,password" into the ap parameter and sets a single fixed URL. buildQuery adds
 * service 34, channel 0003 and the fixed version. onSuccess reads only the error code and message
 * from the response element.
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
 * 心跳
 * 
 * 
 */
public final class HeartbeatRequest extends ApiRequest {

	private ArrayList records = new ArrayList();

	/**
	 * 登录凭证
	 */
	private String token = "";
	
	
	/**
	 * 登录账号
	 */
	private String userName = "";

	/**
	 * 构造函数
	 * 
	 * @param event_handler
     *            消息处理代理
	 */
	public HeartbeatRequest(Handler event_handler,String accountName,String password) {
		this.handler = event_handler;
		this.requestId = 5408;
		this.serviceId = 34;
		this.channelCode = "0003";
		// The password argument is kept in token and joined after the account name with a comma
		// before encodeParam.
		this.token = password;
		this.userName = accountName;
		this.location = this.encodeParam(this.userName+","+this.token);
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
							// Here the message is read only when an error attribute exists, and it
							// defaults to empty when description is missing.
							errorCode = Integer.parseInt(errorCodeStr);
							errorMessage = (parser.getAttributeValue("",
									"description") == null) ? ""
									: parser.getAttributeValue("",
											"description");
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

	/**
	 * 构建请求参数
	 */
	@Override
	protected final void buildQuery() {
		StringBuilder sb = new StringBuilder();
		// The order is si, cd, ap, vi, with no vc value, for example
		// si=34&cd=0003&ap=<encoded>&vi=604004010.
		sb.append("si=").append(serviceId);
		sb.append("&cd=").append(channelCode);
		sb.append("&ap=").append(location);
		sb.append("&vi=").append("604004010");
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
