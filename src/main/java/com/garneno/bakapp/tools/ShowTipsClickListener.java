package com.garneno.bakapp.tools;

import android.view.View;

/**
 * 提示界面的关闭监听
 */
final class ShowTipsClickListener implements View.OnClickListener {

	/** 持有activity的实例 */
	private HBShowTipsApp app;

	/**
	 * 构造函数
	 * 
	 * @param app activity的实例
	 */
	ShowTipsClickListener(HBShowTipsApp app) {
		this.app = app;
	}

	/*
	 * (non-Jsdoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		// Any click on the attached view closes the tips activity.
		app.finish();
	}
}
