/*
 * Plain holder for one contact row's container, label, name, number and avatar views, with a
 * reference to its ContactAdapter.
 */
package com.garneno.bakapp.call;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ContactViewHolder
{
	public LinearLayout container;
	public TextView labelView;
	public TextView nameView;
	public TextView numberView;
	public ImageView avatarView;
	
	private ContactAdapter adapter;
	
	ContactViewHolder(ContactAdapter adapter)
	{
		this.adapter = adapter;
	}
}
