/*
 * Callback call screen. onCreate picks the call target from the extras in order of precedence:
 * PHONE, then ACCOUNT, then a LIST of contacts joined into one comma-separated number string. It
 * starts a CallbackRequest on a new thread that reports to CallBackHandler, then shows the peer
 * and starts a looping ringback when the setting allows. It also registers CallStateListener for
 * call-state changes and may schedule an animation. The static helpers let the listener and
 * handler classes change ringing, finished and the ringback player, and finish undoes the
 * listener, the pending timeout and the player.
 */
package com.garneno.bakapp.call;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.bakapp.JztLog;
import com.garneno.bakapp.R;
import com.garneno.bakapp.account.CommonSetting;
import com.garneno.bakapp.main.MoreFragment;
import com.garneno.bakapp.tools.ContactInfo;
import com.garneno.bakapp.tools.PinyinUtils;
import com.garneno.bakapp.util.LoadingDialog;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jzt.max.request.CallbackRequest;
import jzt.max.common.PhoneNumberLocator;

/**
 * <p>功能描述: <br>回拨界面
 */
public class HBCallBackView extends Activity {

	private TelephonyManager telephonyManager ;
	private CallStateListener callStateListener ;
	private TextView phoneView;//手机号码
	private TextView nameView; //姓名
	private ImageView peerImage;
	private List listItems;
	private TextView lastNameView;
	private LinearLayout bottomButtons;
	FrameLayout guideBackground;
	LoadingDialog contactHelper; //载入通讯录工具类
	MediaPlayer ringbackPlayer;
	String name;//名字
	String phone;//手机号码
	Context context;
	
	int measuredWidth;
	ImageView progressImage;//转动哈啊哈图片
	ImageView progressMiddleImage;//等待接听时哈哈文字
	TextView callingText;  // 正在接听
	ImageView assistGuide;//语音助手引导
	LinearLayout alphaBackground;
	AudioManager audioManager;
	
	boolean ringing; //正在发送回拨
	/**
	 * Read once in onCreate from the ringback setting. When false, playRingback and
	 * releaseRingback do nothing, but finish still releases the player.
	 */
	boolean ringbackEnabled;
	boolean multiCall;
	boolean finished;

	private View.OnClickListener guideClickListener = new GuideClickListener(this);
	/**
	 * These handlers and the timeout Runnable are created at field initialisation, before onCreate
	 * runs, and each holds this instance. finish removes timeoutTask from handler.
	 */
	Handler handler = new CallBackHandler(this);
	Runnable timeoutTask = new CallBusyRunnable(this);
	Handler statusHandler = new CallBackFinishHandler(this);

	private void showContact(String account, String phoneNumber, String contactName){
		JztLog.info(" phone=" + phoneNumber + " name=" + contactName);
		// Without a contact name, the name view shows the account if there is one, otherwise the
		// phone number, and the avatar shows fixed text. With a name, the avatar shows the name's
		// last Chinese character from PinyinUtils, or a default image when that returns null.
		if(null == contactName || "".equals(contactName)){
			if(null == account || "".equals(account)){
				nameView.setVisibility(View.VISIBLE);
				nameView.setText(phoneNumber);
			}else{
				nameView.setText(account);
			}
			
			lastNameView.setText("陌");			
		}else{
			nameView.setText(contactName);

			nameView.setVisibility(View.VISIBLE);
			String lastName = PinyinUtils.getLastChineseChar(contactName);
			if(lastName == null){
				lastNameView.setBackgroundResource(R.drawable.call_default_headimg);				
				lastNameView.setText("");
			}else{
				lastNameView.setBackgroundResource(R.drawable.dialing_lastname_bg);
				lastNameView.setText(lastName);
			}
		}
		if (null != phoneNumber && !"".equals(phoneNumber)) {
			// Only the first element of the locator's lookup result is used. It is appended after
			// a space, and the whole string is rendered as HTML.
			String area = 	new PhoneNumberLocator(context).lookup(phoneNumber)[0];
			String displayPhone = phoneNumber + " " + area;
			
			phoneView.setText(Html.fromHtml(displayPhone));
		}
		phoneView.setVisibility(View.VISIBLE);
		
	}
	
