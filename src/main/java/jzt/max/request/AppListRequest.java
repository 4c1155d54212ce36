package jzt.max.request;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.game.app.model.ListItem;
import jzt.max.config.AppConfig;

/**
 * 订阅列表(分页)
 */
public final class AppListRequest extends ApiRequest {
	private String type;
	private int page, pageSize, totalPage;
	/** 本页全部条目 */
	private List<ListItem> apps = new ArrayList<ListItem>();
	/** 本页已订阅的条目 */
	private List<ListItem> subscribed = new ArrayList<ListItem>();

	public AppListRequest(Handler handler, String type, int page, int pageSize) {
		this.handler = handler;
		channelCode = "0005";
		serviceId = 7;
		requestId = 5008;
		this.type = type;
		this.page = page;
		this.pageSize = pageSize;
		this.location = encodeParam(AppConfig.getAccountName() + ","
				+ AppConfig.getSessionKey());
		primaryHost = "http://api1.service.example";
		backupHost = "http://api2.service.example";
		path = "/portal/android20.do?";
	}

	@Override
	protected final void buildQuery() {
		StringBuilder b = new StringBuilder();
		b.append("si=").append(serviceId).append("&cd=").append(channelCode)
				.append("&vi=").append("604004010").append("&vc=").append("01049015")
				.append("&ap=").append(location).append("&ct=").append(type)
				.append("&pg=").append(page).append("&ps=").append(pageSize);
		params = b.toString();
	}

	@Override
	protected final void onSuccess() {
		StringReader reader = new StringReader(responseBody);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(reader);
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					if ("response".equalsIgnoreCase(parser.getName())) {
						String error = parser.getAttributeValue("", "error");
						if (error != null) {
							errorCode = Integer.parseInt(error);
						}
						errorMessage = parser.getAttributeValue("", "description");
						String total = parser.getAttributeValue("", "totalpage");
						totalPage = (total == null) ? 0 : Integer.parseInt(total);
					} else if ("app".equalsIgnoreCase(parser.getName())) {
						ListItem item = new ListItem();
						item.setTitle(parser.getAttributeValue("", "code"));
						item.setUrl(parser.getAttributeValue("", "name"));
						item.setSummary(parser.getAttributeValue("", "icon"));
						item.setSubtitle("1".equals(parser.getAttributeValue("", "subscribed")) ? "1" : "0");
						apps.add(item);
						if ("1".equals(item.getSubtitle())) {
							subscribed.add(item);
						}
					}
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

	public final int getTotalPage() {
		return totalPage;
	}

	public final List<ListItem> getSubscribedApps() {
		return subscribed;
	}

	public final List<ListItem> getApps() {
		return apps;
	}

	@Override
	public final void run() {
		execute();
	}
}
