/*
 * Watches the search field. Non-empty text is filtered by a SearchableList built over contactList,
 * which reports code 568 to contactHandler. Empty text puts the full contact list back into the
 * adapter directly.
 */
package com.garneno.bakapp.call;

import android.text.Editable;
import android.text.TextWatcher;

import com.garneno.bakapp.JztLog;
import com.garneno.bakapp.adapter.SearchableList;

final class SearchTextWatcher implements TextWatcher
{
	private CallPanelFragment activity;
	
	SearchTextWatcher(CallPanelFragment activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(Editable s)
	{
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
		if (s.length() > 0)
		{
			// 实例化SearchableList
			if (activity.searchAdapter == null)
			{
				activity.searchAdapter = new SearchableList(activity.contactList,
						activity.contactHandler,
						568);
			}
			else
			{
				activity.searchAdapter.setItems(activity.contactList);
			}
			activity.searchAdapter.getFilter().filter(s);
		}
		else
		{
			// 恢复联系人列表适配器
			activity.contactAdapter.setContacts(activity.contactList);
			activity.contactAdapter.notifyDataSetChanged();
			JztLog.info("------------swith");
			activity.updateNoContactView();
		}
	}
}
