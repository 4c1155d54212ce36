/*
 * Callback that stores a non-empty result as the phone of record id. It then finds the list view
 * tagged with tag and shows the result there; null or empty results change nothing.
 */
package com.garneno.bakapp.call;

import android.widget.TextView;

import com.garneno.bakapp.util.ResultCallback;

final class ContactTextCallback implements ResultCallback
{
	private CallRecordAdapter2 adapter;
	
	ContactTextCallback(CallRecordAdapter2 adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public final void onResult(int id, String result, String tag)
	{
		if (result != null && !"".equals(result))
		{
			adapter.getRecord(id).setPhone(result);
			
			TextView textName = (TextView) adapter.activity.callRecordListView.findViewWithTag(tag);
			if (textName != null)
			{
				textName.setText(result);
			}
		}
	}
}
