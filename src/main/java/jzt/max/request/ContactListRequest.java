/*
 * Fetches the whole contact list for the current account in one request and parses it into
 * ContactInfo objects. The constructor builds the ap credential from the stored account name and
 * session key, and buildQuery adds paging and version values. onSuccess walks the XML reply,
 * creating one ContactInfo per contact element and adding its phone children. Each contact is
 * stored at its end tag, and getContacts returns the list built by the last parse.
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

import com.garneno.bakapp.tools.ContactInfo;
import com.garneno.bakapp.tools.UrlEncoder;
import jzt.max.config.AppConfig;

/**
 * 联系人列表
 * 
 */
public final class ContactListRequest extends ApiRequest {

	/**
	 * 页码
	 */
	private int pageNumber = 1;

	/**
	 * 每页大小
	 */
	private int pageSize = 10000;

	/**
	 * 所有联系人
	 */
	private List contacts;

	// cd - 客户端代码
	// si - 服务代码
	// ps - 每页数据大小
	// pg - 页码
	// vc - 客户终端版本号

	/**
	 * 构造函数
	 * 
	 * @param theHandler
	 *            消息处理代理
	 */
	public ContactListRequest(Handler theHandler) {
		super();
		this.handler = theHandler;
		channelCode = "0002";
		serviceId = 19;
		
		// The ap value is "account,sessionKey" URL-encoded and then hex-encoded, read from
		// AppConfig once when the request is constructed.
		location = UrlEncoder.toHex(UrlEncoder.urlEncode(AppConfig
				.getAccountName() + "," + AppConfig.getSessionKey()));
		requestId = 4368;

		this.primaryHost = "http://contacts1.example:7099";
		this.backupHost = "http://contacts2.example:7099";
		this.path = "/portal/android20.do?";
	}

	@Override
	protected final void buildQuery() {
		StringBuilder sb = new StringBuilder();
		sb.append("cd=").append(channelCode).append("&");
		sb.append("si=").append(serviceId).append("&");
		sb.append("vi=").append(AppConfig.getAppVersion()).append("&");
		sb.append("vc=").append(AppConfig.getVersionCode()).append("&");
		sb.append("ap=").append(location).append("&");
		// Page 1 with a page size of 10000 asks for everything in a single page.
		sb.append("pg=").append(pageNumber).append("&");
		sb.append("ps=").append(pageSize);
		String query = sb.toString();
		this.params = query;
	}

	@Override
	protected final void onSuccess() {

		StringReader reader = new StringReader(this.responseBody);
		try {
			XmlPullParser parser = Xml.newPullParser();

			parser.setInput(reader);

			int eventType = parser.getEventType();
			ContactInfo info = null;

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {

				case XmlPullParser.START_DOCUMENT:
					// A fresh list is created for each parse, so a second response does not add to
					// the first one's contacts.
					contacts = new ArrayList();
					break;
				case XmlPullParser.START_TAG:

					if ("response".equalsIgnoreCase(parser.getName())) {

						String errorCodeStr = parser.getAttributeValue("",
								"error");
						if (errorCodeStr != null) {
							errorCode = Integer.parseInt(errorCodeStr);
						}

						// Unlike the login reply, this may be null when the reply has no
						// description attribute.
						errorMessage = parser.getAttributeValue("",
								"description");

					} else if ("contact".equalsIgnoreCase(parser.getName())) {

						info = new ContactInfo();

						String firstName = parser.getAttributeValue("", "fn");
						String lastName = parser.getAttributeValue("", "ln");

						// The last name comes first with no separator: ln "Wang" and fn "Fang"
						// give "WangFang"; a missing part counts as empty.
						info.displayName = new StringBuilder()
								.append((lastName == null) ? "" : lastName)
								.append(((firstName == null) ? "" : firstName))
								.toString();

						String email = parser.getAttributeValue("", "email");
						if (email != null) {
							info.email = email;
						}

					} else if ("phone".equalsIgnoreCase(parser.getName())) {

						String pn = parser.getAttributeValue("", "pn");
						if (pn != null) {
							// Adds to the contact opened by the last contact tag, so phone
							// elements rely on sitting inside a contact element.
							info.phoneNumbers.add(pn);
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if ("contact".equalsIgnoreCase(parser.getName())) {
						if (info != null && contacts != null) {
							// Stores the finished contact and clears info so later phone tags
							// cannot attach to it.
							contacts.add(info);
							info = null;
						}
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

	/**
	 * 工作线程处理方法
	 */
	@Override
	public final void run() {
		execute();
	}

	/**
	 * @return 所有联系人
	 */
	public final List getContacts() {
		return contacts;
	}

	@Override
	protected final void initHosts() {
		this.primaryHost = "http://contacts1.example:7099";
		this.backupHost = "http://contacts2.example:7099";
		this.path = "/portal/android20.do?";
	}
}
