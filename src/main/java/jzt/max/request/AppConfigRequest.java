/*
 * Requests the application configuration for an account and turns the XML reply into fields that
 * the getters read. A constructor fills the inherited request fields, buildQuery joins them into
 * the params string, and run hands control to the inherited execute. onSuccess then walks
 * responseBody with a pull parser and fills user attributes, server entries, update info, plugin
 * switches and image entries. The getters only return what onSuccess stored, so before a reply has
 * been parsed they give defaults or null.
 */
package jzt.max.request;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.garneno.bakapp.tools.ImageInfo;
import com.garneno.bakapp.tools.UrlEncoder;
import jzt.max.config.AppConfig;
import jzt.max.model.NamePair;
import jzt.max.model.ServerInfo;

/**
 * 应用配置信息
 */
public final class AppConfigRequest extends ApiRequest
{
	private int userLevel;// 用户级别
	private String accountId;// 用户账号id
	private String phone;// 绑定手机号码
	private float leaveMoney;// 用户剩余额度

	/**
	 * Filled only by onSuccess: each server element becomes one entry, added when its end tag is
	 * reached; null before parsing.
	 */
	private List<ServerInfo> servers; // 服务端ip和备份ip列表
	private List<NamePair> plugins; // 配置插件开关列表
	private String updateVersion; // 更新版本
	private String updateUrl;// String型 更新下载的http地址 URL
	private String updateInfo;// String型 更新的文字描述
	private String packageInfo;// 更新信息包
	/**
	 * Raw list holding ImageInfo objects, one per img element; getSplashImages returns it.
	 */
	private List tags;// 标签
	/** 请求模式 */
	private int mode;

	/**
	 * Takes the session key from AppConfig and uses fixed mode 2; location is accountName and the
	 * session key joined by a comma, then passed through urlEncode and toHex.
	 */
	public AppConfigRequest(Handler handler, String accountName)
	{
		this.handler = handler;
		channelCode = "0020";
		serviceId = 6;
		mode = 2;
		this.requestId = 4160;
		location = UrlEncoder.toHex(UrlEncoder.urlEncode(accountName + "," + AppConfig.getSessionKey()));
		maxRetries = 1;
		primaryHost = "http://api1.service.example";
		backupHost = "http://api2.service.example";
		path = "/portal/android20.do?";
	}
	
	/**
	 * Same setup as the other constructor, but the caller picks the mode sent as lw and supplies
	 * the session key instead of AppConfig.
	 */
	public AppConfigRequest(Handler handler, String accountName, int mode, String sessionKey)
	{
		this.handler = handler;
		channelCode = "0020";
		serviceId = 6;
		this.mode = mode;
		this.requestId = 4160;
		location = UrlEncoder.toHex(UrlEncoder.urlEncode(accountName + "," + sessionKey));
		maxRetries = 1;
		primaryHost = "http://api1.service.example";
		backupHost = "http://api2.service.example";
		path = "/portal/android20.do?";
	}

	/**
	 * Delegates to the inherited execute; this class only supplies the query and the parsing.
	 */
	@Override
	public final void run()
	{
		execute();
	}

	@Override
	protected final void buildQuery()
	{
		StringBuilder b = new StringBuilder();
		// With the first constructor this yields si=6&cd=0020&ap=<location>&vi=604004010&lw=2;
		// only lw changes with the mode argument.
		b.append("si").append("=").append(serviceId).append("&").append("cd").append("=")
				.append(channelCode).append("&").append("ap").append("=").append(location).append("&").append(
						"vi").append("=").append("604004010").append("&").append("lw").append("=").append(mode);
		params = b.toString();
	}

