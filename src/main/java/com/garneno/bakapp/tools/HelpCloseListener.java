/*
 * Closes the help screen: a click on the view it is set on calls finish() on the HBHelpActivity
 * given to the constructor.
 */
package com.garneno.bakapp.tools;

import android.view.View;

/**
 * 帮助界面的关闭按钮的监听
 */
final class HelpCloseListener implements View.OnClickListener {

	/** activity的实例 */
	private HBHelpActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity activity实例
	 */
	HelpCloseListener(HBHelpActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Jsdoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
