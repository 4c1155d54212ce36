/*
 * Requests the system notice. buildQuery sends channel 0016, service 7, fixed version values and
 * id=1. onSuccess reads the error fields from the response element and the notice body from the
 * text element, and getText exposes that body.
 */
package jzt.max.request;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 系统公告
 * 
 * 
 */
public final class NoticeRequest extends ApiRequest {

	/**
	 * 构造函数
	 */
	public NoticeRequest(Handler eventHandler) {
		this.handler = eventHandler;
		this.requestId = 5472;
		this.channelCode = "0016";
		this.serviceId = 7;
		this.url = "http://apiv1.example";
		this.url += "/portal/android20.do?";
	}

	/**
	 * 公告内容
	 */
	private String text;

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

						String theErrorCode = parser.getAttributeValue("",
								"error");
						if (theErrorCode != null) {
							errorCode = Integer.parseInt(theErrorCode);
						}

						// May be null when the reply has no description attribute.
						errorMessage = parser.getAttributeValue("",
								"description");
					} else if ("text".equalsIgnoreCase(parser.getName())) {
						// nextText reads the element's text content; if several text elements
						// appear, the last one wins.
						this.text = parser.nextText();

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
		sb.append("&vi=").append("604004010");
		sb.append("&vc=").append("01049015");
		sb.append("&id=").append(1);
		String query = sb.toString();
		this.params = query;
	}

	/**
	 * @return 公告内容
	 */
	public final String getText() {
		// A null value, from no text element or no parse yet, is turned into an empty string and
		// stored.
		if (this.text == null)
			this.text = "";
		return this.text;
	}

	@Override
	public final void run() {
		// 执行处理方法
		execute();
	}
}
