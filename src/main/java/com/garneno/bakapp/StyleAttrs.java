package com.garneno.bakapp;

public class StyleAttrs {
	// innerRadius, strokeWidth, arcColor, trackColor, textSize, textColor (CircleProgress reads them by index)
	public static final int[] attrIds = R.styleable.CircleProgress;
}
