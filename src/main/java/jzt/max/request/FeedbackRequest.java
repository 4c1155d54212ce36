/*
 * Sends user feedback as a POST to a single full URL. The body carries the account name, the
 * encoded session key and the URL-encoded message, and the inherited parseResponse handles the
 * reply.
 */
package jzt.max.request;

import android.os.Handler;

import jzt.max.config.AppConfig;

import com.garneno.bakapp.tools.PasswordEncoder;

/**
 * 用户建议
 * 
 */
public final class FeedbackRequest extends ApiRequest {

	/**
	 * 消息
	 */
	private String message;

	

    /**
     * 构造函数
     * 
     * @param theHandler
     *            消息处理代理
     */
	public FeedbackRequest(Handler theHandler, String inInputMessage) {
		this.handler = theHandler;
		channelCode = "0001";
		serviceId = 5;
		message = inInputMessage;
		requestId = 5392;

		this.primaryHost = "http://feedback.example:8080/feed/direct_submit";
		this.path = "";
		// One attempt and no backup host; path stays empty because primaryHost already holds the
		// full address.
		attempt = 1;
		usePost = true;
		
	}

	@Override
	protected final void buildQuery() {
		this.postBody = "&account=" + AppConfig.getAccountName();
		this.postBody += "&pwd=" + PasswordEncoder.encode(AppConfig.getSessionKey());
		this.postBody += "&message=" + android.net.Uri.encode(message);
		this.params = "";
	}

	@Override
	protected final void onSuccess() {
		this.parseResponse();
	}

	@Override
	public final void run() {
		execute();
	}

	@Override
	protected final void initHosts() {
		this.primaryHost = "http://feedback.example:8080/feed/direct_submit";
		this.path = "";
	}

}
