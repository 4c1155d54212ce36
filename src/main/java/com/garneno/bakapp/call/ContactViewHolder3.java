/*
 * Holds the views of one contact or call record row so an adapter can fill them directly, together
 * with the fragment that created it.
 */
package com.garneno.bakapp.call;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ContactViewHolder3 {
	
	public LinearLayout itemLayout;	
	TextView typeText;
	TextView numberText;
	public TextView nameText;
	TextView timeText;
	TextView locationText;
	ImageView avatarImage;
	ImageView callImage;
	
	private CallPanelFragment dialActivity;
	
	ContactViewHolder3(CallPanelFragment activity)
	{
		this.dialActivity = activity;
	}	
	

}
