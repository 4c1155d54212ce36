/*
 * Vertical index strip that draws '#' and A to Z in equal-height cells and tracks which cell a
 * finger is over. dispatchTouchEvent maps the touch y to a cell index. It shows the bg_list_letter
 * background while pressed and clears it on release. The chosen index is updated only while a
 * listener is set.
 */
package com.garneno.bakapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garneno.bakapp.R;

public class MyLetterListView extends View {
	private String[] sectionIndices = new String[] { "#", "A", "B", "C",
			"D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
			"Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };//右侧的字母快速查找
	private Context context;
	private int choose = -1;
	private int lastChoose = -1;
	private Paint paint = new Paint();
	private boolean showBkg = false;
	private LetterSelectListener listener;
	private int mbg=R.drawable.bg_list_letter;

	public MyLetterListView(Context context, AttributeSet attrs,
							int defStyle){
		super(context,attrs,defStyle);
		this.context = context;
	}
	
	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * 从新绘制颜色
	 */
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int height = getHeight();
		int width = getWidth();
		// Integer cell height; e.g. a 540-pixel view gives 540/27 = 20, so the text size is 17 and
		// the baselines fall at 20, 40, ... 540.
		int singleHeight = height / sectionIndices.length;

		for (int i = 0; i < sectionIndices.length; i++) {
			paint.setColor(0xFF9BA0A5);
			paint.setTypeface(Typeface.DEFAULT);
			paint.setAntiAlias(true);		
			paint.setTextSize(singleHeight-3);
			float xPos = width / 2
					- paint.measureText(sectionIndices[i]) / 2;
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(sectionIndices[i], xPos + .5f, yPos + .5f, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldChoose = choose;

		final LetterSelectListener listener = this.listener;
		//决定字母显示
		final int c = (int) (y / getHeight() * sectionIndices.length);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			showBkg=true;
			this.setBackgroundResource(mbg);
			if (oldChoose != c && listener != null) {
				if (c >= 0 && c < sectionIndices.length) {
					choose = c;
					lastChoose = c;
					invalidate();
					
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (oldChoose != c && listener != null) {
				if (c >= 0 && c < sectionIndices.length) {
					choose = c;
					lastChoose = c;
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			showBkg=false;
			// On release the last chosen index stays in lastChoose and choose goes back to -1, so
			// the next press always counts as a change.
			lastChoose=choose;
			choose=-1;
			this.setBackgroundDrawable(null);
			invalidate();
			break;
		}
		return true;
	}

	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);

	}

}
