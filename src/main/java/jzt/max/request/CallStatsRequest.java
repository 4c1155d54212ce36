package jzt.max.request;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.garneno.bakapp.tools.UrlEncoder;
import jzt.max.config.AppConfig;

public final class CallStatsRequest extends ApiRequest {
	private String remark = "";
	private String talkLength;

	public CallStatsRequest(Handler handler) {
		super();
		this.handler = handler;
		this.requestId = 4608;
		this.serviceId = 6;
		this.channelCode = "0039";
		this.location = UrlEncoder.toHex(AppConfig.getAccountName() + ","
				+ AppConfig.getSessionKey());
		primaryHost = "http://primary.example";
		backupHost = "http://backup.example";
		path = "/portal/android20.do?";
		this.maxRetries=0;
	}

	@Override
	protected void buildQuery() {
		params = new StringBuffer().append("cd=").append(channelCode)
				.append("&").append("si=").append(serviceId).append("&")
				.append("vi=").append(AppConfig.getAppVersion()).append("&")
				.append("ap=").append(location)
				.toString();
	}

	@Override
	protected void onSuccess() {
		StringReader reader = new StringReader(this.responseBody);
		try {

			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(reader);
			for (int type = parser.getEventType(); type != 1; type = parser
					.next()) {
				switch (type) {
				case 2:
					String tag = parser.getName();
					if ("response".equalsIgnoreCase(tag)) {
						String error = parser.getAttributeValue("", "error");
						if (error != null)
							errorCode = Integer.parseInt(error);
						errorMessage = parser.getAttributeValue("",
								"description");
						talkLength = parser.getAttributeValue("", "talkLength");
						break;
					}
					if ("calllist".equalsIgnoreCase(tag)) {

						break;
					}
					if (!"missedcall".equalsIgnoreCase(tag))
						break;
				}
			}

		} catch (XmlPullParserException e) {
			errorCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			errorCode = -102;
			e.printStackTrace();
		} catch (NullPointerException e) {
			errorCode = -102;
			e.printStackTrace();
		}
	}

	@Override
	protected void initHosts() {
		primaryHost = "http://primary.example";
		backupHost = "http://backup.example";
		path = "/portal/android20.do?";
	}

	public String getTalkLength() {
		return talkLength;
	}

	@Override
	public void run() {
		execute();
	}
}
