/*
 * Dialog choice handler for a contact with several numbers. It stores the chosen number and the
 * contact's name as the invite pick for row index, then marks that row checked.
 */
package com.garneno.bakapp.call;

import android.content.DialogInterface;

import com.garneno.bakapp.tools.ContactInfo;
import com.game.app.model.KeyValuePair;

import java.util.ArrayList;

final class NumberChoiceClickListener implements DialogInterface.OnClickListener
{
	private MaxInviteFriend activity;
	private ContactInfo contact;
	private ArrayList numbers;
	private int index;
	
	NumberChoiceClickListener(MaxInviteFriend activity, ContactInfo contact, ArrayList numbers, int index)
	{
		this.activity = activity;
		this.contact = contact;
		this.numbers = numbers;
		this.index = index;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// 更新联系人详细信息
		KeyValuePair pair = new KeyValuePair();
		pair.value = contact.displayName;
		// which is the chosen item's position and indexes numbers, so numbers must be in the
		// dialog's item order.
		pair.key = (String) numbers.get(which);
		activity.selectedFriends.put(index, pair);
		
		// 更新按钮显示
		activity.adapter.checkedStates[index] = true;
		activity.adapter.notifyDataSetChanged();
	}
}
