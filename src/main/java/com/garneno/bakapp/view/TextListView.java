/*
 * Vertical list of bullet-and-text rows, each a horizontal pane holding a point image and a
 * TextView that links web URLs. The setters only store values, and refresh rebuilds the rows from
 * items, so refresh must be called after them for changes to show. The constructor's refresh call
 * only sets the shared margins, since items is still null then.
 */
package com.garneno.bakapp.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.bakapp.R;

import java.util.ArrayList;

public class TextListView extends LinearLayout{
	private String[] items;
	private int textSize = 16;
	private int textColor = 0xFFCCCCCC;
	private int bulletMargin = 8;
	private int itemSpacing = 0;
	private TextView tv;
	private LinearLayout horPane;
	/**
	 * bp and tp are shared by every row, so margins set in refresh apply to all bullets and all
	 * rows.
	 */
	private LayoutParams bp;
	private LayoutParams tp;
	private ImageView bullet;  
	private Context context;
	
	public TextListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(VERTICAL);
		this.bp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		this.tp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		refresh(); 
	}

	public final void refresh() {
		int linesPaddingTop;
		tv = new TextView(context);
		tv.setTextSize(this.textSize);
		bullet = new ImageView(this.context);
		bullet.setBackgroundResource(R.drawable.point);
		Paint.FontMetrics fm = tv.getPaint().getFontMetrics(); 
		int textHeight = (int) (fm.bottom - fm.top);  
		int bulletHeight = bullet.getHeight();
		// The top margin centres the bullet on the text line, e.g. a line height of 22 and a
		// bullet height of 8 give 7.
		linesPaddingTop =(textHeight - bulletHeight) / 2;
		bp.topMargin = linesPaddingTop;
		bp.rightMargin =bulletMargin;
		tp.bottomMargin= itemSpacing;
		if (items != null) {
			// Views are cleared only when items exist, so a refresh with no items keeps any
			// existing rows.
			removeAllViews();
			int count = this.items.length;
			for (int i = 0; i < count; i++) {
				tv = new TextView(this.context);
				horPane = new LinearLayout(this.context);
				horPane.setOrientation(LinearLayout.HORIZONTAL);
				horPane.setLayoutParams(tp);
				tv.setTextSize(this.textSize);
				bullet = new ImageView(this.context);
				bullet.setBackgroundResource(R.drawable.point);
				horPane.addView(bullet,bp);
				tv.setAutoLinkMask(android.text.util.Linkify.WEB_URLS);  
				tv.setTextColor(this.textColor);
				tv.setText(items[i]);
				horPane.addView(tv,tp);  
				this.addView(horPane,tp);
			}
		}
	}
	
	/**
	 * 设置字体颜色
	 * @param color 颜色
	 */
	public final void setTextColor(int color)
	{
		this.textColor = color;
	}
	public final void setItems(ArrayList list)
	{
		
		this.items = new String[list.size()];
		for(int i = 0; i < list.size(); i++)
		{
			// Copies the list into a new array; a non-String element throws ClassCastException.
			this.items[i] = (String)list.get(i);
		}
	}
	public final void setItems(String[] items) {
		this.items = items;
	}
	
	public final void setSmallTextSize() {
		this.textSize = 14;
	}
}
