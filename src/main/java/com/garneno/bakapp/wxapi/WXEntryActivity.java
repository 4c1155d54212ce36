/*
 * Shows a share screen and receives WeChat SDK callbacks. onCreate shows a loading dialog,
 * registers with WeChat, builds a three-entry share list and starts a background ShareInfoRequest;
 * ShareHandler later fills the tag list and share text. The list and button listeners share
 * selectedIndex, and the button either opens a web share page or calls shareTextToMoments. WeChat
 * results arrive in onResp, which shows a toast and closes the screen.
 */
package com.garneno.bakapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.game.app.model.Profile;
import com.garneno.bakapp.JztLog;
import com.garneno.bakapp.R;
import com.garneno.bakapp.adapter.TabListAdapter;
import com.garneno.bakapp.tools.UrlEncoder;
import com.garneno.bakapp.util.DialogUtil;
import com.garneno.bakapp.util.LoadingDialog;
import com.garneno.bakapp.view.TextListView;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

import jzt.max.config.AppConfig;
import jzt.max.request.ShareInfoRequest;

public class WXEntryActivity extends Activity implements
		IWXAPIEventHandler {
	/**
	 * ap carries the account name and session key joined by a comma, URL-encoded and then
	 * hex-encoded; type picks the target, e.g. "2" ends the URL with &type=2.
	 */
	public static String buildShareUrl(String type){
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.example/share.do?")
			.append("&ap=").append(UrlEncoder.toHex(UrlEncoder.urlEncode(AppConfig.getAccountName() + "," + AppConfig.getSessionKey())));
		sb.append("&type=").append(type);		
		return sb.toString();
	}	
	private IWXAPI wxApi;
	
	private ListView  shareListView;
	TextListView      textListView;
	private Button    shareButton;
	TabListAdapter    shareAdapter;
	
	ArrayList shareItems;	
	/**
	 * Starts at 0 to match the first item being created checked.
	 */
	int selectedIndex = 0;
	private  String checkedState = "1";
	private  String uncheckedState = "0";
	
	private  String sinaTitle = "分享到新浪微博";
	private  String tencentTitle = "分享到腾讯微博";
	private  String wechatMomentsTitle = "分享到微信朋友圈";


	/**
	 * Filled by ShareHandler on a successful response; shareTextToMoments refuses to post while
	 * shareText is null or empty.
	 */
	String tags;
	String shareText;

	private String appId ="YOUR_WECHAT_APP_ID";
    /**
     * Field initializers run before onCreate, so these listeners and responseHandler already exist
     * when onCreate wires them.
     */
    private final AdapterView.OnItemClickListener itemClickListener = new ShareItemClickListener(this);
	
	private final View.OnClickListener buttonClickListener = new ShareClickListener(this);

	boolean responded;
	LoadingDialog loadingDialog;
	LoadingDialog errorDialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share);
		
		// Reset so that dismissing the loading dialog before the response arrives finishes the
		// activity.
		responded = false;
		loadingDialog = DialogUtil.createDialog(this, false, "数据正在加载...", true, true);
		loadingDialog.setOnDismissListener(new FinishOnDismissListener(this));
		
		// The app id is looked up in the key.properties asset under this package name; getProperty
		// gives null when the key is absent, and if opening or loading fails appId keeps its field
		// value.
		Properties properties = new Properties();
		try {
			InputStream inputStream = getResources().getAssets().open("key.properties");
			properties.load(inputStream);
			appId = properties.getProperty(getPackageName());
			inputStream.close();
    	} catch (IOException e) {
    		e.printStackTrace();
    	}
		wxApi = WXAPIFactory.createWXAPI(this, appId, false);
		wxApi.registerApp(appId);
		// Lets the SDK pass any WeChat response carried by the launching intent to onReq or
		// onResp.
		wxApi.handleIntent(getIntent(), this);
		// Only the first entry starts checked, matching selectedIndex 0.
		shareItems = new ArrayList();
		Profile item1 = new Profile(sinaTitle,checkedState, R.drawable.xinlang);
		shareItems.add(item1);
		Profile item2 = new Profile(tencentTitle,uncheckedState, R.drawable.tencent);
		shareItems.add(item2);
		Profile item3 = new Profile(wechatMomentsTitle,uncheckedState, R.drawable.weixin);
		shareItems.add(item3);
		shareListView = (ListView)this.findViewById(R.id.share_mylistview);
		shareAdapter = new TabListAdapter(this, shareItems);
		shareListView.setAdapter(shareAdapter);
		shareListView.setOnItemClickListener(itemClickListener);
		TextView tab_title =  (TextView)this.findViewById(R.id.tv_title);
		tab_title.setText("分享有礼");
		shareButton = (Button)this.findViewById(R.id.share_btn);

		shareButton.setOnClickListener(buttonClickListener);
		
		
		 textListView = (TextListView)this.findViewById(R.id.share_textlist);
		 
		 findViewById(R.id.title_bar_left_layout).setOnClickListener(new FinishClickListener(this));
		 
	    	// The result comes back as message 4624 on responseHandler, the value ShareHandler
	    	// checks for.
	    	new Thread(new ShareInfoRequest(responseHandler, "4", 4624)).start();

	}
	
	@Override
	public void onDestroy(){
		// Dismissing open dialogs before destruction avoids leaking their windows.
		if(loadingDialog!=null&&loadingDialog.isShowing())
	        loadingDialog.dismiss();
		if (errorDialog != null && errorDialog.isShowing()) {
			errorDialog.dismiss();
		}
		super.onDestroy();
		
	}	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Makes getIntent return the newest intent instead of the one that started the activity.
		setIntent(intent);
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
			JztLog.errorWithTag("weixin", "onreq");
	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp resp) {
		// Maps the WeChat result code to a toast text, e.g. a user cancel gives the cancel
		// message; any code not listed gets the generic failure text, and the activity then
		// finishes.
		String result = "";
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = "分享成功";
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = "取消了分享";
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = "拒绝认证";
			break;
		default:
			result = "分享未成功";
			break;
		}
				JztLog.errorWithTag("weixin", result);
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		finish();
	}
	
	public final void shareTextToMoments(){
		// Checks run in order: WeChat installed, its API level against the minimum below, then
		// shareText loaded; each failure shows a toast and logs without sending.
		if(!wxApi.isWXAppInstalled()) {
			Toast.makeText(this, "您还未安装微信，请先安装", Toast.LENGTH_LONG).show();
			JztLog.errorWithTag("weixin", "您还未安装微信，请先安装");
			return;
		}
		
		if(wxApi.getWXAppSupportAPI()<0x21020001) {
			Toast.makeText(this, "微信版本过低，不支持分享到朋友圈", Toast.LENGTH_LONG).show();
			JztLog.errorWithTag("weixin", "微信版本过低，不支持分享");
			return;
		}
		if(shareText!=null&&!shareText.equals("")){
				JztLog.errorWithTag("weixin", "微信");
				WXTextObject textObj = new WXTextObject();
				textObj.text = shareText;
		  
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = textObj;
				msg.description = "自从用了畅聊电话，打长途省了好多钱！现在注册就送话费，国内长途低至7分5！小伙伴们都在用，就等你了";
		  
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// The timestamp makes the transaction id differ per request.
				req.transaction = "text" + System.currentTimeMillis();
				req.message = msg;
				// The timeline scene posts to Moments rather than to a chat.
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
		  
				wxApi.sendReq(req);
		}else{
			Toast.makeText(this, "由于网络原因或数据未加载完，请稍后再尝试", Toast.LENGTH_LONG).show();
			JztLog.errorWithTag("weixin", "由于网络原因或数据未加载完，请稍后再尝试");
		}
		
	}
    /**
     * Built on the UI thread during construction, so handleMessage runs there and may touch views.
     */
    private final Handler responseHandler = new ShareHandler(this);
}
