/*
 * Lists ContactInfo entries as rows showing a name, the first phone number and a check image, and
 * reuses row views through ContactItemHolder. Selection lives in the public checkedStates array,
 * one flag per contact. Other code changes that array and must then refresh the adapter to redraw.
 * getItem returns the position, so callers read the contact from their own list.
 */
package com.garneno.bakapp.call;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.bakapp.R;
import com.garneno.bakapp.tools.ContactInfo;

import java.util.List;

public final class InviteFriendAdapter extends BaseAdapter{
	public InviteFriendAdapter(Context context, List contacts){
		this.context = context;
		this.contacts = contacts;
		// The array length is fixed here and must stay equal to contacts.size(), because getView
		// indexes it by position.
		checkedStates = new boolean[contacts.size()];
	}
	
	private Context context;
	private List contacts;
	public boolean[] checkedStates;
	public boolean allSelected = false;
	
	public int getCount(){
		return contacts.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ContactItemHolder holder;
		
		if(convertView == null){
			LayoutInflater inflater = LayoutInflater.from(this.context);
			holder = new ContactItemHolder(this);
			view = inflater.inflate(R.layout.invite_friend_list_item, null);
			holder.nameView = (TextView)view.findViewById(R.id.InviteFriendName);
			holder.phoneView = (TextView)view.findViewById(R.id.InviteFriendPhone);
			holder.checkBox = (ImageView)view.findViewById(R.id.CheckBox);
			view.setTag(holder);
		}else{
			view = (View)convertView;
			holder = (ContactItemHolder)view.getTag();
		}
		ContactInfo info = (ContactInfo) contacts.get(position);
		holder.nameView.setText(info.displayName);
		// Shows the first number, or blank when the contact has none.
		holder.phoneView.setText(info.phoneNumbers.size() > 0 ? "" + info.phoneNumbers.get(0) : "");
		// The position tag on the check image tells a click handler which flag to flip.
		holder.checkBox.setTag(position);
		// Every bind sets the background from the flag, so a recycled row never keeps the previous
		// row's state.
		if(checkedStates[position]){
			holder.checkBox.setBackgroundResource(R.drawable.sms_del_sel);
		}else{
			holder.checkBox.setBackgroundResource(R.drawable.sms_selected);
		}
		return view;
	}
	
	
}
