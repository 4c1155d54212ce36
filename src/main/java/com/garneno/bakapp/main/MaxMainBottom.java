/*
 * Bottom tab bar for HBMainScreen with three tabs keyed by the tags "call", "save" and "more".
 * init must run first: it inflates the layout, wires touch handling and highlights the starting
 * tab. Touches and switchTab both reset the style of currentTab, highlight the target and then
 * store it as currentTab. highlightTab compares against the previous tag, so only a change of tab
 * asks the screen to show a fragment, while a repeat tap on the call tab toggles the dial pad
 * instead. State is also shared with other classes through the static views
 * HBMainScreen.bottomBackground and CallPanelFragment.tableContainer.
 */
package com.garneno.bakapp.main;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.bakapp.JztLog;
import com.garneno.bakapp.R;
import com.garneno.bakapp.call.CallPanelFragment;

/* 主界面底部工具栏 */
public class MaxMainBottom extends LinearLayout implements View.OnTouchListener {
	/**
	 * 当前的标签名称
	 */
	private String tabTag = "";

	/**
	 * 当前的标签位置
	 */
	private int tabIndex = 0;

	private Button moreButton;

	private Button phoneButton;

	private Button smsButton;

	private LinearLayout moreLayout;

	private LinearLayout callLayout;

	private LinearLayout smsLayout;

	private HBMainScreen screen;

	private Context context;

	private View contentView;

	/**
	 * Tab whose highlighted style is applied now; it is null until init's first highlightTab
	 * copies selectedTab into it, and resetTabStyle ignores null.
	 */
	private View currentTab;

	/**
	 * Tab whose fragment was last requested from the screen.
	 */
	private View selectedTab;

