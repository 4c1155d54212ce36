/*
 * Sends a reservation request by reserve id, optionally with a search key, and leaves reply
 * handling to the inherited parseResponse.
 */
package jzt.max.request;

import android.os.Handler;

public final class ReserveRequest extends ApiRequest
{
	private String reserveId;
	private String searchKey;
	
	public ReserveRequest(Handler handler, String reserveId, String searchKey)
	{		
		// No location is set, so the query carries no ap parameter.
		this.handler = handler;
		channelCode = "0001";
		serviceId = 25;		
		this.reserveId = reserveId;
		this.searchKey = searchKey;
		requestId = 5184;

		primaryHost = "http://api1.service.example";
		backupHost = "http://api2.service.example";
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
		// reserveId is appended as given, unencoded.
		b.append("re").append("=").append(reserveId);
		if(null!=searchKey&&!"".equals(searchKey)){
			// 含冒号时去掉冒号作为max参数，否则作为im参数
			if(searchKey.contains(":")){
				// Example: searchKey 12:34 appends max=1234, searchKey abc appends im=abc, and a
				// null or empty key appends neither.
				String maxId=searchKey.replace(":", "");
				b.append("&").append("max").append("=").append(maxId);
			}else{
				b.append("&").append("im").append("=").append(searchKey);
			}
		}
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
	
	@Override
	protected final void initHosts()
	{
		primaryHost = "http://api1.service.example";
		backupHost = "http://api2.service.example";
		path = "/portal/android20.do?";
	}
}
