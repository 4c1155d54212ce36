/*
 * Checks a product code with the server and keeps only the result status: onSuccess reads the
 * error and description attributes of the response element into errorCode and errorMessage. The
 * constructor fills the inherited fields, buildQuery joins them into params, and run calls the
 * inherited execute.
 */
package jzt.max.request;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import jzt.max.config.AppConfig;

public final class ProductCheckRequest extends ApiRequest
{
	private String productCode;

	public ProductCheckRequest(Handler handler, String productCode)
	{		
		this.handler = handler;
		serviceId = 6;
		channelCode = "0041";
		// Both location and productCode go through the inherited encodeParam; url has no backup
		// host.
		location = encodeParam(AppConfig.getAccountName() + "," + AppConfig.getSessionKey());
		requestId = 6;
		
		url = "http://api1.service.example";
		url += "/portal/android20.do?";
		this.productCode = encodeParam(productCode);
	}

	@Override
	protected final void buildQuery()
	{
		StringBuilder b = new StringBuilder();
		// Example: si=6&cd=0041&ap=<location>&vi=604004010&pc=<productCode>.
		b.append("si").append("=").append(serviceId).append("&");
		b.append("cd").append("=").append(channelCode).append("&");
		b.append("ap").append("=").append(location).append("&");
		b.append("vi").append("=").append("604004010").append("&");
		b.append("pc").append("=").append(productCode);
		params = b.toString();
	}

	@Override
	protected final void onSuccess()
	{
		XmlPullParser xmlPullParser = null;
		StringReader reader = new StringReader(responseBody);
		try
		{
			xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(reader);
			int eventType = xmlPullParser.getEventType();
			// Every other element is passed over; errorCode is left unchanged when no error
			// attribute is present.
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				String tagName = "";
				switch (eventType)
				{
				case XmlPullParser.START_TAG:
					tagName = xmlPullParser.getName();
					if ("response".equalsIgnoreCase(tagName))
					{
						String error = xmlPullParser.getAttributeValue("", "error");
						if (error != null)
						{
							errorCode = Integer.parseInt(error);
						}
						errorMessage = xmlPullParser.getAttributeValue("", "description");
					}
					break;
				}
				eventType = xmlPullParser.next();
			}
		}
		catch (XmlPullParserException e)
		{
			// A parse or read failure sets errorCode to -102.
			errorCode = -102;
			e.printStackTrace();
		}
		catch (IOException e)
		{
			errorCode = -102;
			e.printStackTrace();
		}
	}

	@Override
	public final void run()
	{
		execute();
	}
}
