/*
 * Requests the account's business card list and collects each card from the XML reply as a map.
 * The constructor sets the inherited fields and a single url, buildQuery builds params from them,
 * and run calls the inherited execute. onSuccess then fills cards, description and newsPicUrls
 * from responseBody.
 */
package jzt.max.request;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.garneno.bakapp.tools.UrlEncoder;
import jzt.max.config.AppConfig;

/**
 * 名片列表请求
 */
public final class BusinessCardRequest extends ApiRequest
{

	/**
	 * Created in the constructor, so getCards never returns null; entries accumulate across parses
	 * and are not cleared.
	 */
	private ArrayList cards;//名片集合
	private String newsPicUrls;
	public String description;

	public BusinessCardRequest(Handler handler)
	{		
		this.handler = handler;
		serviceId = 7;
		channelCode = "0004";
		requestId = 5120;
		this.location = UrlEncoder.toHex(UrlEncoder.urlEncode(AppConfig.getAccountName() + ","
				+ AppConfig.getSessionKey()));
		
		cards = new ArrayList();
		
		// Only a single url is set, with no backup host.
		url = "http://api1.service.example";
		url += "/portal/android20.do?";
	}

	@Override
	protected final void buildQuery()
	{		
		StringBuilder builder = new StringBuilder();
		// Produces cd=0004&si=7&vi=604004010&vc=01049015&ap=<location>.
		builder.append("cd").append("=").append(channelCode).append("&");
		builder.append("si").append("=").append(serviceId).append("&");		
		builder.append("vi").append("=").append("604004010").append("&");
		builder.append("vc").append("=").append("01049015").append("&");
		builder.append("ap").append( "=").append(location);
		params = builder.toString();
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
			HashMap signMsg = null;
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
						// The same description value goes into both the public description field
						// and errorMessage.
						errorMessage = description = xmlPullParser.getAttributeValue("", "description");
						newsPicUrls = xmlPullParser.getAttributeValue("", "newspicurls");
					}
					else if ("bussisscard".equalsIgnoreCase(tagName))
					{
						// Each card map has the keys type, name and number; a missing attribute is
						// stored as an empty string.
						signMsg = new HashMap();
						signMsg.put("type", (xmlPullParser.getAttributeValue("", "type") == null) ? ""
								: xmlPullParser.getAttributeValue("", "type"));
						signMsg.put("name", (xmlPullParser.getAttributeValue("", "name") == null) ? ""
								: xmlPullParser.getAttributeValue("", "name"));
						signMsg.put("number",
								(xmlPullParser.getAttributeValue("", "number") == null) ? "" : xmlPullParser
										.getAttributeValue("", "number"));
						cards.add(signMsg);

					}
					break;
				}
				eventType = xmlPullParser.next();
			}
		}
		catch (XmlPullParserException e)
		{
			// On a parse or read failure errorCode becomes -102, and cards keeps whatever was
			// added before the failure.
			errorCode = -102;
			e.printStackTrace();
		}
		catch (IOException e)
		{
			errorCode = -102;
			e.printStackTrace();
		}
	}
	public final ArrayList getCards() {
		return cards;
	}

	public final String getNewsPicUrls() {
		return newsPicUrls;
	}

	@Override
	public final void run()
	{
		execute();
	}

}
