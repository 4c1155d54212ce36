/*
 * Click handler that empties the call panel's phone text field by setting its text to an empty
 * string.
 */
package com.garneno.bakapp.call;

import android.view.View;

final class ClearSearchClickListener implements View.OnClickListener
{
	private CallPanelFragment activity;
	
	ClearSearchClickListener(CallPanelFragment activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		// 删除内容
		activity.phoneText.setText("");
	}
}
