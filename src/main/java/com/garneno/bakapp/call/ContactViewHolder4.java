/*
 * Plain holder for one contact row's image, text and container views, plus a reference to the
 * owning HBChooseContactApp; it has no behaviour of its own.
 */
package com.garneno.bakapp.call;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ContactViewHolder4
{   
        
    ImageView avatarImage;
    TextView timeText;
    public TextView nameText;
    TextView phoneText;
    TextView statusText;
    TextView tagText;
    ImageView flagImage;
	ImageView arrowImage;
	public LinearLayout container;
	private HBChooseContactApp app;
	
	ContactViewHolder4(HBChooseContactApp app){
		this.app = app;
	}
}
