package jzt.max.request;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import jzt.max.config.AppConfig;

public final class UnionPayRequest extends ApiRequest {
	private String tradeNo;
	private String packageName;
	private String payContent;

	public UnionPayRequest(Handler handler, String mobile, String pin,
			String content) {
		this.handler = handler;
		this.requestId = 5424;
		this.serviceId = 31;
		this.packageName = content;
		this.payContent = encodeParam(mobile
				+ "*示例银联充值*在线支付功能*" + pin);
		channelCode = "0003";
		maxRetries = 0;
		url = "http://primary.example";
		url += "/portal/android20.do?";
	}

	@Override
	protected void buildQuery() {
		StringBuffer query = new StringBuffer();
		query.append("si=");
		query.append(serviceId);
		query.append("&cd=");
		query.append(channelCode);
		query.append("&pn=");
		query.append(packageName);
		if (AppConfig.getAccountName() != null
				&& AppConfig.getSessionKey() != null
				&& !AppConfig.getAccountName().equals("")
				&& !AppConfig.getSessionKey().equals("")) {
			query.append("&ap=").append(
					encodeParam(AppConfig.getAccountName() + ","
							+ AppConfig.getSessionKey()));
		}
		query.append("&pc=").append(payContent);
		query.append("&vi=").append(AppConfig.getAppVersion());
		query.append("&ct=").append("0");

		this.params = query.toString();
	}

	@Override
	protected void onSuccess() {
		StringReader reader = new StringReader(this.responseBody);
		try {

			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(reader);
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser
					.next()) {
				switch (type) {
				case XmlPullParser.START_TAG: {
					String tagName = parser.getName();
					if ("response".equalsIgnoreCase(tagName)) {
						String error = parser.getAttributeValue("", "error");
						if (error != null)
							this.errorCode = Integer.parseInt(error);
						this.errorMessage = parser.getAttributeValue("",
								"description");
						this.tradeNo = parser.getAttributeValue("", "trade_no");

						break;
					}
					if ("calllist".equalsIgnoreCase(tagName)) {

						break;
					}
					if (!"missedcall".equalsIgnoreCase(tagName))
						break;
				}
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			this.errorCode = -102;
		} catch (IOException e) {
			e.printStackTrace();
			this.errorCode = -102;
		} catch (NullPointerException e) {
			e.printStackTrace();
			this.errorCode = -102;
		}
	}

	public String getTradeNo() {
		return tradeNo;
	}

	@Override
	public void run() {
		super.execute();
	}
}
