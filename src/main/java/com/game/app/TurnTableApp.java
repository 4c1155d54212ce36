/*
 * Runs the daily prize-wheel screen. onCreate binds the title bar and buttons to listeners,
 * pull-parses the sector config from an XML asset inline, starts the idle rotation, shows a
 * loading dialog and starts a result query on a new thread that holds this activity's handler. The
 * static helpers take the activity as an argument and change its package-private state. They start
 * the 2000 ms waiting spin, post what=4 result messages, and either land the wheel inside the won
 * sector or reset it and show a no-win dialog.
 */
package com.game.app;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.app.model.Record;
import com.garneno.bakapp.R;
import com.garneno.bakapp.util.DialogUtil;
import com.garneno.bakapp.util.LoadingDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import jzt.max.model.RewardRecord;

import jzt.max.request.QueryResultRequest;

import org.xmlpull.v1.XmlPullParser;

public class TurnTableApp extends Activity {

	Handler handler;
	private View.OnClickListener clickListener;
	private Animation.AnimationListener animationListener;
	LoadingDialog loadingDialog;

	Button startButton;
	TextView leaveTimeText;
	Button switchButton;
	private ImageView turntableView;
	ArrayList<RewardRecord> entries;
	/**
	 * These flags are package-private so classes in this package can share them; spinning is
	 * cleared whenever the wheel goes back to idle.
	 */
	boolean started;
	boolean spinning;
	boolean ready;
	boolean locked;
	/**
	 * Holds the last landing target, including its two extra turns; once spinCount is positive,
	 * this value modulo 360 is where the next landing starts.
	 */
	float currentAngle;
	/**
	 * Marks when the waiting spin is counted from; showRewardResult turns the elapsed milliseconds
	 * into degrees at 360 per 2000 ms.
	 */
	long startTime;
	Record currentReward;
	int spinCount;
	int rewardIndex;

	// config datas
	private ArrayList rules;
	/**
	 * Holds Record entries from reward_type tags in file order; the list stays null if the asset
	 * has none.
	 */
	ArrayList rewardTypes;
	/**
	 * Maps reward_value ids to their values; for a duplicate id, the value parsed last wins.
	 */
	HashMap<Integer, String> rewardValues;

	/**
	 * The listeners and handler are created with the activity, so they exist before onCreate binds
	 * views to them.
	 */
	public TurnTableApp() {

		this.clickListener = new TurnTableClickListener(this);
		this.animationListener = new TurnTableAnimationListener(this);
		this.handler = new TurnTableHandler(this);
	}

	/**
	 * Rotates the turntable image around its centre; clearAnimation first drops any running spin,
	 * so only the new animation drives the view.
	 */
	final void startRotation(float fromDegrees, float toDegrees, long duration, boolean fillAfter, boolean repeat, Interpolator interpolator) {
		turntableView.clearAnimation();
		RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(duration);
		/* 设置插入器 */
		animation.setInterpolator(interpolator);
		/* 设置动画结束后是否停留在结束位置 */
		animation.setFillAfter(fillAfter);
		/* 无限重复，使转盘看起来会一直旋转 */
		if (repeat) {

			// A repeat count of -1 is Animation.INFINITE, so the spin keeps going until another
			// call replaces it.
			animation.setRepeatCount(-1);
		}
		animation.setAnimationListener(this.animationListener);
		turntableView.startAnimation(animation);// 开始动画
	}

	// 把抽奖结果转发给 handler
	static void sendResultMessage(TurnTableApp app, int arg1, String obj) {
		// Queues the result as what=4, with the code in arg1 and the text in obj, to be handled on
		// the handler's thread.
		Message message = new Message();
		message.what = 4;
		message.arg1 = arg1;
		message.obj = obj;
		app.handler.sendMessage(message);
	}

	/**
	 * Turns from 0 to 360 degrees every 2000 ms, the period that elapsedAngle in showRewardResult
	 * assumes.
	 */
	static void startWaitingRotation(TurnTableApp app, Interpolator interpolator) {
		app.startRotation(0F, 360F, 2000L, false, true, interpolator);
	}

	// 转到抽中的奖项；rewardId 不大于0表示未中奖
	static void showRewardResult(TurnTableApp app, int rewardId, String description) {
		// Walks rewardTypes until an entry's index equals rewardId, then lands the wheel at a
		// random angle within that entry's sector.
		if (rewardId > 0) {
			Record record = null;
			for (int i = 0; i < app.rewardTypes.size(); i++) {
				record = (Record) app.rewardTypes.get(i);
				if (record.index == rewardId) {
					break;
				}
			}
			app.currentReward = record;
			// An empty description keeps the config's text.
			if (!"".equals(description)) {
				app.currentReward.description = description;
			}
			// On the first landing, the start is where the waiting spin has reached: 1000 ms after
			// startTime gives 1000 * 360 / 2000 = 180 degrees.
			float elapsedAngle = (System.currentTimeMillis() - app.startTime) * 360.0F / 2000.0F;
			float fromAngle = app.spinCount > 0 ? app.currentAngle % 360.0F : elapsedAngle;
			float startAngle = record.startAngle;
			// For a sector from 0 to 45 with a random value of 0.2, the target is 9 + 0 + 720 =
			// 729 degrees, so the wheel makes two full turns first.
			app.currentAngle = (float) ((record.endAngle - startAngle) * Math.random()) + startAngle + 720.0F;
			// Decelerates over 5000 ms, with fillAfter set so the wheel rests on the won sector.
			app.startRotation(fromAngle, app.currentAngle, 5000L, true, false, new DecelerateInterpolator());
			return;
		}
		// For a rewardId of zero or below, this returns to the idle rotation and shows the no-win
		// dialog.
		app.spinning = false;
		app.startRotation(0F, 360F, 0L, false, true, new LinearInterpolator());
		DialogUtil.showMessageDialog(app, null, "提示", "亲，您的运气太差了，请稍后再试！", "我知道了", null, -2, -1);
	}

