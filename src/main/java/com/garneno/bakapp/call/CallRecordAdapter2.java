package com.garneno.bakapp.call;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.bakapp.R;
import com.garneno.bakapp.util.AreaLookup;

import java.util.ArrayList;
import java.util.List;

import jzt.max.MaxApplication;
import jzt.max.common.util.CallRecordUtil;
import jzt.max.config.UserProfile;

public final class CallRecordAdapter2 extends BaseAdapter{
	final HBChooseContactApp activity;
	
	public CallRecordAdapter2(HBChooseContactApp activity, List records){
		this.activity = activity;
		this.records = records;
		this.selected = new ArrayList();
	}
	
	// Switches the adapter into invite (multi-select) mode
	static boolean enterInviteMode(CallRecordAdapter2 adapter) {
		adapter.inviteMode = true;
		return true;
	}
	
	public List getSelected()
	{
		return selected;
	}
	
	boolean inviteMode;
	private List records;
	private List selected;
	private boolean multiParty = false;

	public UserProfile getRecord(int index) {
		return (UserProfile)records.get(index);
	}
	
	public void setRecords(List records) {
		this.records = records;
	}
	
	protected void toggleSelection(UserProfile profile)
	{ 
		if(selected.contains(profile))
	  		selected.remove(profile); 
	  	else
	  		selected.add(profile);
	  	notifyDataSetChanged();
		activity.handler.sendEmptyMessage(42); 
	}
	
	public boolean selectAll()
	{ 
		boolean find = false;

		if(selected.containsAll(records)){
			selected.clear();
			notifyDataSetChanged();
			find = false;
		}else{
			selected.clear();
			selected.addAll(records);
			notifyDataSetChanged();
			find = true;
		}  
		
		activity.handler.sendEmptyMessage(42);  
		return find; 
	}
	
	public void exitInviteMode() {
		inviteMode = false;
	}
	
	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return (UserProfile)records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	private LayoutInflater inflater ;
	
