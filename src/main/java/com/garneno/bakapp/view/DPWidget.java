/*
 * Horizontal bar of two tabs inflated from tab_item, each showing a title, a down arrow and a
 * hidden image. Each tab keeps its ItemViewHolder as its tag, so the shared touch listener can
 * restyle both tabs on a press. The holder's label records whether a tab is the region tab or the
 * category tab.
 */
package com.garneno.bakapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.app.model.ItemViewHolder;
import com.garneno.bakapp.R;

public class DPWidget extends LinearLayout {

	private Context context;
	
	// Custom listener
	private OnTouchListener touchListener = new DPWidgetTouchListener(this);

	public DPWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.removeAllViews();

		// Width 0 with weight 1 gives each tab an equal share of the bar's width.
		LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		this.addView(createTab("全部地区"), lp);
		this.addView(createTab("全部类型"), lp);
	}

	/**
	 * Creates a tab view with the given title
	 * 
	 * @param title
	 *            title of the tab
	 * @return the tab view
	 */
	private View createTab(String title) {
		ItemViewHolder holder = new ItemViewHolder();
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View convertView = inflater.inflate(R.layout.tab_item, null);

		holder.titleView = (TextView) convertView.findViewById(R.id.tabitem_text);
		holder.titleView.setText(title);
		holder.titleView.setTextColor(0xFF5A5A5A);
		holder.leftIcon = (ImageView) convertView.findViewById(R.id.tabitem_arrow);
		holder.leftIcon.setBackgroundResource(R.drawable.arrow_down2);
		holder.rightIcon = (ImageView) convertView.findViewById(R.id.tabitem_image);
		holder.rightIcon.setVisibility(View.INVISIBLE);
		
		// Only the first tab's title matches here, so any other title is labelled as category.
		if(title.equals("全部地区"))
		{
			holder.label = "region";
		}
		else
		{
			holder.label = "category";
		}

		convertView.setTag(holder);
		// One touch listener instance serves both tabs, while each tab gets its own click
		// listener.
		convertView.setOnTouchListener(touchListener);
		convertView.setOnClickListener(new DPWidgetClickListener(this));

		return convertView;
	}
}
