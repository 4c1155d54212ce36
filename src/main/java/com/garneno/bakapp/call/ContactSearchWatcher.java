package com.garneno.bakapp.call;

import android.text.Editable;
import android.text.TextWatcher;

import com.garneno.bakapp.adapter.SearchableList;

/**
 * Filters HBChooseContactApp's contacts by the search box, as SearchTextWatcher does for the call
 * panel.
 */
final class ContactSearchWatcher implements TextWatcher
{
	private HBChooseContactApp app;
	
	ContactSearchWatcher(HBChooseContactApp app)
	{
		this.app = app;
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
			if (app.searchableList == null)
				app.searchableList = new SearchableList(app.contacts, app.contactSearchHandler, 568);
			else
				app.searchableList.setItems(app.contacts);
			app.searchableList.getFilter().filter(s);
		}
		else
		{
			app.contactAdapter.setContacts(app.contacts);
			app.chooseHandler.sendEmptyMessage(4100);
		}
	}
}
