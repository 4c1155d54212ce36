package jzt.max.request;

import android.os.Handler;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import com.garneno.bakapp.tools.ContactInfo;
import com.garneno.bakapp.tools.UrlEncoder;
import jzt.max.config.AppConfig;

/**
 * 通讯录备份: 上传联系人(格式同 ContactListRequest)，进度以 100 通知(arg1 为百分比)，
 * running 被清除时以 102 通知并停止
 */
public final class ContactUploadRequest extends ApiRequest {

	/** 清除即停止上传 */
	public volatile boolean running = true;

	private ArrayList contacts;
	private byte mode;

	public ContactUploadRequest(Handler theHandler, ArrayList contacts, byte mode) {
		this.handler = theHandler;
		this.contacts = contacts;
		this.mode = mode;
		channelCode = "0001";
		serviceId = 19;
		requestId = 4352;
		usePost = true;
		location = UrlEncoder.toHex(UrlEncoder.urlEncode(AppConfig
				.getAccountName() + "," + AppConfig.getSessionKey()));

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
		sb.append("ct=").append(mode).append("&");
		sb.append("ap=").append(location);
		this.params = sb.toString();
	}

	@Override
	protected final void onSuccess() {
		parseResponse();
	}

	@Override
	public final void run() {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < contacts.size(); i++) {
			if (!running) {
				handler.sendEmptyMessage(102);
				return;
			}
			ContactInfo info = (ContactInfo) contacts.get(i);
			body.append("<contact fn=\"").append(TextUtils.htmlEncode(String.valueOf(info.displayName)))
					.append("\" ln=\"\" email=\"").append(info.email == null ? "" : TextUtils.htmlEncode(info.email))
					.append("\">");
			for (Object number : info.phoneNumbers) {
				body.append("<phone pn=\"").append(TextUtils.htmlEncode(String.valueOf(number))).append("\"/>");
			}
			body.append("</contact>");
			handler.obtainMessage(100, (i + 1) * 100 / contacts.size(), 0).sendToTarget();
		}
		try {
			postBody = "&ap=" + location + "&contacts=" + URLEncoder.encode(body.toString(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		execute();
	}
}
