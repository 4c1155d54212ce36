/*
 * Click handler for a call record row that toggles the entry's selection in invite mode and
 * otherwise opens the record. A token without a comma is one number, and its contact is shown in
 * MaxContactDetail. A comma-separated token is a group record, and it goes to
 * CallDialer.groupCallBack as one contact per number.
 */
package com.garneno.bakapp.call;

import android.os.Bundle;
import android.view.View;

import com.garneno.bakapp.tools.ActivityLauncher;
import com.garneno.bakapp.tools.ContactInfo;

import java.util.ArrayList;
import java.util.List;

import jzt.max.config.UserProfile;

final class ContactDetailClickListener implements View.OnClickListener
{
	private CallRecordAdapter2 adapter;
	private UserProfile entry;
	
	ContactDetailClickListener(CallRecordAdapter2 adapter, UserProfile entry)
	{
		this.adapter = adapter;
		this.entry = entry;
	}
	
	@Override
	public final void onClick(View v)
	{
		if (adapter.inviteMode)
		{
			adapter.toggleSelection(entry);
		}
		else
		{
			if (entry.getToken().indexOf(",") == -1)
			{
                String contactName = entry.getAccount();
                String contactNumber = entry.getToken();
                
                ContactInfo contact = new ContactInfo();
                contact.phoneNumbers.add(contactNumber);
                // A null account leaves the display name at the ContactInfo default.
                if (contactName != null)
                {
                    contact.displayName = contactName;
                }
                
                Bundle bundle = new Bundle();
                bundle.putSerializable("CONTACT", contact);
                ActivityLauncher.start(adapter.activity.context, MaxContactDetail.class, bundle);
			}
			else
			{
				List<ContactInfo> contacts = new ArrayList<ContactInfo>();
				String[] numbers = entry.getToken().split(",");
				// Names are split on '、' and paired with numbers by index; for example, token
				// "a,b" with account "X、Y" gives X with a and Y with b.
				String[] names = entry.getAccount().split("、");
				
				for (int i = 0; i < numbers.length; i++)
				{
					ContactInfo contactItem = new ContactInfo();
					contactItem.displayName = names[i];
					contactItem.phoneNumbers.add(numbers[i]);
					
					contacts.add(contactItem);
				}
				
				CallDialer.groupCallBack(adapter.activity.context, contacts);
			}
		}
	}
}
