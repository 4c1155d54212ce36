/*
 * Shows the about screen: contact details, an update check with a new-version badge, and an agent
 * ID row that toggleVersionDisplay shows or hides. Contact details come from a ContactInfoRequest
 * run on a background thread, or, in offline mode, from settings stored by saveConfig. Both
 * network requests are given the shared handler, and every clickable view shares one listener;
 * both objects are built from this activity before onCreate runs. The isForeground flag decides
 * how promptUpdate reports. onResume sets it for a quiet badge-only check, and showCheckDialog
 * clears it so the next check opens the update page or shows a toast.
 */
package com.garneno.bakapp.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.bakapp.R;
import com.garneno.bakapp.main.MoreFragment;
import com.garneno.bakapp.sys.HBUpdateWebView;
import com.garneno.bakapp.util.DialogUtil;
import com.garneno.bakapp.util.LoadingDialog;
import com.garneno.bakapp.util.PhoneUtils;
import com.garneno.bakapp.toast.ToastHelper;

import jzt.max.MaxApplication;
import jzt.max.config.AppConfig;
import jzt.max.request.AppConfigRequest;
import jzt.max.request.ContactInfoRequest;

public class HBAboutActivity extends Activity {
	
	/**
	 * Metadata key whose value becomes versionSuffix; the other four keys name the settings that
	 * hold cached contact details.
	 */
	private static String cnKey="CN_KEY";
	private static String qqKey="local_qq";
	private static String webUrlKey="local_weburl";
	private static String wapUrlKey="local_wapurl";
	private static String phoneKey="local_phone";

	private TextView agentIdView;
	private TextView agentTextView;
	private TextView useInfoView;
	/**
	 * Tap bookkeeping for the logo; handleLogoPress and toggleVersionDisplay both zero all three
	 * fields.
	 */
	int pressCount;
	long lastTapStart;
	long lastTapEnd;
	TextView systemInfoView,systemQqView,pcUrlView,systemUrlView;
	private LinearLayout helpCenterLayout;
	private LinearLayout softUpdateLayout;

	private LinearLayout feedBackLayout;
	private ImageView newVersionView;
	private ImageView aboutLogoView;

	private Button updateButton;
	MaxApplication maxApplication;
	Context activityContext;
	LoadingDialog loadingDialog;

	/**
	 * True while the agent ID rows are shown; flipped at the start of each toggleVersionDisplay
	 * call.
	 */
	private boolean expanded = false;
	/**
	 * True after onResume, and then promptUpdate only marks a newer version instead of opening a
	 * page or showing a toast.
	 */
	boolean isForeground = false;
	/**
	 * Set through String.valueOf, so a missing metadata value arrives as the text "null" rather
	 * than null.
	 */
	private String versionSuffix = null;
	
	/**
	 * Reads one application metadata entry, giving null when the key is null, when the app has no
	 * metadata bundle, or when the package lookup fails.
	 */
	private static Object getMetaData(Context context, String key) {
		Object value;
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);  
			Bundle b=info.metaData;
			value = null;
			
