/*
 * Requests a content list and turns each content element of the XML reply into an AppItem. The
 * constructor sets the inherited fields, buildQuery joins them into params, and run calls the
 * inherited execute. onSuccess parses responseBody into contents, which getContents returns.
 */
package jzt.max.request;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import jzt.max.config.AppConfig;
import jzt.max.model.AppItem;

public final class ContentListRequest extends ApiRequest
{
	/**
	 * Stays null until a list element is parsed, so getContents returns null for a reply that has
	 * none.
	 */
	private ArrayList contents;
	
	public ContentListRequest(Handler handler)
	{
		this.handler = handler;
		
		channelCode = "0012";
		serviceId = 7;
		
		requestId = 4800;
		
		// location is the account name and session key joined by a comma, passed through the
		// inherited encodeParam.
		location = encodeParam(AppConfig.getAccountName() + "," + AppConfig.getSessionKey());
		
		primaryHost = "http://api1.service.example";
		backupHost = "http://api2.service.example";
		path = "/portal/android20.do?";
	}
	@Override
	protected final void buildQuery()
	{
		StringBuilder b = new StringBuilder();
		// Produces cd=0012&si=7&vi=604004010&vc=01049015&ap=<location>.
		b.append("cd")
			.append("=")
			.append(channelCode)
			.append("&")
			.append("si")
			.append("=")
			.append(serviceId)
			.append("&")
			.append("vi")
			.append("=")
			.append("604004010")
			.append("&")
			.append("vc")
			.append("=")
			.append("01049015")
			.append("&")
			.append("ap")
			.append("=")
			.append(location);
		params = b.toString();
	}
	@Override
	protected final void onSuccess()
	{
		StringReader reader = new StringReader(responseBody);
		try
		{
			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(reader);
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				switch (eventType)
				{
				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(xmlPullParser.getName()))
					{
						String tmp = xmlPullParser.getAttributeValue("", "error");
						// An empty error attribute is skipped as well as a missing one, leaving
						// errorCode unchanged.
						if ((tmp != null) && !"".equals(tmp))
						{
							errorCode = Integer.parseInt(tmp);
						}
						errorMessage = xmlPullParser.getAttributeValue("", "description");
					}
					else if ("list".equalsIgnoreCase(xmlPullParser.getName()))
					{
						// A repeated list element reuses the existing list rather than replacing
						// it.
						if (contents == null)
						{
							contents = new ArrayList();
						}
					}
					else if ("content".equalsIgnoreCase(xmlPullParser.getName()))
					{
						// Content elements must follow a list element, because before one contents
						// is null and the add fails. Mapping: text to label, money to summary,
						// imgurl to description and imgname to subtitle, each defaulting to an
						// empty string.
						AppItem item = new AppItem();
						item.setLabel((xmlPullParser.getAttributeValue("", "text") == null) ? ""
								: xmlPullParser.getAttributeValue("", "text"));
						item.setSummary((xmlPullParser.getAttributeValue("", "money") == null) ? ""
								: xmlPullParser.getAttributeValue("", "money"));
						item.setDescription((xmlPullParser.getAttributeValue("", "imgurl") == null) ? ""
								: xmlPullParser.getAttributeValue("", "imgurl"));
						item.setSubtitle((xmlPullParser.getAttributeValue("", "imgname") == null) ? ""
								: xmlPullParser.getAttributeValue("", "imgname"));
						contents.add(item);
					}
					break;
				}
				eventType = xmlPullParser.next();
			}
		}
		catch (XmlPullParserException e)
		{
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
	@Override
	protected final void initHosts()
	{
		// Resets the hosts and path to the constructor's values.
		primaryHost = "http://api1.service.example";
		backupHost = "http://api2.service.example";
		path = "/portal/android20.do?";
	}
	/**
	 * 获取应用列表
	 *@return ArrayList
	 */
	public final ArrayList getContents() {
		return contents;
	}
}
