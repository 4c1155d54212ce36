/*
 * Screen for placing calls over the network: it tracks connectivity, lets the user type a number
 * or pick one, and holds a process-wide VoIP proxy. Network changes arrive in two ways: the
 * application tracker calls networkHandler, and the telephony service calls phoneListener for data
 * connection changes. Both paths, and the first check in onCreate, end in updateNetworkState,
 * which sets directAvailable and statusMessage. Listeners registered in onCreate are removed in
 * onDestroy. The static proxy is unbound only when no call is in progress and is cleared on finish
 * or destroy.
 */
package com.garneno.bakapp.sys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.bakapp.JztLog;
import com.garneno.bakapp.R;
import com.garneno.bakapp.tools.PhoneUtils;
import com.garneno.bakapp.util.NetworkUtils;
import jzt.max.MaxApplication;
import jzt.max.voip.VoipProxy;

/**
 * 直拨电话
 */
public class DirectDialingActivity extends Activity {
	
	private PhoneStateListener phoneListener = new DirectDialingPhoneStateListener(this);
	private TelephonyManager telephonyManager;
    private ImageView netImage;
    private TextView usedStatusText;
    EditText phoneEdit;
    private Button rechargeButton;
	private TextWatcher textWatcher = new DirectDialingTextWatcher(this);
	private View.OnClickListener clickListener = new DirectDialingClickListener(this);
	
	/**
	 * Decides whether a call may go out directly; only updateNetworkState changes it.
	 */
	boolean directAvailable;// 是否可以直拨
	/**
	 * Explains why direct dialing is unavailable; set only for types that disable dialing.
	 */
	String statusMessage;

	/* 网络状态广播 */
	Handler networkHandler = new DirectDialingRefreshHandler(this);

	/**
	 * 更新网络连接状态
	 * 
	 * @param t  网络类型[1-WIFI;3-3G;2-2G;4-无效网络;其它]
	 */
	final void updateNetworkState(int t) {
		// Types 1 and 3 enable dialing but leave statusMessage as it was. For example, going from
		// type 2 to type 1 sets directAvailable to true while statusMessage still holds the 2G
		// text. Type 2 or 4 disables dialing, and any other value such as 0 or 5 falls to the
		// default "unknown network" case.
		switch (t) {
		case 1:
			netImage.setImageResource(R.drawable.s_direct_dialing_wifi);
			usedStatusText.setText("网络顺畅，直拨可用");
			directAvailable = true;
			break;
		case 2:
			netImage.setImageResource(R.drawable.s_direct_dialing_2g);
			usedStatusText.setText("无法使用");
			directAvailable = false;
			statusMessage = "2G网络,无法使用直拨!";
			break;
		case 3:
			netImage.setImageResource(R.drawable.s_direct_dialing_3g);
			usedStatusText.setText("网络顺畅，直拨可用");
			directAvailable = true;
			break;
		case 4:
			netImage.setImageResource(R.drawable.s_direct_dialing_no);
			usedStatusText.setText("无法使用");
			directAvailable = false;
			statusMessage = "无效网络,无法使用直拨!";
			break;
		default:
			netImage.setImageResource(R.drawable.s_direct_dialing_no);
			usedStatusText.setText("无法使用");
			directAvailable = false;
			statusMessage = "未知网络,无法使用直拨!";
			break;
		}
	}
	
	private Handler voipHandler = new DirectDialingHandler(this);

	/**
	 * Static; cleared in finish and onDestroy, and onCreate only builds one when none exists.
	 */
	public static VoipProxy voipService;// voip service代理

	/** 退出时，清除voip服务 */
	@Override
	public void finish() {
		// 清除voip服务
		if (voipService != null && !voipService.isInCall()) {
			// The proxy is unbound only outside a call so that an ongoing call survives leaving
			// the screen. The static field is still cleared below, so the next onCreate builds a
			// new proxy.
			boolean result = voipService.unbind();
			JztLog.info("exit for voip service, and the result is ---> " + result);
		}
		voipService = null;
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// 22 is the request code expected back from the number picker, and the result is used
			// only when it is RESULT_OK.
			if (requestCode == 22) {
				// The extras must hold a non-null "PHONE" string. The number passes through
				// PhoneUtils.stripCountryCode before it fills the edit box.
				if (null != data && data.getExtras().getString("PHONE") != null) {
					phoneEdit.setText(PhoneUtils.stripCountryCode(data.getExtras().getString("PHONE")));
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.direct_dialing_main_layout);

		/* 网络状态监听 */
		MaxApplication.getInstance().getTracker().addHandler(networkHandler, 1);

		/* 数据连接状态监听 */
		telephonyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);// 获取电话通讯服务
		// Asks only for data connection state changes. onDestroy switches this off with
		// LISTEN_NONE so the listener stops getting callbacks.
		telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);// 开始监听

		rechargeButton = (Button)findViewById(R.id.btn_right_txt);
		rechargeButton.setText("充值");
		rechargeButton.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tv_title)).setText("直拨电话");
		netImage = (ImageView) findViewById(R.id.image_net);
		usedStatusText = (TextView) findViewById(R.id.tv_isused);
		phoneEdit = (EditText) findViewById(R.id.phoneEt);

		/* 充值按钮 */
		rechargeButton.setOnClickListener(clickListener);

		/* 返回按钮 */
		findViewById(R.id.title_bar_left_layout).setOnClickListener(clickListener);

		/* 呼叫按钮 */
		findViewById(R.id.btn_call).setOnClickListener(clickListener);
		/* 联系人按钮 */
		findViewById(R.id.btn_contact).setOnClickListener(clickListener);
		// The call record button shares the same click listener, which tells views apart.
		findViewById(R.id.btn_record).setOnClickListener(clickListener);
		findViewById(R.id.btn_right_txt).setOnClickListener(clickListener);//充值按钮

		// Sets the first state directly, because the tracker and the phone listener report only
		// later changes.
		updateNetworkState(NetworkUtils.getNetworkType2(this));

		/* 电话号码监听 */
		phoneEdit.addTextChangedListener(textWatcher);

		// The proxy is static, so a second instance of this screen reuses the existing one instead
		// of making a new one.
		if (voipService == null) {
			voipService = new VoipProxy(voipHandler);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		MaxApplication.getInstance().getTracker().removeHandler(networkHandler);// 释放网络状态监听
		telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);// 释放电话状态监听
		// After finish has run the field is already null, so this branch does not unbind a second
		// time.
		if (voipService != null) {
			if (!voipService.isInCall()) {
				voipService.unbind();
			}
			voipService = null;
		}
	}

}