			if(key!=null&&b!=null){
				value= b.get(key);
				
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			value=null;
		}
		return value;
	}

	/**
	 * Field initializers run before onCreate, so the listener and handler already exist when views
	 * and requests are wired to them.
	 */
	private View.OnClickListener onClickListener  = new AboutClickListener(this);
	private Handler handler = new  AboutHandler(this);
	

	/**
	 * Uses the cached app config when there is one. Otherwise it either asks the user to log in,
	 * or, given a stored account and session, fetches the config in the background. With
	 * promptLogin true and no cached config, no request is started here.
	 */
	private void checkUpdate(boolean promptLogin) {
		AppConfigRequest appConfig = maxApplication.getAppConfig();
		if (appConfig != null) {
			NoticeSender noticeSender = new NoticeSender(this);
			// Plugin notices are sent before the version comparison, on every call that finds a
			// cached config.
			noticeSender.sendAdNotice(appConfig.getPlugins());
			promptUpdate();
			return;
		}

		if (promptLogin) {
			maxApplication.checkLogin(activityContext);
			return;
		} else {
			// A silent check with no account name or no session key stops here, with no dialog and
			// no request.
			if ("".equals(AppConfig.getAccountName()) || "".equals(AppConfig.getSessionKey()))
				return;
		}

		// The request thread receives the handler, so its outcome comes back through the handler
		// rather than through this method.
		loadingDialog = DialogUtil.showLoading(this.activityContext, false, "正在处理,请稍候...", true, true);
		AppConfigRequest request = new AppConfigRequest(handler, AppConfig.getAccountName());
		Thread thread = new Thread(request);
		thread.start();
	}

	// 用户点击检查更新: 结果以提示或更新页面显示
	static void showCheckDialog(HBAboutActivity activity) {
		// Clearing the flag switches promptUpdate from badge-only to opening the update page or
		// showing the up-to-date toast.
		activity.isForeground = false;
	}

	static void checkUpdate(HBAboutActivity activity) {
		activity.checkUpdate(true);
	}

	// 清除点击记录, 重新计时
	static void handleLogoPress(HBAboutActivity activity) {
		activity.pressCount = 0;
		activity.lastTapStart = 0;
		activity.lastTapEnd = 0;
	}

	final void promptUpdate() {
		AppConfigRequest appConfig = maxApplication.getAppConfig();
		// Needs a cached config; checkUpdate makes its call only after confirming that
		// getAppConfig is non-null.
		int codeDigits = PhoneUtils.parseCodeDigits(appConfig.getVersion());
		// Compares parsed codes rather than strings; only a strictly larger server code counts as
		// newer, so an equal code takes the up-to-date branch.
		if (codeDigits > PhoneUtils.parseCodeDigits("604004010")) {
			if (isForeground) {
				newVersionView.setVisibility(ImageView.VISIBLE);
				updateButton.setText(appConfig.getVersion());
			} else {
				Intent updateWebView =new Intent();
				updateWebView.putExtra("url","http://wap.voiceapp.example/update.htm");
				updateWebView.putExtra("title","新版本");
				updateWebView.putExtra("version",true);
				updateWebView.putExtra("code", String.valueOf(codeDigits));
				updateWebView.putExtra("durl", appConfig.getDownloadUrl());
				updateWebView.setClass(activityContext,HBUpdateWebView.class);
				startActivity(updateWebView);
			}
		} else {
			if (!isForeground) {
				new ToastHelper(this.activityContext, "当前版本已经是最新版本");
			}
		}
	}
	

	/**
	 * 显示或隐藏版本信息
	 */
	public final void toggleVersionDisplay() {
		this.expanded = !this.expanded;

		// A missing metadata value (null, or "null" after String.valueOf) only sets the bare agent
		// ID and leaves visibility unchanged.
		if (this.versionSuffix == null || this.versionSuffix.equals("null"))
			this.agentIdView.setText(AppConfig.getAgentId());
		else if (this.expanded) {
			this.agentIdView.setVisibility(TextView.VISIBLE);
			this.agentTextView.setVisibility(TextView.VISIBLE);
			if (this.versionSuffix == null || "".equals(this.versionSuffix))
				agentIdView.setText(AppConfig.getAgentId());
			else
				this.agentIdView
						.setText(AppConfig.getAgentId() + "_" + this.versionSuffix);

		} else {
			this.agentIdView.setVisibility(TextView.GONE);
			this.agentTextView.setVisibility(TextView.GONE);
		}
		this.pressCount = 0;
		this.lastTapStart = 0;
		this.lastTapEnd = 0;
	}

	protected final void saveConfig(ContactInfoRequest contactInfoRequest) {
		// All four values must be present, otherwise nothing is stored, so the cached contact
		// settings are never partly updated.
		if(contactInfoRequest.getQq()==null||contactInfoRequest.getWeb()==null||contactInfoRequest.getWap()==null||contactInfoRequest.getPhone()==null){
			return;
		}
		MoreFragment.saveSetting(this, qqKey, contactInfoRequest.getQq());
		MoreFragment.saveSetting(this, webUrlKey,contactInfoRequest.getWeb());
		MoreFragment.saveSetting(this, wapUrlKey,contactInfoRequest.getWap());
		MoreFragment.saveSetting(this, phoneKey,contactInfoRequest.getPhone());	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_info);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("关于");
		maxApplication = (MaxApplication) getApplication();
		activityContext = this;
		View backView=findViewById(R.id.title_bar_left_layout);
		backView.setOnClickListener(onClickListener);
		newVersionView = (ImageView) findViewById(R.id.newversion);
		helpCenterLayout = (LinearLayout) findViewById(R.id.help_center);
		softUpdateLayout = (LinearLayout) findViewById(R.id.soft_update);
		feedBackLayout=(LinearLayout)findViewById(R.id.feed_back);
		
		pcUrlView=(TextView)findViewById(R.id.pc_url_address);
		systemInfoView=(TextView)findViewById(R.id.system_info);
		systemQqView=(TextView)findViewById(R.id.system_qq);
		systemUrlView=(TextView)findViewById(R.id.system_url);
		
		feedBackLayout .setOnClickListener(onClickListener);
		softUpdateLayout .setOnClickListener(onClickListener);
		helpCenterLayout .setOnClickListener(onClickListener);
		agentIdView = (TextView) findViewById(R.id.agent_id);
		agentTextView = (TextView) findViewById(R.id.agent_text);
		useInfoView = (TextView) findViewById(R.id.use_info);
		useInfoView.setOnClickListener(onClickListener);
		updateButton = (Button) findViewById(R.id.item_arrow_btn3);
		aboutLogoView= (ImageView) findViewById(R.id.about_logo);
		aboutLogoView.setOnClickListener(onClickListener);
		
		versionSuffix =String.valueOf(getMetaData(this.activityContext,cnKey));
		
		
		// Online, the contact request reports through the handler. Offline, the last values stored
		// by saveConfig are shown, each defaulting to an empty string.
		if (!MaxApplication.offlineMode) {
			ContactInfoRequest contactInfoRequest = new ContactInfoRequest(handler);
			Thread localChat = new Thread(contactInfoRequest);
			localChat.start();
		}else{
		
			String localQQ=(String)MoreFragment.loadSetting(this, qqKey, "");
			String localWeburl=(String)MoreFragment.loadSetting(this, webUrlKey, "");
			String localWapUrl=(String)MoreFragment.loadSetting(this, wapUrlKey, "");
			String phone=(String)MoreFragment.loadSetting(this, phoneKey, "");
			systemQqView.setText("客服QQ" + ":" + localQQ);
			systemInfoView.setText("客服电话" + ":" + phone);
			pcUrlView.setText(localWeburl);
			systemUrlView.setText(localWapUrl);
		
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Repeat events from holding the key are ignored, so finish runs once.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			result = true;
		} else {
			result = false;
		}
		return result;
	}
	
	protected void onResume() {
		super.onResume();
		// The flag is set before checkUpdate so any immediate prompt is badge-only, and the false
		// argument avoids a login prompt on every resume.
		isForeground = true;
		checkUpdate(false);
	}

}
