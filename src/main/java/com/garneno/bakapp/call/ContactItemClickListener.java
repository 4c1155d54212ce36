/*
 * Click handler for a contact row in AddressBookApp. In single-select mode the contact goes back
 * to the caller as the "CONTACT" extra with RESULT_OK, and the screen finishes. In multi-select
 * mode the click toggles the contact in selectedContacts, refreshes the group call text and
 * redraws the list.
 */
package com.garneno.bakapp.call;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garneno.bakapp.tools.ContactInfo;
import com.garneno.bakapp.toast.ToastHelper;

final class ContactItemClickListener implements View.OnClickListener
{
	private ContactAdapter adapter;
	private ContactInfo contact;
	
	ContactItemClickListener(ContactAdapter adapter, ContactInfo contact)
	{
		this.adapter = adapter;
		this.contact = contact;
	}
	
	@Override
	public final void onClick(View v)
	{
		if (!adapter.app.multiSelect)
		{
			Intent data = adapter.app.getIntent();
			
			Bundle bundle = new Bundle();
			bundle.putSerializable("CONTACT", contact);
			data.putExtras(bundle);
			
			adapter.app.setResult(Activity.RESULT_OK, data);
			adapter.app.finish();
		}
		else
		{
			if (adapter.app.selectedContacts.contains(contact))
			{
				adapter.app.selectedContacts.remove(contact);
			}
			else
			{
				// Adding stops at three selected contacts: a fourth only shows a toast and leaves
				// the selection unchanged.
				if (adapter.app.selectedContacts.size() < 3)
				{
					adapter.app.selectedContacts.add(contact);
				}
				else
				{
					new ToastHelper(adapter.app, "最多群呼3个联系人");
				}
			}
			
			AddressBookApp.updateGroupCallText(adapter.app);
			adapter.notifyDataSetChanged();
		}
	}
}