	public MaxMainBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * 切换底部的Tab导航
	 * 
	 * @param tabTag
	 */
	public final void switchTab(String tabTag) {
		// Exceptions, such as calling this before init has set contentView or passing a null tag,
		// are printed and the bar is left as it was.
		try {
			if (this.contentView.getVisibility() == View.GONE)
				this.contentView.setVisibility(View.VISIBLE);
			LinearLayout tab;
			// Any tag other than "call" or "save", including an unknown one, selects the more tab.
			String tag = tabTag;
			if (tag.equals("call")){
				tab = this.callLayout;
			}
				
			else if (tag.equals("save")){
				tab = this.smsLayout;
			}else {
				tab = this.moreLayout;
			}
				
				
			// The old tab is reset before the new one is highlighted, so switching to the tab that
			// is already current still leaves it highlighted.
			resetTabStyle(currentTab);
			highlightTab(tab);
			currentTab = tab;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 重置选择卡的样式
	 * 
	 * @param tab
	 */
	private void resetTabStyle(View tab) {
		// currentTab is null before the first highlight, so there is nothing to reset.
		if (tab == null){
			return;
		}
			
		// Relies on the tags set in init; a view with any other tag is left unchanged.
		String tag = tab.getTag().toString();
		if ("call".equals(tag)) {
			this.phoneButton.setBackgroundResource(R.drawable.fun_call);
			tab.setBackgroundResource(0);
			((TextView) tab.findViewById(R.id.bottom_text))
					.setTextColor(0xFF6F7176);
		} else if ("save".equals(tag)) {
			this.smsButton.setBackgroundResource(R.drawable.fun_recommend);
			tab.setBackgroundResource(0);
			((TextView) tab.findViewById(R.id.bottom_text))
					.setTextColor(0xFF6F7176);
		} else if ("more".equals(tag)) {
			this.moreButton.setBackgroundResource(R.drawable.fun_mor);
			tab.setBackgroundResource(0);
			((TextView) tab.findViewById(R.id.bottom_text))
					.setTextColor(0xFF6F7176);
		}
	}

	/**
	 * 高亮按钮
	 * 
	 * @param target
	 */
	private void highlightTab(View target) {
		String tag = target.getTag().toString();
		String previous = "";
		// On the first call, from init, there is no current tab, so previous stays empty and the
		// starting fragment is always shown.
		if (currentTab != null)
			previous = currentTab.getTag().toString();
		else
			currentTab = selectedTab;
		if ("call".equals(tag)) {
			tabTag = tag;
			((TextView) target.findViewById(R.id.bottom_text))
					.setTextColor(0xFFF2C666);
			// Only a change of tab shows the call fragment; tapping call again while it is current
			// goes to toggleCallPanel instead.
			if (!"call".equals(previous)) {
				phoneButton.setBackgroundResource(R.drawable.fun_call_sel_down);

				screen.showFragment("call");
				selectedTab = this.callLayout;
			} else {
				// 再次点击切换拨号键盘的显示
				toggleCallPanel();
			}
		} else if ("save".equals(tag)) {
			tabTag = tag;
	
			((TextView) target.findViewById(R.id.bottom_text))
					.setTextColor(0xFFF2C666);

			// Unlike the call tab, the save icon is set to selected even on a repeat tap, and a
			// repeat tap does nothing else.
			smsButton.setBackgroundResource(R.drawable.fun_recommend_sel);
			if (!"save".equals(previous)) {
			
				screen.showFragment("save");
				selectedTab = this.smsLayout;
				this.setVisibility(View.VISIBLE);
				HBMainScreen.bottomBackground.setVisibility(View.VISIBLE);
			}
		} else if ("more".equals(tag)) {
			tabTag = tag;
			moreButton.setBackgroundResource(R.drawable.fun_mor_sel);
			((TextView) target.findViewById(R.id.bottom_text))
					.setTextColor(0xFFF2C666);
			if (!"more".equals(previous)) {
			
				screen.showFragment("more");
				selectedTab = this.moreLayout;
				HBMainScreen.bottomBackground.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Flips the dial pad owned by CallPanelFragment. Showing it hides the shared bottom background
	 * and uses the pressed call icon; hiding it (INVISIBLE, so it keeps its space) restores both.
	 * Does nothing while the container is null.
	 */
	public final void toggleCallPanel() {
		if (CallPanelFragment.tableContainer != null) {
			int vis = CallPanelFragment.tableContainer.getVisibility();
			if (vis == View.INVISIBLE || vis == View.GONE) {
				CallPanelFragment.tableContainer.setVisibility(View.VISIBLE);
				HBMainScreen.bottomBackground.setVisibility(View.GONE);
				phoneButton.setBackgroundResource(R.drawable.fun_call_sel_down);
			} else {
				CallPanelFragment.tableContainer
						.setVisibility(View.INVISIBLE);
				HBMainScreen.bottomBackground.setVisibility(View.VISIBLE);
				phoneButton.setBackgroundResource(R.drawable.fun_call_sel);
			}
		}
	}

	/**
	 * Must be called once before any other method, with an Activity as context because the display
	 * is read through it. mainAct is stored before highlightTab runs, so the starting fragment can
	 * be shown.
	 */
	public final void init(Context context, HBMainScreen mainAct, String tag) {
		this.context = context;
		this.screen = mainAct;
		this.tabTag = tag;
		this.contentView = LayoutInflater.from(this.context).inflate(
				R.layout.function_module, null);
		// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
		this.addView(this.contentView, new LayoutParams(-1, -2));
		this.phoneButton = (Button) this.findViewById(R.id.btn_phone);
		this.phoneButton.setOnTouchListener(this);
		this.moreButton = (Button) this.findViewById(R.id.btn_more);
		this.moreButton.setOnTouchListener(this);
		this.smsButton = (Button) this.findViewById(R.id.btn_sms);
		this.smsButton.setOnTouchListener(this);
		this.callLayout = (LinearLayout) this.findViewById(R.id.call_layout);
		this.callLayout.setOnTouchListener(this);
		// resetTabStyle and highlightTab switch on these tags; note that the sms layout is tagged
		// "save".
		this.callLayout.setTag("call");
		this.moreLayout = (LinearLayout) this.findViewById(R.id.more_layout);
		this.moreLayout.setOnTouchListener(this);
		this.moreLayout.setTag("more");
		this.smsLayout = (LinearLayout) this.findViewById(R.id.sms_layout);
		this.smsLayout.setOnTouchListener(this);
		this.smsLayout.setTag("save");
		if (this.tabTag.equals("call")) {

			selectedTab = this.callLayout;
	
			this.setTag("call");
			tabIndex = 0;
		} else if (this.tabTag.equals("save")) {

			selectedTab = this.smsLayout;
			this.setTag("save");
			tabIndex = 2;
		} else {
			selectedTab = this.moreLayout;

			tabIndex = 4;
		}
		// With currentTab still null, this shows the starting fragment and leaves currentTab equal
		// to selectedTab.
		highlightTab(selectedTab);
		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		// One fifth of the display width, placed tabIndex fifths from the left: on a display 1080
		// pixels wide with tabIndex 2, that is 216 wide at left margin 432.
		FrameLayout.LayoutParams layParams = new FrameLayout.LayoutParams(
				display.getWidth() / 5, -2);
		layParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
		layParams.leftMargin = (display.getWidth() * tabIndex / 5);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Acts on ACTION_UP only; each button maps to its enclosing tab layout, and a touch on a
		// layout uses that layout itself.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			View tab = null;
			if (v.equals(this.phoneButton))
				tab = this.callLayout;
			else if (v.equals(this.smsButton))
				tab = this.smsLayout;
			else if (v.equals(this.moreButton))
				tab = this.moreLayout;
			else
				tab = v;

			// 重置前一个选中的样式
			resetTabStyle(currentTab);
			// 高亮当前选中的
			highlightTab(tab);
			currentTab = tab;
		}
		// Returning true consumes every event, so the views' own click handling never runs.
		return true;
	}

	@Override
	public void setVisibility(int visibility) {
		// Logs every visibility change before applying it.
		JztLog.info("-----"+visibility);
		super.setVisibility(visibility);
	}
}
