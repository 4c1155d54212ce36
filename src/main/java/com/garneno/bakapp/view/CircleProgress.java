/*
 * Draws a circular progress ring: a full circle in arcColor, an arc in trackColor on top of it,
 * and the percentage text centred in the view. Sizes and colours come from the CircleProgress XML
 * attributes read in the constructor. setProgress turns a percentage into the arc's sweep and
 * label and requests a redraw, and draw recomputes the centre from the current size on each pass.
 */
package com.garneno.bakapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.garneno.bakapp.R;


public class CircleProgress extends View {
	//圆环颜色
	private int arcColor;
	//进度颜色
	private int trackColor;
    //文本进度
    private String progressText="0%";
    private int innerRadius;
    private int strokeWidth;
    private Paint paint;
    private int textColor;
   	private float centerX;
    private float centerY;
    private int textSize;
    private float arcRadius;
	private TextPaint textPaint;
	private static final int START_ANGLE = -90;
	private float sweepAngle=0;
	
	
	public CircleProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgress);
		
		this.innerRadius = a.getInt(R.styleable.CircleProgress_innerRadius, 50);
		this.strokeWidth = a.getInt(R.styleable.CircleProgress_strokeWidth, 15);
		this.textColor = a.getColor(R.styleable.CircleProgress_textColor, Color.BLACK);
		this.trackColor = a.getColor(R.styleable.CircleProgress_trackColor, 0xFFF7931E);
		this.arcColor = a.getColor(R.styleable.CircleProgress_arcColor, 0xFF3D3C3C);
		this.textSize = a.getInt(R.styleable.CircleProgress_textSize, 35);

		a.recycle();
		
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);

		textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(textColor);
		textPaint.setTextSize(textSize);

		textPaint.setTextAlign(Paint.Align.CENTER);
		// The stroke is centred on the path, so the radius is the inner radius plus half the
		// stroke; with the defaults that is 50 + 15/2 = 57 in integer maths.
		arcRadius= this.innerRadius+this.strokeWidth/2;
	}
	
	/**
	 * 设置百分比
	 * @param percent
	 */
	public final void setProgress(int percent)
	{
		// Maps 0 to 100 onto degrees, e.g. 25 gives 90; values outside that range are not clamped.
		this.sweepAngle=(float)percent/100*360;
		progressText=percent+"%";
		invalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// draw content

		centerX = getWidth() / 2;
		centerY = getHeight() / 2;
		
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
		// Places the baseline so that the text's top-to-bottom box sits midway in the view's
		// height.
		float newY = getHeight() - (getHeight() - fontTotalHeight) / 2.0F - fontMetrics.bottom;
		
		paint.setColor(arcColor);		
		paint.setStrokeWidth(strokeWidth);
		canvas.drawCircle(centerX, centerY,  innerRadius+this.strokeWidth/2, paint);
		paint.setColor(trackColor);
		RectF oval = new RectF(centerX - arcRadius, centerY - arcRadius,centerX + arcRadius, centerY + arcRadius);
		// -90 starts the sweep at the top, since Canvas angles run clockwise from the positive
		// x-axis.
		canvas.drawArc(oval, START_ANGLE,sweepAngle, false, paint);
		
		canvas.drawText(progressText, getWidth() / 2, newY, textPaint);

	}
}
