package jzt.max.request;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import jzt.max.config.AppConfig;
import jzt.max.model.Profile;

public final class FormRequest extends ApiRequest {
	private String number;
	private ArrayList fields;
	private String smt;
	private static int parseIntOrDefault(String value) {
		int val = -1;
		try {
			val = Integer.parseInt(value);
		} catch (Exception e) {
		}
		return val;
	}
	public FormRequest(Handler handler, String number) {
		super();
		this.handler = handler;
		this.requestId = 4640;
		this.number = number;
		this.location = encodeParam(AppConfig.getAccountName() + ","
				+ AppConfig.getSessionKey());
		this.channelCode = "0003";
		this.serviceId = 7;
		this.url = "http://primary.example";
		this.url += "/portal/android20.do?";
	}

	@Override
	protected void buildQuery() {
		StringBuilder query = new StringBuilder();
		query.append("cd=").append(channelCode)
				.append("&")
				.append("si=").append(serviceId).append("&")
				.append("vi=").append("604004010")
				.append("&")
				.append("vc=")
				.append("01049015")
				.append("&")
				.append("ap=")
				.append(location);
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

						break;
					}
					if ("list".equalsIgnoreCase(tagName)) {
						smt =(parser.getAttributeValue("",
								"smt"));
						break;
					}
					if ("li".equalsIgnoreCase(tagName)) {
						if(fields==null){
							fields = new ArrayList();
						}
						Profile profile = new Profile();
						profile.setTitle(parser.getAttributeValue("", "index"));
						profile.setWidth(parseIntOrDefault(parser.getAttributeValue("", "type")));
						profile.setHeight(parseIntOrDefault(parser.getAttributeValue("", "inputType")));
						profile.setAuthor(parser.getAttributeValue("", "name"));
						profile.setRotation(parseIntOrDefault(parser.getAttributeValue("", "maxLen")));
						profile.setDepth(parseIntOrDefault(parser.getAttributeValue("", "minLen")));
						profile.setTag(parser.getAttributeValue("", "content"));
						fields.add(profile);
					}
				}
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			this.errorCode = -102;
		} catch (IOException e) {
			e.printStackTrace();
			this.errorCode = -102;
		}
	}

	public String getNumber() {
		return number;
	}
	public ArrayList getItems(){
		return fields;
	}

	@Override
	public void run() {
		super.execute();
	}
}
