package com.garneno.bakapp.call;

/**
 * 列表字母索引点击事件
 */
public interface LetterSelectListener
{
	/**
	 * 字母选择状态监听
	 * 
	 * @param letter
	 * 当前选中的字母
	 */
	void onLetterSelected(String letter, boolean isTouch);
}
