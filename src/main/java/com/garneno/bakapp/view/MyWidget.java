/*
 * Two-tab container inflated from tab_host into itself, with two TextView tabs and a FrameLayout
 * for the page of the selected tab. Both tabs share one MyWidgetClickListener, which swaps
 * firstPage or secondPage into contentFrame, so callers must assign those pages before a tab is
 * clicked. The first tab starts highlighted, though no page is added to the frame here.
 */
package com.garneno.bakapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.bakapp.R;

public class MyWidget extends LinearLayout {

	private Context context;
	public FrameLayout contentFrame;
	public TextView firstTab = null;
	public TextView secondTab = null;
	public View firstPage = null;
	public View secondPage = null;
	public String firstTitle;
	public String secondTitle;

	/**
	 * Listener
	 */
	private OnClickListener tabClickListener = new MyWidgetClickListener(this);

	public MyWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View convertView = inflater.inflate(R.layout.tab_host, this);

		// 页签TextView
		firstTab = (TextView) convertView.findViewById(R.id.first_text);
		secondTab = (TextView) convertView.findViewById(R.id.second_text);
		firstTab.setBackgroundResource(R.drawable.jzh_title_sel);
		// 事件处理
		firstTab.setOnClickListener(tabClickListener);
		secondTab.setOnClickListener(tabClickListener);

		// 页面帧
		contentFrame = (FrameLayout) convertView.findViewById(R.id.content_view);

		// 页签选择
		firstTab.setTextColor(0xFFF7921E);
	}

	/**
	 * Sets both tabs to grey text with no background; the click listener calls it before
	 * highlighting the clicked tab.
	 */
	public final void resetTabs() {
		firstTab.setTextColor(0xFFAAAAAA);
		secondTab.setTextColor(0xFFAAAAAA);
		firstTab.setBackgroundResource(0);
		secondTab.setBackgroundResource(0);
	}
}
