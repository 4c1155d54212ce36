package jzt.max.request;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.garneno.bakapp.JztLog;
import com.garneno.bakapp.tools.UrlEncoder;
import jzt.max.config.AppConfig;

public final class CallbackRequest extends ApiRequest {
	private String callbackData;
	private String seq;

	public CallbackRequest(Handler handler, String callbackData) {
		super();
		this.handler = handler;
		this.channelCode = "0001";
		this.serviceId = 5;
		this.callbackData = callbackData;
		this.requestId = 0x1180;
		this.url = "http://primary.example";
		this.usePost = true;
		this.url += "/portal/android20.do?";
	}

	@Override
	protected void buildQuery() {
		String sb = AppConfig.getAccountName() + ","
				+ AppConfig.getSessionKey() + "," + AppConfig.getDeviceId()
				+ "," + callbackData;
		// only the callback data is logged, the credentials stay out of the log
		JztLog.info((new StringBuilder()).append("callback raw data --> ")
				.append(callbackData).toString());
		JztLog.info(AppConfig.getDeviceId());
		postBody = (new StringBuilder()).append("&ap=")
				.append(UrlEncoder.toHex(UrlEncoder.urlEncode(sb))).toString();
		StringBuilder query = new StringBuilder();
		query.append("si=").append(serviceId).append("&").append("cd=")
				.append(channelCode).append("&").append("pn=")
				.append(AppConfig.getDeviceId()).append("&").append("vi=")
				.append("604004010");
		params = query.toString();
	}

	@Override
	protected void onSuccess() {
		StringReader reader = new StringReader(responseBody);
		try {

			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(reader);
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser
					.next()) {
				switch (type) {
				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(parser.getName())) {
						String error = parser.getAttributeValue("", "error");
						if (error != null && !"".equals(error))
							errorCode = Integer.parseInt(error);
						errorMessage = parser.getAttributeValue("",
								"description");
						seq = parser.getAttributeValue("", "seq");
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

	public String getSeq() {
		return seq;
	}

	@Override
	public void run() {
		super.execute();
	}
}
