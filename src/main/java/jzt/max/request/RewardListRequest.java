package jzt.max.request;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.garneno.bakapp.tools.UrlEncoder;
import jzt.max.config.AppConfig;
import jzt.max.model.RewardRecord;

/**
 * 抽奖: 每次抽奖的奖项
 */
public final class RewardListRequest extends ApiRequest
{
	private ArrayList<RewardRecord> rewards = new ArrayList<RewardRecord>();
	private String productCode;
	private String contentType;

	public RewardListRequest(Handler handler, int count, String type)
	{
		this.handler = handler;
		channelCode = "0011";
		serviceId = 14;
		requestId = 4768;
		maxRetries = 0;
		timeout = 10 * 1000;

		location = UrlEncoder.toHex(UrlEncoder.urlEncode(AppConfig.getAccountName() + "," + AppConfig.getSessionKey()));

		this.productCode = UrlEncoder.toHex(UrlEncoder.urlEncode(String.valueOf(count)));
		this.contentType = type;

		primaryHost = "http://api1.service.example";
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
				if (eventType == XmlPullParser.START_TAG)
				{
					String tagName = xmlPullParser.getName();
					if ("response".equalsIgnoreCase(tagName))
					{
						String error = xmlPullParser.getAttributeValue("", "error");
						if (error != null)
						{
							errorCode = Integer.parseInt(error);
						}
						errorMessage = xmlPullParser.getAttributeValue("", "description");
					}
					else if ("reward".equalsIgnoreCase(tagName))
					{
						RewardRecord record = new RewardRecord();
						record.rewardId = Integer.parseInt(xmlPullParser.getAttributeValue("", "id"));
						record.title = xmlPullParser.getAttributeValue("", "title");
						rewards.add(record);
					}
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

	public final ArrayList<RewardRecord> getRewards()
	{
		return rewards;
	}

	@Override
	public final void run()
	{
		execute();
	}
}