	/**
	 * The audio mode is set to normal before start. An IllegalStateException from start is printed
	 * rather than thrown, and the stop branch catches any exception.
	 */
	final void playRingback(boolean play){
		if(ringbackEnabled){
			if(play){
				try {
					audioManager.setMode(AudioManager.MODE_NORMAL);
					ringbackPlayer.setLooping(true);
					ringbackPlayer.start();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}else{
				try {
					ringbackPlayer.stop();
				} catch (Exception e) {
					e.printStackTrace();
				}		
			}
		}
	}

	static void stopRingback(HBCallBackView view) {
		view.playRingback(false);
	}

	// 切换到通话模式并释放回铃音播放器
	static void releaseRingback(HBCallBackView view) {
		// The mode switches to in-call, and the player is stopped, released and set to null. The
		// null lets finish skip the player.
		if (view.ringbackEnabled) {
			view.audioManager.setMode(AudioManager.MODE_IN_CALL);
			if (view.ringbackPlayer != null) {
				view.ringbackPlayer.stop();
				view.ringbackPlayer.release();
				view.ringbackPlayer = null;
			}
		}
	}

	/**
	 * These flag setters return constants: clearRinging always returns false and markFinished
	 * always returns true.
	 */
	static boolean clearRinging(HBCallBackView view) {
		view.ringing = false;
		return false;
	}

	static boolean markFinished(HBCallBackView view) {
		view.finished = true;
		return true;
	}

	@Override
	public void finish() {
		// Unregisters the call-state listener with LISTEN_NONE, then nulls the manager so a second
		// finish skips this block.
		if(telephonyManager != null){
			telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
			telephonyManager = null;
		}
		finished = true;
		handler.removeCallbacks(timeoutTask);
		if(ringbackPlayer != null){
			// The player is stopped only while it is playing, then released in every case.
			if(ringbackPlayer.isPlaying()){
				ringbackPlayer.stop();
			}
			ringbackPlayer.release();
			ringbackPlayer = null;
		}
		super.finish();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.callback_info);
		
		finished = false;
		context = this;
		
		ringbackEnabled = (Boolean) MoreFragment.loadSetting(context, CommonSetting.singSwitchKey, false);
		phoneView = (TextView) findViewById(R.id.phoneNumber);
		nameView = (TextView) findViewById(R.id.name);
		callingText = (TextView) findViewById(R.id.MaxCallingText);
		progressImage = (ImageView) findViewById(R.id.progress_img);
		peerImage = (ImageView) findViewById(R.id.peerImg);
		progressMiddleImage = (ImageView) findViewById(R.id.progress_middle_img);
		lastNameView=(TextView) findViewById(R.id.lastname_tv);
		
		assistGuide=(ImageView) findViewById(R.id.assistguide);
		guideBackground=(FrameLayout) findViewById(R.id.assist_guidebg);
		alphaBackground=(LinearLayout) findViewById(R.id.fiftyalpha_bg);
		assistGuide.setOnClickListener(guideClickListener);
		guideBackground.setOnClickListener(guideClickListener);
		
		bottomButtons = (LinearLayout) findViewById(R.id.bottom_btn);
		bottomButtons.setOnClickListener(new CallBackCloseClickListener(this));

		
		RelativeLayout ll = (RelativeLayout) findViewById(R.id.layoutId);
		// Measuring with UNSPECIFIED specs gives the layout's natural width before any layout
		// pass, and that width is stored in measuredWidth.
		ll.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		measuredWidth = ll.getMeasuredWidth(); //取得整体界面宽度
		ringing = false;

		// getExtras is dereferenced without a check, so the launching intent must carry extras.
		name = getIntent().getExtras().getString("NAME");
		String peerNumber = getIntent().getExtras().getString("PHONE"); //电话
		String account = getIntent().getExtras().getString("ACCOUNT"); //帐号
		listItems = (List) getIntent().getExtras().getSerializable("LIST");
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		callingText.setText("正在连接网络提交呼叫");
		if(peerNumber != null && !"".equals(peerNumber)){
			phone = peerNumber;
			new Thread(new CallbackRequest(handler, peerNumber)).start();
			showContact(account, phone, name);			
		}else if (account != null && !"".equals(account)) {
			phone = account;
			new Thread(new CallbackRequest(handler, account)).start();	
			showContact(account, phone, name);			
		} else if(listItems != null && listItems.size() > 0){ // 多方会议回拨
			phone = "";
			name = "";
			// Each contact contributes its first number, so every contact needs at least one.
			// Example: contacts A (111) and B (222) give phone "111,222" and name "A、B".
			for(int i=0;i < listItems.size(); i++){
				phone += ((ContactInfo)listItems.get(i)).phoneNumbers.get(0);
				name += ((ContactInfo)listItems.get(i)).displayName;
				if(i != listItems.size() -1){
					phone += ",";
					name += "、";
				}
			}
			new Thread(new CallbackRequest(handler,phone)).start();
			
			String multiName = name;
			// Two or more contacts get the group avatar and the joined names. A single contact
			// goes through showContact, and the account passed there is null or empty because this
			// branch was reached.
			if (listItems.size() > 1) {
				peerImage.setBackgroundResource(R.drawable.peer_all_headimg);
				JztLog.info(" name=" + multiName);
				if (null != multiName && !"".equals(multiName)) {
					nameView.setText(multiName);
					nameView.setVisibility(View.VISIBLE);
					String lastName = PinyinUtils.getLastChineseChar(multiName);
					if(lastName == null){
						lastNameView.setBackgroundResource(R.drawable.call_default_headimg);				
						lastNameView.setText("");
					}else{
						lastNameView.setBackgroundResource(R.drawable.dialing_lastname_bg);
						lastNameView.setText(lastName);
					}
				} else {
					nameView.setVisibility(View.VISIBLE);
					
					lastNameView.setText("陌");					
				}
				multiCall = true;
			} else {
				peerImage.setBackgroundResource(R.drawable.peer_headimg);
				showContact(account, phone, name);
			}
		}
		// The guide overlay appears once per app version: the key includes the version string and
		// is set to false as soon as the guide is shown.
		SharedPreferences preference = getSharedPreferences("system_info_record",
				Context.MODE_PRIVATE);
		boolean isFirstLogin = preference.getBoolean("isNew_call_"+getString(R.string.version), true);
		if (isFirstLogin) {
			assistGuide.setVisibility(View.VISIBLE);
			guideBackground.setVisibility(View.VISIBLE);
			alphaBackground.setBackgroundResource(R.drawable.fiftyalpha);
			SharedPreferences.Editor editor = preference.edit();// 获取编辑器
			editor.putBoolean("isNew_call_"+getString(R.string.version), false);
			editor.commit();
		}
		
		// The player is created even when ringback is disabled, so finish has a player to release
		// in both cases.
		ringbackPlayer = MediaPlayer.create(this, R.raw.ringback);
		playRingback(true);

		ringing = true; //设置为拨号状态
		/*
		 * Listen for call state changes
		 */
		callStateListener=new CallStateListener(this);
		telephonyManager= (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);

		// The timer runs the animation task once, 500 ms later, on the timer's own thread. It
		// cancels itself in finally, so the timer thread ends even if the task throws.
		if(progressImage.getVisibility() == View.VISIBLE){
			final Timer loadTimer = new Timer();
			final TimerTask animationTask = new CallBackAnimationTask(this);
			loadTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						animationTask.run();
					} finally {
						loadTimer.cancel();
					}
				}
			}, 500);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