	@Override
	protected final void onSuccess()
	{
		XmlPullParser xmlPullParser = null;
		StringReader reader = new StringReader(responseBody);
		ServerInfo serverItem = null;
		try
		{
			xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(reader);
			// The first event is START_DOCUMENT, so the three lists are created before any tag is
			// handled; the plugin and img branches rely on that.
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				String tagName = "";
				switch (eventType)
				{
				case XmlPullParser.START_DOCUMENT:
					servers = new ArrayList<ServerInfo>();
					plugins = new ArrayList<NamePair>();
					tags = new ArrayList();
					break;
				case XmlPullParser.START_TAG:
					tagName = xmlPullParser.getName();
					if ("response".equalsIgnoreCase(tagName))
					{
						// Attributes missing from the response element leave userLevel and
						// leaveMoney unchanged; a present but non-numeric value throws
						// NumberFormatException, which the catches below do not cover.
						String tmp = xmlPullParser.getAttributeValue("", "userLevel");
						if (tmp != null)
						{
							userLevel = Integer.parseInt(tmp);
						}
						tmp = xmlPullParser.getAttributeValue("", "leavemoney");
						if (tmp != null)
						{
							leaveMoney = Float.parseFloat(tmp);
						}
						tmp = xmlPullParser.getAttributeValue("", "accountid");
						// accountId and phone keep their earlier values when the attribute is
						// missing, while errorMessage is overwritten and becomes null if
						// description is absent.
						accountId = (tmp == null) ? accountId : tmp;
						tmp = xmlPullParser.getAttributeValue("", "phone");
						phone = (tmp == null) ? phone : tmp;
						tmp = xmlPullParser.getAttributeValue("", "error");
						if (tmp != null)
						{
							errorCode = Integer.parseInt(tmp);
						}
						errorMessage = xmlPullParser.getAttributeValue("", "description");
					}
					else if ("server".equalsIgnoreCase(tagName))
					{
						serverItem = new ServerInfo();
						// type and mp are required here: parseInt on a missing attribute throws
						// instead of defaulting.
						serverItem.type = Integer.parseInt(xmlPullParser.getAttributeValue("",
								"type"));
						serverItem.mainHost = xmlPullParser.getAttributeValue("", "md");
						serverItem.mainPort = Integer.parseInt(xmlPullParser.getAttributeValue("",
								"mp"));
						serverItem.port = serverItem.mainPort;
						serverItem.standbyHost = xmlPullParser.getAttributeValue("", "sd");
						String tmp = xmlPullParser.getAttributeValue("", "ip");
						// host falls back to md and port falls back to mp. Example: md=a, mp=80,
						// no ip, port=8080 gives host a, mainPort 80, port 8080.
						serverItem.host = (tmp == null) ? serverItem.mainHost : tmp;
						if (xmlPullParser.getAttributeValue("", "port") != null)
						{
							serverItem.port = Integer.parseInt(xmlPullParser.getAttributeValue("",
									"port"));
						}
						// A missing intervaltime becomes 0.
						serverItem.intervalTime = (xmlPullParser.getAttributeValue("",
								"intervaltime") == null) ? 0 : Integer.parseInt(xmlPullParser.getAttributeValue(
								"", "intervaltime"));
						serverItem.downloadUrl = xmlPullParser.getAttributeValue("",
								"downloadurl");
					}
					else if ("install".equalsIgnoreCase(tagName))
					{
						// Each missing update attribute becomes an empty string rather than null,
						// but these fields stay null if no install element arrives.
						updateVersion = xmlPullParser.getAttributeValue("", "updateVersion") == null ? ""
								: xmlPullParser.getAttributeValue("", "updateVersion");
						updateUrl = xmlPullParser.getAttributeValue("", "updateUrl") == null ? ""
								: xmlPullParser.getAttributeValue("", "updateUrl");
						updateInfo = xmlPullParser.getAttributeValue("", "updateInfo") == null ? ""
								: xmlPullParser.getAttributeValue("", "updateInfo");
						packageInfo = xmlPullParser.getAttributeValue("", "pInfo") == null ? ""
								: xmlPullParser.getAttributeValue("", "pInfo");
					}
					else if ("plugin".equalsIgnoreCase(tagName))
					{
						NamePair namePair = new NamePair();
						// Each plugin element adds one pair: type as first and switch as second,
						// either of which may be null.
						namePair.first = xmlPullParser.getAttributeValue("", "type");
						namePair.second = xmlPullParser.getAttributeValue("", "switch");
						plugins.add(namePair);
					}
					else if ("img".equalsIgnoreCase(tagName))
					{
						ImageInfo imageInfo = new ImageInfo();
						imageInfo.url = xmlPullParser.getAttributeValue("", "downloadurl");
						String begin = xmlPullParser.getAttributeValue("", "beginDate");
						String end = xmlPullParser.getAttributeValue("", "endDate");
						// A missing beginDate or endDate is stored as -1.
						imageInfo.startDistrict = (begin == null) ? -1 : Long.parseLong(begin);
						imageInfo.endDistrict = (end == null) ? -1 : Long.parseLong(end);
						tags.add(imageInfo);
					}
					break;
				case XmlPullParser.END_TAG:
					tagName = xmlPullParser.getName();
					// Adding at the end tag pairs each entry with the server element that built
					// it; serverItem is reset so that a stray end tag adds nothing.
					if ("server".equalsIgnoreCase(tagName) && (serverItem != null) && (servers != null))
					{
						servers.add(serverItem);
						serverItem = null;
					}
					break;
				}
				eventType = xmlPullParser.next();
			}
		}
		catch (XmlPullParserException e)
		{
			// A parse or read failure sets errorCode to -102; anything already stored stays as it
			// was.
			errorCode = -102;
			e.printStackTrace();
		}
		catch (IOException e)
		{
			errorCode = -102;
			e.printStackTrace();
		}
	}

	/**
	 * 获取闪屏图片列表
	 *@return List
	 */
	public final List getSplashImages() {
		return tags;
	}

	public final List<NamePair> getPlugins() {
		return plugins;
	}

	/**
	 * 获取更新版本
	 *@return String
	 */
	public final String getVersion() {
		return updateVersion;
	}

	/**
	 * 获取更新路径
	 *@return String
	 */
	public final String getDownloadUrl() {
		return updateUrl;
	}

	/**
	 * 获取用户级别
	 *@return int
	 */
	public final int getUserLevel() {
		return userLevel;
	}

	/**
	 * 获取分配用户账号
	 *@return String
	 */
	public final String getAccountId() {
		return accountId;
	}

	/**
	 * 获取绑定的手机号码
	 *@return String
	 */
	public final String getPhone() {
		return phone;
	}

	/**
	 * 获取主服务器
	 */
	public final ServerInfo getPrimaryServer() {
		// Returns the first stored server whose type is 1, or null when none matches or nothing
		// was parsed.
		if (servers != null) {
			for (int i = 0; i < servers.size(); i++) {
				ServerInfo server = servers.get(i);
				if (server.type == 1) {
					return server;
				}
			}
		}
		return null;
	}

	@Override
	protected final void initHosts()
	{
		// Restores the same host and path values the constructors assign.
		primaryHost = "http://api1.service.example";
		backupHost = "http://api2.service.example";
		path = "/portal/android20.do?";
	}
}