	public final View getView(final int location, View convertView, ViewGroup parent) {
		final UserProfile profile = (UserProfile)records.get(location);
		View view;

		if (convertView == null) {
			inflater = ((LayoutInflater) activity.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			activity.holder  = new ContactViewHolder4(activity);
			view = inflater.inflate(R.layout.callrecord_list, null);
			activity.holder.phoneText = ((TextView) view.findViewById(R.id.callrecord_nickname));
			activity.holder.avatarImage = ((ImageView) view.findViewById(R.id.img_callrecord_type));
			activity.holder.tagText = ((TextView) view.findViewById(R.id.text_callrecord_type));
			activity.holder.nameText = ((TextView) view.findViewById(R.id.callrecord_num));
			activity.holder.statusText = ((TextView) view.findViewById(R.id.talk_time));
			activity.holder.flagImage = ((ImageView) view.findViewById(R.id.small_callrecord_type));
			activity.holder.container = ((LinearLayout) view.findViewById(R.id.item_left_layout));
			activity.holder.arrowImage = ((ImageView) view.findViewById(R.id.callIv));
			activity.holder.timeText = ((TextView) view.findViewById(R.id.areaTv));
			view.setTag(activity.holder);
		} else {
			view = convertView;
			activity.holder = (ContactViewHolder4) view.getTag();
		}

		if (inviteMode)
			activity.holder.arrowImage.setImageResource(selected.contains(profile)?R.drawable.chx_invite_enable:R.drawable.chx_invite_disable);
		else
			activity.holder.arrowImage.setImageResource(R.xml.call_bg_selector);

		String screeName = profile.getAccount();
		String showScreeName = screeName == null ? "" : screeName;
		String phone = profile.getToken();
		
		multiParty = phone.indexOf(",") != -1;
		
		if (showScreeName.equals("")) {
			activity.holder.phoneText.setText(phone);
			activity.holder.tagText.setVisibility(View.INVISIBLE);
		} else {
			activity.holder.tagText.setVisibility(View.VISIBLE);
			if (!multiParty) {
				activity.holder.phoneText.setText(showScreeName);
				activity.holder.tagText.setText(phone);
			} else {
				activity.holder.phoneText.setText("多方呼叫");
				activity.holder.tagText.setText(showScreeName);
			} 
		}
		
		List callRecords = (List)activity.recordsByPhone.get(phone);
		if (!multiParty) {
			if (callRecords != null)
				activity.holder.nameText.setText("(" + callRecords.size() + ")");
			else
				activity.holder.nameText.setText("");
		} else {
			int length = phone.split(",").length;
			activity.holder.nameText.setText("(" + length + "人)");
		}
		

		if (activity.selectedIndex == location) {
			activity.holder.avatarImage.setVisibility(View.GONE);
			if (!multiParty) {
			}
		} else {
			activity.holder.avatarImage.setVisibility(View.GONE);
		}
		
		activity. holder.arrowImage.setOnClickListener(new ContactActionClickListener(this, profile));
		
		activity.holder.container.setOnClickListener(new ContactDetailClickListener(this, profile));
		activity.holder.container.setOnLongClickListener(new ContactLongClickListener(this, profile));
		
		String firstName = profile.getDisplayName();
		int state = profile.getLevel();
		String status = profile.getAvatarUrl();
	
		((TextView) view.findViewById(R.id.callrecord_time)).setText(status);
		
		if (activity.showCallType) {
			activity. holder.avatarImage.getLayoutParams().height = ((int)(45.0F * MaxApplication.getInstance().scale));
			activity.holder.avatarImage.getLayoutParams().width = ((int)(45.0F * MaxApplication.getInstance().scale));
			activity. holder.flagImage.setVisibility(View.VISIBLE);
		} else {
			activity.holder.avatarImage.getLayoutParams().height = -2;
			activity.holder.avatarImage.getLayoutParams().width = -2;
			activity.holder.flagImage.setVisibility(View.INVISIBLE);
		}
		
		int miss_call = R.drawable.missed;
		int in_call = R.drawable.incoming;
		int out_going = R.drawable.out_going;

		if(profile.getScore() == 2){
			miss_call = R.drawable.handbb_miss_call;
			in_call = R.drawable.handbb_income;
			out_going = R.drawable.handbb_out;
		}
		
		switch (state) {
		case 1:
			activity.setRecordStyle(-16777216, in_call);
			if (activity.showCallType) {
				if(profile.getScore() == 2){
					activity.holder.flagImage.setImageResource(R.drawable.detail_recive);
				}else{
					activity.holder.flagImage.setImageResource(R.drawable.local_income);
				}
			}
			break;

		case 2:
			activity.setRecordStyle(-16777216, out_going);
			if (activity.showCallType) {
				if(profile.getScore() == 2){
					activity.holder.flagImage.setImageResource(R.drawable.detail_dial);	
				}else{
					activity.holder.flagImage.setImageResource(R.drawable.local_outcome);
				}
			}
			break;

		case 3:
			if((firstName != null) && (!firstName.equals(CallRecordUtil.notConnectedLabel))) {
				String name = "响铃" + firstName;
			}
			activity.setRecordStyle(0xffff0000, miss_call);
			if (activity.showCallType) {
				if(profile.getScore() == 2){
					activity.holder.flagImage.setImageResource(R.drawable.detail_miss);	
				}else{
					activity.holder.flagImage.setImageResource(R.drawable.local_miss);
				}
			}
			break;

		default:
			if (!activity.showCallType)
				activity.holder.avatarImage.setBackgroundResource(out_going);
			break;
		}
		
			activity.holder.timeText.setText("");
			activity.holder.timeText.setTag(profile.getToken());

			if ((profile.getToken() != null)) {
				activity.holder.timeText.setTag(profile.getToken());
				if ((profile.getPhone() == null)||(profile.getPhone().replaceAll(" ", "").equals("")))
					AreaLookup.getInstance().lookup(activity.context, profile.getToken(), location, new ContactTextCallback(this));
				else
					activity.holder.timeText.setText(profile.getPhone());
			}

		return view;
	}
}
