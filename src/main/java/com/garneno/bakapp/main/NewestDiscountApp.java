/*
 * Activity that shows promotion images in a ViewFlipper, with a row of dots and a description.
 * onCreate wires the title bar, starts automatic flipping, shows a loading dialog and runs a
 * BusinessCardRequest on a new thread with NewestDiscountHandler. showDiscountInfo then turns
 * imageUrls into image loads and dots and creates the gesture detector; until then, touches fall
 * through to the default handling. The static helpers keep currentIndex and the dots in step with
 * the flipper.
 */
package com.garneno.bakapp.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garneno.bakapp.R;
import com.garneno.bakapp.util.DialogUtil;
import com.garneno.bakapp.util.ImageLoader;
import com.garneno.bakapp.util.LoadingDialog;

import jzt.max.request.BusinessCardRequest;

/**
 * Description:最新优惠
 */
public class NewestDiscountApp extends Activity {
	/**
	 * The activity itself, set in onCreate and used to load animations.
	 */
	Context context;
	// 翻转ViewFlipper
	ViewFlipper flipper = null;
	// 记录当前的视图
	int currentIndex = 0;
	// 点的底部布局
	LinearLayout dotsLayout;
	// 描述文字
	TextView descriptionView;
	// 点数组
	ImageView[] dots = null;

	// 图片网址
	String imageUrls;
	// 图片描述
	String description;
	// 动画
	Animation.AnimationListener animationListener = new NewestDiscountAnimationListener(
			this);
	// 手势
	GestureDetector gestureDetector;
	// 图片下载
	ImageLoader imageLoader;
	/**
	 * Loading dialog opened in onCreate and kept here for the other classes of this screen.
	 */
	LoadingDialog loadingDialog;
	private View.OnClickListener clickListener = new NewestDiscountClickListener(
			this);

	private Handler handler = new NewestDiscountHandler(this);

	/*
	 * 显示下一张图片
	 */
	static void showNextImage(NewestDiscountApp app) {
		// There is nothing to advance before showDiscountInfo has built the dots.
		if (app.dots == null) {
			return;
		}
		// Wraps around: with 3 dots, index 2 goes back to 0; otherwise the index moves up by one.
		if (app.currentIndex < app.dots.length - 1) {
			app.currentIndex++;
		} else {
			app.currentIndex = 0;
		}
		// New left-moving animations are loaded on every call, and the listener is attached after
		// showNext, to the animation just set as the in-animation.
		app.flipper.setInAnimation(AnimationUtils.loadAnimation(app.context,
				R.anim.left_in));
		app.flipper.setOutAnimation(AnimationUtils.loadAnimation(app.context,
				R.anim.left_out));
		app.flipper.showNext();
		app.flipper.getInAnimation().setAnimationListener(app.animationListener);
	}

	/*
	 * 显示上一张图片
	 */
	static void showPreviousImage(NewestDiscountApp app) {
		// There is no wrap backwards: at index 0 the call does nothing.
		if (app.currentIndex > 0) {
			app.currentIndex--;
			app.flipper.setInAnimation(AnimationUtils.loadAnimation(
					app.context, R.anim.right_in));
			app.flipper.setOutAnimation(AnimationUtils.loadAnimation(
					app.context, R.anim.right_out));
			app.flipper.showPrevious();
			app.flipper.getInAnimation().setAnimationListener(
					app.animationListener);
		}
	}

	/*
	 * 根据当前显示的图片刷新底部的点
	 */
	static void updateDots(NewestDiscountApp app) {
		// Takes the index from the flipper's displayed child, which corrects currentIndex after
		// automatic flips, then selects only that dot.
		app.currentIndex = app.flipper.getDisplayedChild();
		if (app.dots != null) {
			for (int index = 0; index < app.dots.length; index++) {
				if (index == app.currentIndex) {
					app.dots[index].setImageResource(R.drawable.discount_dot_sel);
				} else {
					app.dots[index].setImageResource(R.drawable.discount_dot_unsel);
				}
			}
		}
	}

	/*
	 * 显示描述并加载图片和底部的点
	 */
	static void showDiscountInfo(NewestDiscountApp app) {
		app.descriptionView.setText(app.description);
		if (app.imageUrls != null) {
			// Image URLs arrive as one string joined by "~~~~"; for example, "a~~~~b~~~~c" gives
			// three loads and three dots, with the first one selected.
			String[] urls = app.imageUrls.split("~~~~");
			for (int index = 0; index < urls.length; index++) {
				app.imageLoader.loadDrawable(urls[index],
						new NewestDiscountImageListener(app));
			}
			app.dots = new ImageView[urls.length];
			for (int index = 0; index < urls.length; index++) {
				app.dots[index] = new ImageView(app);
				app.dots[index].setImageResource(index == 0 ? R.drawable.discount_dot_sel
						: R.drawable.discount_dot_unsel);
				app.dotsLayout.addView(app.dots[index]);
			}
		}
		// Created last, so onTouchEvent forwards touches only once the info has been shown.
		app.gestureDetector = new GestureDetector(
				new NewestDiscountGestureListener(app));
	}

	/******************************** 生命周期 *********************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.newest_discount_layout);
		context = NewestDiscountApp.this;
		// 设置标题
		TextView titleView = (TextView) this.findViewById(R.id.tv_title);
		titleView.setText("最新优惠");

		// 返回按钮
		View btnLeft = this.findViewById(R.id.title_bar_left_layout);
		btnLeft.setOnClickListener(clickListener);
		Button chargeButton = (Button) this.findViewById(R.id.btn_right_txt);
		chargeButton.setOnClickListener(clickListener);
		chargeButton.setText("充值");
		chargeButton.setVisibility(View.VISIBLE);
		descriptionView = (TextView) this.findViewById(R.id.description_content);
		dotsLayout = (LinearLayout) this.findViewById(R.id.linear);
		flipper = (ViewFlipper) this.findViewById(R.id.flipper);

		// Push animations used for automatic flipping; the helpers replace them with left or right
		// ones.
		flipper.setInAnimation(AnimationUtils.loadAnimation(context,
				R.anim.push_left_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(context,
				R.anim.push_left_out));
		Animation inAnim = flipper.getInAnimation();
		inAnim.setAnimationListener(animationListener);
		currentIndex = 0;
		flipper.startFlipping();
		imageLoader = new ImageLoader();

		// The dialog is shown before the request thread starts.
		loadingDialog = DialogUtil.showLoadingDialog(context, false, "请稍候...", true, true);

		new Thread(new BusinessCardRequest(handler)).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/********************************* 重写 *********************************/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first back press finishes the activity; other keys and repeated presses return false
		// without calling super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			this.finish();
			return true;
		}
		return false;
	}

	/*
	 * 监听整个手屏事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// gestureDetector is null until showDiscountInfo runs.
		if (gestureDetector == null) {
			return super.onTouchEvent(event);
		}
		return gestureDetector.onTouchEvent(event); // 让GestureDetector响应触屏事件
	}
}
