/*
 * Keeps OrderSmsActivity.selectedType at "1" while the checkbox is ticked and "0" otherwise; the
 * order button sends this string with its request.
 */
package com.garneno.bakapp.sys;

import android.widget.CompoundButton;

// 复选框监听类
final class SmsCheckedListener implements CompoundButton.OnCheckedChangeListener {
	SmsCheckedListener(OrderSmsActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.selectedType = "1";//已选中
		} else {
			activity.selectedType = "0";//没选中
		}
	}

	// 该处理类的父结点
	private OrderSmsActivity activity;
}
