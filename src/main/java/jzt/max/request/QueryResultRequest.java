/*
 * Queries the result for a numeric product code and stores the count, content and type from the
 * result element of the XML reply. The constructor fills the inherited fields with maxRetries 0
 * and timeout 10 * 1000. buildQuery builds params, run calls the inherited execute, and the
 * getters return what onSuccess stored.
 */
package jzt.max.request;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.garneno.bakapp.tools.UrlEncoder;
import jzt.max.config.AppConfig;

public final class QueryResultRequest extends ApiRequest
{
	private int count;
	private String content;
	private int resultType;
	private String productCode;
	private String contentType;
	
	public QueryResultRequest(Handler handler, int productCode, String contentType)
	{
		this.handler = handler;
		channelCode = "0010";
		serviceId = 14;
		requestId = 4784;
		maxRetries = 0;
		timeout = 10 * 1000;
		
		location = UrlEncoder.toHex(UrlEncoder.urlEncode(AppConfig.getAccountName() + "," + AppConfig.getSessionKey()));
		
		// The int product code is turned into its decimal string before urlEncode and toHex;
		// contentType is sent unencoded.
		this.productCode = UrlEncoder.toHex(UrlEncoder.urlEncode(String.valueOf(productCode)));
		this.contentType = contentType;
		
		primaryHost = "http://api1.service.example";
		// Unlike the other requests here that set a backup host, this one uses the content2 host.
		backupHost = "http://content2.service.example";
		path = "/portal/android20.do?";
	}

	@Override
	protected final void buildQuery()
	{
		StringBuilder b = new StringBuilder();
		b.append("cd").append("=").append(channelCode).append("&");
		b.append("si").append("=").append(serviceId).append("&");
		b.append("vi").append("=").append("604004010").append("&");
		b.append("vc").append("=").append("01049015").append("&");		
		b.append("pc").append("=").append(productCode).append("&");
		b.append("ct").append("=").append(contentType).append("&");
		b.append("ap").append("=").append(location);
		params = b.toString();
	}

	/**
	 * Returns -1 for any string that parseInt rejects, null included, after printing the stack
	 * trace. Example: "7" gives 7 and "x" gives -1.
	 */
	private static int parseIntSafe(String num)
	{
		int result = -1;
		try
		{
			result = Integer.parseInt(num);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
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
							// Unlike the result attributes, error is parsed without parseIntSafe,
							// so a non-numeric value throws out of onSuccess.
							errorCode = Integer.parseInt(error);
						}
						errorMessage = xmlPullParser.getAttributeValue("", "description");
					}
					else if ("result".equalsIgnoreCase(tagName))
					{
						// A missing or unparseable count or type becomes -1, so -1 alone does not
						// show which case occurred; a missing content becomes an empty string.
						count = (xmlPullParser.getAttributeValue("", "count") == null) ? -1
								: parseIntSafe(xmlPullParser.getAttributeValue("", "count"));
						content = (xmlPullParser.getAttributeValue("", "content") == null) ? ""
								: xmlPullParser.getAttributeValue("", "content");
						resultType = (xmlPullParser.getAttributeValue("", "type") == null) ? -1
								: parseIntSafe(xmlPullParser.getAttributeValue("", "type"));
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
		backupHost = "http://content2.service.example";
		path = "/portal/android20.do?";
	}
	
	/**
	 * Returns the count attribute of the result element: -1 when it is absent or not a number, 0
	 * before any parse.
	 */
	public final int getRewardIndex() {
		return count;
	}

	/**
	 * 获取查询结果
	 *@return String
	 */
	public final String getContent() {
		return content;
	}

	/**
	 * 获取结果类型
	 *@return int
	 */
	public final int getResultType() {
		return resultType;
	}
}
