/*
 * Base class for the app's HTTP calls. A subclass fills the request fields and the Handler in its
 * constructor, then run() calls execute. execute asks the subclass for its query string and sends
 * it through sendRequest, with delays and host switching between attempts. It calls onSuccess only
 * on HTTP 200 and finally posts one Message to the Handler. errorCode starts at the
 * network-failure code -101, is overwritten by the HTTP status of each completed attempt, and then
 * by any error attribute in the response XML.
 */
package jzt.max.request;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.garneno.bakapp.JztLog;
import com.garneno.bakapp.tools.UrlEncoder;

/**
 * 网络请求基类
 */
public abstract class ApiRequest extends BaseRequest implements Runnable {

	/** 当前环境的 Context */
	private static Context context;

	/** 错误码 */
	public int errorCode = -101;

	/** 错误信息 */
	public String errorMessage = "亲，您的网络不太给力喔，请稍后重试";

	/** 此http请求的编号 */
	protected int requestId;

	/** 由MAX后台提供的行为码 */
	protected String channelCode;

	/** 返回结果的Handler */
	protected Handler handler;

	/** 主域名 */
	protected String primaryHost;

	/** 次域名 */
	protected String backupHost;

	/** 域名的path */
	protected String path;

	/** 重试次数 */
	protected int attempt = 0;

	/** 本次http请求最大重试次数 */
	protected int maxRetries = 2;

	/** 本次http请求的间隔时间 */
	protected int retryDelay = 500;

	/** 连接超时时间 */
	protected int timeout = 3000;

	/** 应用编号 */
	protected int serviceId;

	/** 封装的加密AP参数 */
	protected String location;

	/** post请求的主体 */
	protected String postBody;

	private ArrayList items = new ArrayList();

	/** 拼装好的请求参数键值 */
	protected String params;

	/** 服务器返回的状态码 */
	private int statusCode;
	/** 是否使用post请求，默认为get */
	protected boolean usePost = false;

	/** 标记请求是否已取消 */
	private boolean cancelled = false;

	/** 请求的Response内容 */
	protected String responseBody;

	/** 完整的地址 */
	protected String url;

	/**
	 * Host targeted by execute; it starts as primaryHost, toggles with backupHost during retries,
	 * and is null when no host was set.
	 */
	private String host;

	/**
	 * 参数编码方法
	 * 
	 * @param param
	 * @return
	 */
	protected static String encodeParam(String param) {
		// Same encoding that RechargeOrderRequest and SignInRequest apply inline to their ap
		// value.
		return UrlEncoder.toHex(UrlEncoder.urlEncode(param));
	}

	/**
	 * 构建请求参数
	 */
	protected abstract void buildQuery();

	/**
	 * 当请求成功后，每个子类自己需要按需要完成后续操作，在此抽象出来 比如什么请求需要解析xml，而解析很多工作都与其他请求是一致的，
	 * 一些请求只需要判断返回码即可，很少需要其他操作
	 */
	protected abstract void onSuccess();

	/**
	 * 初始化域名与端口
	 */
	protected void initHosts() {
		// execute does not call this; subclasses assign primaryHost, backupHost and path
		// themselves, and without them host is null and the constructor's url is used.
		primaryHost = "http://androidr1.portal.example";
		backupHost = "http://androidr2.portal.example";
		path = "/portal/android20.do?";
	}