	/**
	 * Clearing spinCount makes the next landing start from the waiting spin's elapsed angle again.
	 */
	static int resetSpinCount(TurnTableApp app) {
		app.spinCount = 0;
		return 0;
	}

	static Record clearCurrentReward(TurnTableApp app) {
		app.currentReward = null;
		return null;
	}

	/**
	 * Performs the idle reset from the no-win branch, without the dialog.
	 */
	static void stopSpinning(TurnTableApp app) {
		app.spinning = false;
		app.startRotation(0F, 360F, 0L, false, true, new LinearInterpolator());
	}

	static boolean lock(TurnTableApp app) {
		app.locked = true;
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// 去掉标题栏
		getWindow().setFormat(PixelFormat.RGBA_8888);
		// requestWindowFeature has to run before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.turntable_layout);

		// 设置标题
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("每日抽奖");

		View lcv = findViewById(R.id.title_bar_left_layout);
		// Only the left title-bar area has its own close listener; the other buttons share
		// clickListener.
		lcv.setOnClickListener(new TurnTableCloseListener(this));

		findViewById(R.id.title_bar_right_layout).setVisibility(View.VISIBLE);
		ImageView img = (ImageView) findViewById(R.id.btn_right);
		img.setBackgroundResource(R.drawable.check_balance_selector);
		img.setOnClickListener(this.clickListener);

		leaveTimeText = (TextView) findViewById(R.id.leave_time);
		switchButton = (Button) findViewById(R.id.times_switch);
		turntableView = (ImageView) findViewById(R.id.turntable);
		this.startButton = (Button) findViewById(R.id.btn_start);

		switchButton.setOnClickListener(this.clickListener);
		findViewById(R.id.add_time).setOnClickListener(this.clickListener);
		findViewById(R.id.btn_buy).setOnClickListener(this.clickListener);
		this.startButton.setOnClickListener(this.clickListener);

		ready = true;
		// The asset stream is kept outside the try block so the finally block can close it whether
		// parsing succeeds or fails.
		InputStream is = null;
		try {

			String content = "";
			is = this.getResources().getAssets().open("turntable_config.xml");
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			String temp = null;
			while ((temp = br.readLine()) != null) {

				// Lines are concatenated with no separator, so line breaks inside values are lost.
				content += temp;
			}
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(content));
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {

				switch (eventType) {
				case XmlPullParser.START_TAG:
					String name = parser.getName();

					if (name.equals("rule")) {

						if (this.rules == null) {

							this.rules = new ArrayList();
						}
						
						String desc = parser.getAttributeValue("", "description")==null?"":parser.getAttributeValue("", "description");
						this.rules.add(desc);
					}

					else if (name.equals("reward_types")) {
						// 容器节点，无需读取
					}

					else if (name.equals("reward_type")) {

						if (this.rewardTypes == null) {

							this.rewardTypes = new ArrayList();
						}
						Record record = new Record();
						// Missing attributes fall back to id 0, empty texts and a full 0 to 360
						// degree sector; a non-numeric number throws and stops parsing, keeping
						// the entries already added.
						record.index = parser.getAttributeValue("", "id")==null?0:Integer.parseInt(parser.getAttributeValue("", "id"));
						record.title = parser.getAttributeValue("", "name")==null?"":parser.getAttributeValue("", "name");
						record.startAngle = parser.getAttributeValue("", "startAngle")==null?0:Float.parseFloat(parser.getAttributeValue("", "startAngle"));
						record.endAngle = parser.getAttributeValue("", "endAngle")==null?360:Float.parseFloat(parser.getAttributeValue("", "endAngle"));
						record.description = parser.getAttributeValue("", "description")==null?"":parser.getAttributeValue("", "description");
						this.rewardTypes.add(record);
						
					}

					else if (name.equals("reward_value")) {
						
						if (this.rewardValues == null) {

							this.rewardValues = new HashMap();
						}
						int id = parser.getAttributeValue("", "id")==null?0:Integer.parseInt(parser.getAttributeValue("", "id"));
						String value = parser.getAttributeValue("", "value")==null?"":parser.getAttributeValue("", "value");

						this.rewardValues.put(id, value);
					}
					break;
				default:
					break;
				}
				eventType = parser.next();
			}

		} catch (Exception e) {

			// A failure is only logged, and setup continues with whatever config was read.
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		this.spinning = false;
		// The idle state is a zero-length, endlessly repeating 0 to 360 rotation, the same one the
		// reset helpers use.
		this.startRotation(0F, 360F, 0, false, true, new LinearInterpolator());

		this.locked = false;
		
		this.loadingDialog = DialogUtil.showLoadingDialog(this, false, "正在初始化...", true, true);

		loadingDialog.setOnDismissListener(new TurnTableDismissListener(this));

		// The query runs on its own thread and holds the handler, through which results can reach
		// this activity.
		QueryResultRequest request = new QueryResultRequest(this.handler, 0, "0");
		new Thread(request).start();

	}

	@Override
	protected void onResume() {

		super.onResume();
	}

}
