/*
 * Caches the name, phone and check views of one InviteFriendAdapter row so getView can rebind the
 * row without looking them up again.
 */
package com.garneno.bakapp.call;

import android.widget.ImageView;
import android.widget.TextView;

final class ContactItemHolder{

	TextView nameView;
	TextView phoneView;
	ImageView checkBox;
	private InviteFriendAdapter adapter;
	
	ContactItemHolder(InviteFriendAdapter adapter){
		this.adapter = adapter;
	}
}