	/**
	 * 发送http请求
	 * 
	 * @return 返回成功与否 200 为 true
	 */
	protected final boolean sendRequest() {
		boolean result = false;
		try {

			// 设置HTTP参数
			BasicHttpParams httpParameters = new BasicHttpParams();
			HttpProtocolParams.setVersion(httpParameters,
					HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(httpParameters, "UTF-8");
			// The connect timeout comes from timeout, 3000 ms unless a subclass changes it; the
			// read timeout is fixed at 6000 ms.
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeout); // 连接超时
			HttpConnectionParams.setSoTimeout(httpParameters, 6000); // 请求超时

			// 取得HttpClient对象
			HttpClient httpclient = new DefaultHttpClient(httpParameters);

			JztLog.debugWithTag("MAX INTERFACE -->"
					+ CodeFormatter.format(requestId), url + params);

			// 针对wap网络设置代理
			boolean wap = false;

			// Without a context from setContext, WAP detection is skipped and no proxy is set.
			if (context != null) {
				ConnectivityManager cmg = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = cmg.getActiveNetworkInfo();
				if (info == null) {
					wap = false;
				} else {
					String proxyHost = info.getExtraInfo();
					if (("cmwap".equalsIgnoreCase(proxyHost)) ||// 联通与移动的wap
							("uniwap".equalsIgnoreCase(proxyHost))) { // 将其他wap形式都作为默认实现
						wap = true;
					} else {
						wap = false;
					}
				}
			}

			if (wap == true) {
				// 匹配到的网络
				Uri uri = Uri
						.parse("content://telephony/carriers/preferapn");
				Cursor cursor = context.getContentResolver().query(uri, null,
						null, null, null);
				if (cursor != null) {
					String urlString = null;
					// Only the first row of the preferred APN is read, and its proxy is used on
					// port 80 when it is non-blank.
					if (cursor.moveToNext()) {
						urlString = cursor.getString(cursor
								.getColumnIndex("proxy"));
					}
					cursor.close();
					if (urlString != null && urlString.trim().length() > 0) {
						// 创建代理对象
						HttpHost proxy = new HttpHost(urlString, 80);
						httpclient.getParams().setParameter(
								"http.route.default-proxy", proxy);
					}
				}
			}

			// 根据usePost选择post或get请求
			HttpResponse response;

			if (usePost) {
				// http请求主体（post模式）
				JztLog.debugWithTag("MAX INTERFACE -->"
						+ CodeFormatter.format(requestId), postBody);
				// Query parameters stay in the URL for POST as well; postBody goes in the
				// form-encoded body.
				HttpPost httppost = new HttpPost(url + params);
				StringEntity entity = new StringEntity(postBody, "UTF-8");
				entity.setContentType("application/x-www-form-urlencoded");
				httppost.setEntity(entity);
				response = httpclient.execute(httppost);
			} else {
				HttpGet get = new HttpGet(url + params);
				response = httpclient.execute(get);
			}

			// gzip响应的处理
			HttpEntity httpe = response.getEntity();
			Header contentEncoding = httpe.getContentEncoding();// 从响应的实体中获得Content-Encoding对应的头标
			// When Content-Encoding lists gzip, the entity is replaced by a GzipHttpEntity around
			// it before the body is read below.
			if (contentEncoding != null) {// 检查该头标是否存在
				HeaderElement[] elements = contentEncoding.getElements();// 从头标中获得编码信息
				for (int i = 0; i < elements.length; i++) {// 遍历编码信息
					if (elements[i].getName().equalsIgnoreCase("gzip")) {// 若编码信息存在gzip
						// 将原响应实体封装进包装类型的实体中并将该包装实体写入原实体包装器中
						response.setEntity(new GzipHttpEntity(httpe));
					}
				}
			}

			responseBody = EntityUtils.toString(response.getEntity(), "UTF-8");
			statusCode = response.getStatusLine().getStatusCode();

			JztLog.debugWithTag("MAX INTERFACE <--"
					+ CodeFormatter.format(requestId), statusCode + " "
					+ responseBody);

			// The HTTP status becomes the provisional error code, e.g. 500; onSuccess may replace
			// it from the XML.
			errorCode = statusCode;

			if (statusCode == 200) {
				result = true;
			}

		} catch (ClientProtocolException e) {
			// On a failure statusCode and errorCode keep their earlier values, so a first attempt
			// that never connects leaves statusCode 0 and errorCode -101.
			result = false;

			e.printStackTrace();
		} catch (IOException e) {
			result = false;

			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 返回当前请求的HTTP状态码是否为200，是则为true
	 * 
	 * @return
	 */
	public final boolean isSuccess() {
		return statusCode == 200;
	}

	/**
	 * 解析响应
	 */
	protected final void parseResponse() {
		// For subclasses that need only the response element: its error attribute replaces
		// errorCode unless missing or empty, and description replaces errorMessage, becoming null
		// when absent. Parse errors, I/O errors and a null responseBody set errorCode -102; a
		// non-numeric error attribute throws NumberFormatException, which is not caught here.
		try {
			StringReader r = new StringReader(responseBody);
			// 解析xml
			XmlPullParser p = Xml.newPullParser();
			p.setInput(r);
			int eventType = p.getEventType();
			String name;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				name = p.getName();
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(name)) {
						String temp = p.getAttributeValue("", "error");
						if (temp != null && !"".equals(temp)) {
							errorCode = Integer.parseInt(temp);
						}
						errorMessage = p.getAttributeValue("", "description");
					}
				}
				eventType = p.next();
			}
		} catch (XmlPullParserException e) {
			errorCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			errorCode = -102;
			e.printStackTrace();
		} catch (NullPointerException e) {
			errorCode = -102;
			e.printStackTrace();
		}

	}

	/**
	 * 将处理结果通知到相应的handler
	 */
	protected final void notifyHandler() {
		// status and message are inherited fields copied from the final error code and text.
		status = errorCode;
		message = errorMessage;
		// handler must be non-null; what holds requestId so one Handler can tell requests apart,
		// and obj lets the receiver read this request's parsed results.
		Message msg = handler.obtainMessage();
		msg.what = requestId;
		msg.arg1 = errorCode;
		msg.arg2 = statusCode;
		msg.obj = this;
		handler.sendMessage(msg);
	}

	/**
	 * 请求主流程
	 */
	protected final void execute() {
		// buildQuery runs once, so params stay the same for every attempt and only url changes
		// when the host switches.
		buildQuery();
		host = primaryHost;
		updateUrl();

		int retries = 0;
		// sendRequest runs before the retry and cancel checks, so there is always one attempt and
		// at most maxRetries more. With 2: attempt 1 fails, retries becomes 1, sleep; attempt 2
		// fails, retries becomes 2, sleep, switch to backupHost; attempt 3 is the last.
		while (!sendRequest() && retries < maxRetries && cancelled == false) {
			retries++;
			try {
				Thread.sleep(retryDelay);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// 每失败2次，则换域名接着重试
			if(retries % 2 == 0) {
				if (host != null && host.equals(primaryHost)) {
					host = backupHost;
				} else {
					host = primaryHost;
				}
				updateUrl();
			}
			
			JztLog.warnWithTag("HTTP Request failed", "---------> retry: "
					+ retries + " errCode: " + statusCode);
			// A 404 ends retrying, after the delay and any host switch are already done.
			if (statusCode == 404) {
				break;
			}
		}

		// Unless cancelled, the handler is notified whether or not the request succeeded, after
		// onSuccess when the status is 200.
		if (cancelled == false) {
			boolean success = statusCode == 200;
			if (success) { // 如果请求成功，则进行后续操作
				onSuccess();
			}
			notifyHandler();
		}
	}
	
	private final void updateUrl() {
		// With a null host the url set by the subclass constructor is kept and only a warning is
		// logged.
		if(host != null) {
			url = host + path;
		} else {
			JztLog.warnWithTag(String.valueOf(requestId), "Server Domain has not set yet");
		}
	}

	/**
	 * 设置application的context，用于判断wap网络并设置Proxy
	 * 
	 * @param ctx
	 *            Application的全局context
	 */
	public static void setContext(Context ctx) {
		// One static context is shared by every request; set it before requests run so the WAP
		// proxy check can take place.
		context = ctx;
	}

	/**
	 * 获取该错误代码的对应错误信息
	 * 
	 * @param errorCode
	 *            接口的错误码
	 * @return 该错误码对应的错误描述
	 */
	public final String getErrorMessage(int errorCode) {
		String errStr = "";
		// 0 and any code without a fixed text return this request's current errorMessage, which
		// parseResponse may have set to null.
		switch (errorCode) {
		case -1001:
			errStr = "密码错误";
			break;
		case -1002:
			errStr = "余额不足";
			break;
		case -1003:
			errStr = "账号错误";
			break;
		case -1004:
			errStr = "您的账户无充值记录，无法进行该业务";
			break;
		case -1005:
			errStr = "您的账号已过期，请联系客服";
			break;
		case -101:
			errStr = "亲，您的网络不太给力喔，请稍后重试";
			break;
		case -102:
			errStr = "您的网络访问出现异常，请稍后重试";
			break;
		case 0:
			errStr = this.errorMessage;
			break;
		default:
			errStr = this.errorMessage;
			break;
		}
		return errStr;
	}

}
