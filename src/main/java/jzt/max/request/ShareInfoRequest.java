/*
 * Fetches share text and a share label for an account and exposes them through the public
 * shareInfo and label fields. The constructor fills the inherited fields, buildQuery joins them
 * into params, run calls the inherited execute, and onSuccess reads responseBody.
 */
package jzt.max.request;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import jzt.max.config.AppConfig;

public final class ShareInfoRequest extends ApiRequest
{
	private String userId;
	public String shareInfo;//分享内容
	public String label;//分享标签
	
	public ShareInfoRequest(Handler handler, String accountId, int nodeId)
	{		
		this.handler = handler;
		serviceId = 7;
		channelCode = "0013";
		this.location = encodeParam(AppConfig.getAccountName() + "," + AppConfig.getSessionKey());
	
		this.userId = accountId;
		// The caller's nodeId becomes the request id instead of a fixed value.
		this.requestId = nodeId;
		
		url = "http://api1.service.example";
		url += "/portal/android20.do?";
	}

	@Override
	protected final void buildQuery()
	{		
		StringBuilder b = new StringBuilder();
		// Unlike the other requests here, vi comes from AppConfig.getAppVersion, and the account
		// id is appended as id without encoding.
		b.append("si").append("=").append(serviceId).append("&").append("cd").append("=")
				.append(channelCode).append("&").append("pn").append("=").append(AppConfig.getDeviceId()).append(
						"&").append("vi").append("=").append(AppConfig.getAppVersion()).append("&").append(
						"ap").append("=").append(location).append("&").append("id").append("=").append(
						userId);
		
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
					else if ("lable".equalsIgnoreCase(tagName))
					{
						// nextText returns the element's text and moves the parser to its end tag;
						// newlines are removed from the label, while shareInfo keeps its text as
						// it is.
						label = xmlPullParser.nextText().replace("\n", "");
					}
					else if ("shareInfo".equalsIgnoreCase(tagName))
					{
						shareInfo = xmlPullParser.nextText();
					}
					break;
				}
				eventType = xmlPullParser.next();
			}
		}
		catch (XmlPullParserException e)
		{
			// A parse or read failure sets errorCode to -102 and keeps any text already read.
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
