/*
 * Sends a payment request for a product, keyed by a phone number, and leaves the reply to the
 * inherited parseResponse.
 */
package jzt.max.request;

import android.os.Handler;

import com.garneno.bakapp.tools.UrlEncoder;
import jzt.max.config.AppConfig;

public final class PayRequest extends ApiRequest
{
	private String contentType;
	private String productCode;
	
	public PayRequest(Handler handler, String mobilePhone, String productCode, String contentType)
	{		
		this.handler = handler;
		serviceId = 6;
		channelCode = "0005";
				
		// Unlike the account-based requests, location carries only the encoded mobile phone;
		// productCode is encoded too, while contentType is sent as given.
		this.location = UrlEncoder.toHex(UrlEncoder.urlEncode(mobilePhone));
		this.productCode = UrlEncoder.toHex(UrlEncoder.urlEncode(productCode));
		this.contentType = contentType;
		
		requestId = 4672;
		
		url = "http://content1.service.example";
		url += "/portal/android20.do?";
	}

	@Override
	protected final void buildQuery()
	{
		StringBuilder b = new StringBuilder();
		// The pn value is read from AppConfig.getDeviceId each time the query is built.
		b.append("si").append("=").append(serviceId).append("&").append("cd").append("=").append(channelCode)
				.append("&").append("pn").append("=").append(AppConfig.getDeviceId()).append("&").append(
						"vi").append("=").append("604004010").append("&").append("ap").append("=")
				.append(location).append("&").append("pc").append("=").append(productCode).append("&").append(
						"ct").append("=").append(contentType);
		params = b.toString();
	}

	@Override
	protected final void onSuccess()
	{
		parseResponse();
	}

	@Override
	public final void run()
	{
		execute();
	}
}
