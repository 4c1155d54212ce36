package jzt.max.request;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.game.app.model.MenuEntry;
import com.raltarex.PluginInfo;
import jzt.max.config.AppConfig;

/**
 * 服务菜单: 菜单条目(按 sortOrder 排序)与插件(status 为 "2")
 */
public final class MenuRequest extends ApiRequest {
	private String type;
	private List items = new ArrayList();
	private List plugins = new ArrayList();

	public MenuRequest(Handler handler, String type) {
		this.handler = handler;
		this.type = type;
		serviceId = 7;
		channelCode = "0006";
		requestId = 4992;
		this.location = encodeParam(AppConfig.getAccountName() + ","
				+ AppConfig.getSessionKey());
		url = "http://api1.service.example";
		url += "/portal/android20.do?";
	}

	@Override
	protected final void buildQuery() {
		StringBuilder b = new StringBuilder();
		b.append("si=").append(serviceId).append("&cd=").append(channelCode)
				.append("&vi=").append("604004010").append("&vc=").append("01049015")
				.append("&ap=").append(location).append("&ct=").append(type);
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
					} else if ("item".equalsIgnoreCase(parser.getName())) {
						PluginInfo plugin = new PluginInfo();
						plugin.setTitle(parser.getAttributeValue("", "title"));
						plugin.setPackageName(parser.getAttributeValue("", "packageName"));
						plugin.setVersion(parser.getAttributeValue("", "version"));
						plugin.setDescription(parser.getAttributeValue("", "description"));
						plugin.setUrl(parser.getAttributeValue("", "url"));
						plugin.setCategory(parser.getAttributeValue("", "category"));
						plugin.setStatus(parser.getAttributeValue("", "status"));
						plugin.setIconName(parser.getAttributeValue("", "iconName"));
						String size = parser.getAttributeValue("", "size");
						plugin.setSize(size == null ? 0 : Long.parseLong(size));
						String sortOrder = parser.getAttributeValue("", "sortOrder");
						MenuEntry item = new MenuEntry();
						item.name = plugin.getDescription();
						item.setEnabled(true);
						item.setPlugin(plugin);
						item.setSortOrder(sortOrder == null ? 0 : Integer.parseInt(sortOrder));
						items.add(item);
						if ("2".equals(plugin.getStatus())) {
							plugins.add(plugin);
						}
					}
				}
				eventType = parser.next();
			}
			Collections.sort(items, new RankComparator(this));
		} catch (XmlPullParserException e) {
			errorCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			errorCode = -102;
			e.printStackTrace();
		}
	}

	public final List getMenuItems() {
		return items;
	}

	public final List getPlugins() {
		return plugins;
	}

	@Override
	public final void run() {
		execute();
	}
}
