/*
 * Sends a product code with the stored session and parses an XML reply of lable and item elements
 * into lists. Each item adds its value, selected attribute and text at the same index of
 * itemValues, itemSelected and itemTexts, so the three lists stay parallel. itemValues and
 * itemSelected are static and cleared by the constructor, so they are shared across instances, and
 * a new request empties what an earlier one collected.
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

public final class OptionListRequest extends ApiRequest {
	private String productCode;
	private String currentText = "";
	private String currentValue;
	private String currentSelected;
	/**
	 * labels holds lable texts in document order and is not tied to the item indexes.
	 */
	public ArrayList labels = new ArrayList();
	public static ArrayList itemValues = new ArrayList();
	public static ArrayList itemSelected = new ArrayList();
	public ArrayList itemTexts = new ArrayList();

	public OptionListRequest(Handler handler, String productCode) {
		this.handler = handler;
		this.productCode = productCode;
		itemValues.clear();
		itemSelected.clear();
		channelCode = "0002";
		serviceId = 34;
		requestId = 4576;
		url = "http://primary.example";
		url += "/portal/android20.do?";
	}

	@Override
	protected final void buildQuery() {
		String session = AppConfig.getAccountName() + ","
				+ AppConfig.getSessionKey();

		postBody = "&ap=" + UrlEncoder.toHex(session);
		StringBuilder sb = new StringBuilder();
		// postBody already starts with &, so params reads, for example, si=34&cd=0002&&ap=...
		// followed by vi and pc.
		sb.append("si=").append(serviceId).append("&").append("cd=").append(channelCode).append("&")
				.append(postBody).append("&").append("vi=").append("604004010")
		 .append("&").append("pc=").append(encodeParam(productCode));

		params = sb.toString();
	}

	@Override
	protected final void onSuccess() {
		StringReader sr = new StringReader(responseBody);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(sr);
			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(parser.getName())) {
						String errorStr = parser.getAttributeValue("", "error");
						if (errorStr != null) {
							this.errorCode = Integer.parseInt(errorStr);
							// errorMessage is set only when the error attribute exists; a missing
							// description then becomes empty.
							errorMessage = (parser.getAttributeValue("", "description") == null ? ""
									: parser.getAttributeValue("", "description"));
						}
						break;
					} else if ("lable".equalsIgnoreCase(parser.getName())) {
						currentText = parser.nextText();
						labels.add(currentText);
					} else if ("item".equalsIgnoreCase(parser.getName())) {
						currentText = "";
						// value and selected are read before nextText moves the parser off the
						// start tag; a missing attribute is stored as null.
						currentValue = parser.getAttributeValue("", "value");
						itemValues.add(currentValue);
						currentSelected = parser.getAttributeValue("",
								"selected");
						itemSelected.add(currentSelected);
						String itemText = parser.nextText();
						itemTexts.add(itemText);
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
	public final void run() {
		execute();
	}
}
