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

import jzt.max.config.UserProfile;

/**
 * Call record list of CallPanelFragment, one row per number (or per group call).
 */
public final class CallRecordAdapter3 extends BaseAdapter{
	final CallPanelFragment owner;
	boolean inviteMode;
	private List records;
	private List selected = new ArrayList();
	
	public CallRecordAdapter3(CallPanelFragment owner, List records){
		this.owner = owner;
		this.records = records;
	}
	
	static boolean enterInviteMode(CallRecordAdapter3 adapter) {
		adapter.inviteMode = true;
		return true;
	}
	
	public void clearInviteMode() {
		inviteMode = false;
	}
	
	public List getSelected() {
		return selected;
	}
	
	public UserProfile getRecord(int index) {
		return (UserProfile)records.get(index);
	}
	
	public void setRecords(List records) {
		this.records = records;
	}
	
	void toggleSelection(UserProfile profile) {
		if(selected.contains(profile))
			selected.remove(profile);
		else
			selected.add(profile);
		notifyDataSetChanged();
		owner.messageHandler.sendEmptyMessage(42);
	}
	
	public void toggleSelectAll() {
		boolean all = selected.containsAll(records);
		selected.clear();
		if(!all)
			selected.addAll(records);
		notifyDataSetChanged();
		owner.messageHandler.sendEmptyMessage(42);
	}
	
	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public final View getView(int location, View convertView, ViewGroup parent) {
		UserProfile profile = (UserProfile)records.get(location);
		View view = convertView;
		ContactViewHolder3 holder;
		if (view == null) {
			view = ((LayoutInflater) owner.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.callrecord_list, null);
			holder = new ContactViewHolder3(owner);
			holder.nameText = (TextView) view.findViewById(R.id.callrecord_nickname);
			holder.typeText = (TextView) view.findViewById(R.id.text_callrecord_type);
			holder.numberText = (TextView) view.findViewById(R.id.callrecord_num);
			holder.timeText = (TextView) view.findViewById(R.id.callrecord_time);
			holder.locationText = (TextView) view.findViewById(R.id.areaTv);
			holder.avatarImage = (ImageView) view.findViewById(R.id.small_callrecord_type);
			holder.callImage = (ImageView) view.findViewById(R.id.callIv);
			holder.itemLayout = (LinearLayout) view.findViewById(R.id.item_left_layout);
			view.setTag(holder);
		} else {
			holder = (ContactViewHolder3) view.getTag();
		}

		if (inviteMode)
			holder.callImage.setImageResource(selected.contains(profile)?R.drawable.chx_invite_enable:R.drawable.chx_invite_disable);
		else
			holder.callImage.setImageResource(R.xml.call_bg_selector);

		String screenName = profile.getAccount() == null ? "" : profile.getAccount();
		String phone = profile.getToken();
		boolean multiParty = phone.indexOf(",") != -1;
		if (screenName.equals("")) {
			holder.nameText.setText(phone);
			holder.typeText.setVisibility(View.INVISIBLE);
		} else {
			holder.typeText.setVisibility(View.VISIBLE);
			holder.nameText.setText(multiParty ? "多方呼叫" : screenName);
			holder.typeText.setText(multiParty ? screenName : phone);
		}
		List callRecords = (List)owner.recordsByNumber.get(phone);
		if (multiParty)
			holder.numberText.setText("(" + phone.split(",").length + "人)");
		else
			holder.numberText.setText(callRecords != null ? "(" + callRecords.size() + ")" : "");
		holder.timeText.setText(profile.getAvatarUrl());

		switch (profile.getLevel()) {
		case 1:
			holder.avatarImage.setImageResource(profile.getScore() == 2 ? R.drawable.detail_recive : R.drawable.local_income);
			break;
		case 2:
			holder.avatarImage.setImageResource(profile.getScore() == 2 ? R.drawable.detail_dial : R.drawable.local_outcome);
			break;
		case 3:
			holder.avatarImage.setImageResource(profile.getScore() == 2 ? R.drawable.detail_miss : R.drawable.local_miss);
			break;
		}

		holder.callImage.setOnClickListener(new ContactCallClickListener(this, profile));
		holder.itemLayout.setOnClickListener(new RecordDetailClickListener(this, profile));
		holder.itemLayout.setOnLongClickListener(new RecordLongClickListener(this, profile));

		holder.locationText.setText("");
		holder.locationText.setTag(phone);
		if ((profile.getPhone() == null)||(profile.getPhone().replaceAll(" ", "").equals("")))
			AreaLookup.getInstance().lookup(owner.context, phone, location, new ContactNameListener(this));
		else
			holder.locationText.setText(profile.getPhone());
		return view;
	}
}
