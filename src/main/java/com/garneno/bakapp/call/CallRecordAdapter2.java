/*
 * Shows a list of call records (UserProfile entries), one row per record, and keeps a separate
 * list of selected records for invite mode. getView reuses rows through a ContactViewHolder4. That
 * holder is stored as the row's tag and also in the activity's shared contactHolder field, which
 * every getView call overwrites. Click listeners on each row call back into toggleSelection and
 * enterInviteMode. Every selection change redraws the list and sends message 42 to the activity's
 * chooseHandler. The area text comes either from the profile's phone field or, later, from
 * AreaLookup, which finds the row's TextView by its tag.
 */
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
	/**
	 * The owning screen. It supplies the context, the handler, the token-to-records map and the
	 * display flags that getView reads, and it holds the shared row holder.
	 */
	final HBChooseContactApp activity;
	
	public CallRecordAdapter2(HBChooseContactApp activity, List records){
		this.activity = activity;
		this.records = records;
		this.selected = new ArrayList();
	}
	
	// Switches the adapter into invite (multi-select) mode
	static boolean enterInviteMode(CallRecordAdapter2 adapter) {
		// Sets the package-visible flag from a static helper that listener classes call. The
		// return value is always true.
		adapter.inviteMode = true;
		return true;
	}
	
	public List getSelected()
	{
		// Returns the selection list itself, not a copy, so callers see every later toggle.
		return selected;
	}
	
	/**
	 * When true, getView draws a checked or unchecked image on the arrow button instead of the
	 * call selector.
	 */
	boolean inviteMode;
	private List records;
	/**
	 * Profiles chosen in invite mode. Membership is tested with contains and remove, so it depends
	 * on how UserProfile defines equality.
	 */
	private List selected;
	/**
	 * Recomputed for each row in getView. Between calls it holds the value for the last row that
	 * was bound.
	 */
	private boolean multiParty = false;

	public UserProfile getRecord(int index) {
		return (UserProfile)records.get(index);
	}
	
	public void setRecords(List records) {
		// Replaces the list reference without calling notifyDataSetChanged, so the caller must
		// refresh the view. The selection is not pruned, so profiles that are no longer listed can
		// stay selected.
		this.records = records;
	}
	
	protected void toggleSelection(UserProfile profile)
	{ 
		// Flips membership: toggling the same profile twice adds it and then removes it again.
		if(selected.contains(profile))
	  		selected.remove(profile); 
	  	else
	  		selected.add(profile);
	  	notifyDataSetChanged();
		activity.chooseHandler.sendEmptyMessage(42); 
	}
	
	public boolean selectAll()
	{ 
		boolean find = false;

		// Works as a toggle. If every record is already selected, it clears the selection and
		// returns false; otherwise it selects all and returns true. With an empty record list,
		// containsAll is true, so it clears and returns false.
		if(selected.containsAll(records)){
			selected.clear();
			notifyDataSetChanged();
			find = false;
		}else{
			// Clearing first keeps duplicates out, because addAll would otherwise append records
			// that are already selected.
			selected.clear();
			selected.addAll(records);
			notifyDataSetChanged();
			find = true;
		}  
		
		// Sent in both branches, so the activity hears about every select-all change.
		activity.chooseHandler.sendEmptyMessage(42);  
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

		// A new row is inflated only when no recycled view is passed in. The holder caches the
		// child views so later binds skip findViewById.
		if (convertView == null) {
			inflater = ((LayoutInflater) activity.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			activity.contactHolder  = new ContactViewHolder4(activity);
			view = inflater.inflate(R.layout.callrecord_list, null);
			activity.contactHolder.phoneText = ((TextView) view.findViewById(R.id.callrecord_nickname));
			activity.contactHolder.avatarImage = ((ImageView) view.findViewById(R.id.img_callrecord_type));
			activity.contactHolder.tagText = ((TextView) view.findViewById(R.id.text_callrecord_type));
			activity.contactHolder.nameText = ((TextView) view.findViewById(R.id.callrecord_num));
			activity.contactHolder.statusText = ((TextView) view.findViewById(R.id.talk_time));
			activity.contactHolder.flagImage = ((ImageView) view.findViewById(R.id.small_callrecord_type));
			activity.contactHolder.container = ((LinearLayout) view.findViewById(R.id.item_left_layout));
			activity.contactHolder.arrowImage = ((ImageView) view.findViewById(R.id.callIv));
			activity.contactHolder.timeText = ((TextView) view.findViewById(R.id.areaTv));
			view.setTag(activity.contactHolder);
		} else {
			view = convertView;
			// A recycled row carries its holder as its tag. That holder becomes the activity's
			// current holder for the rest of this bind.
			activity.contactHolder = (ContactViewHolder4) view.getTag();
		}

		// Set on every bind, so a row recycled from invite mode gets the plain selector back once
		// invite mode is off.
		if (inviteMode)
			activity.contactHolder.arrowImage.setImageResource(selected.contains(profile)?R.drawable.chx_invite_enable:R.drawable.chx_invite_disable);
		else
			activity.contactHolder.arrowImage.setImageResource(R.xml.call_bg_selector);

		String screenName = profile.getAccount();
		// A null account becomes an empty string so the check below can use equals.
		String shownScreenName = screenName == null ? "" : screenName;
		String phone = profile.getToken();
		
		// A comma in the token marks a multi-party row; for example "123,456" is multi-party. A
		// null token counts as single-party.
		multiParty = phone != null && phone.indexOf(",") != -1;
		
		// With no account name, the token goes in the main text and the tag line is hidden but
		// still takes up space, because it is INVISIBLE rather than GONE.
		if (shownScreenName.equals("")) {
			activity.contactHolder.phoneText.setText(phone);
			activity.contactHolder.tagText.setVisibility(View.INVISIBLE);
		} else {
			activity.contactHolder.tagText.setVisibility(View.VISIBLE);
			if (!multiParty) {
				activity.contactHolder.phoneText.setText(shownScreenName);
				activity.contactHolder.tagText.setText(phone);
			} else {
				// For a multi-party row, the main text shows a fixed multi-party label and the
				// account name moves to the tag line.
				activity.contactHolder.phoneText.setText("多方呼叫");
				activity.contactHolder.tagText.setText(shownScreenName);
			} 
		}
		
		// For a single-party row, this shows how many records the activity's map holds for the
		// token; three records give "(3)", and a missing entry gives blank text.
		List callRecords = (List)activity.profilesByToken.get(phone);
		if (!multiParty) {
			if (callRecords != null)
				activity.contactHolder.nameText.setText("(" + callRecords.size() + ")");
			else
				activity.contactHolder.nameText.setText("");
		} else {
			// The party count is the comma-split length: "123,456,789" gives "(3人)". Trailing
			// empty parts are dropped, so "123,456," counts 2.
			int length = phone.split(",").length;
			activity.contactHolder.nameText.setText("(" + length + "人)");
		}
		

		if (activity.pendingIndex == location) {
			activity.contactHolder.avatarImage.setVisibility(View.GONE);
			if (!multiParty) {
			}
		} else {
			activity.contactHolder.avatarImage.setVisibility(View.GONE);
		}
		
		// New listeners are attached on every bind, so a recycled row acts on its current profile.
		activity.contactHolder.arrowImage.setOnClickListener(new ContactActionClickListener(this, profile));
		
		activity.contactHolder.container.setOnClickListener(new ContactDetailClickListener(this, profile));
		activity.contactHolder.container.setOnLongClickListener(new ContactLongClickListener(this, profile));
		
		String firstName = profile.getDisplayName();
		int state = profile.getLevel();
		String status = profile.getAvatarUrl();
	
		((TextView) view.findViewById(R.id.callrecord_time)).setText(status);
		activity.contactHolder.statusText.setText(firstName);
		
		if (activity.showPhoto) {
			// Scales 45 by the application's scale factor and truncates to int; a scale of 2.0
			// gives 90 pixels.
			activity.contactHolder.avatarImage.getLayoutParams().height = ((int)(45.0F * MaxApplication.getInstance().scale));
			activity.contactHolder.avatarImage.getLayoutParams().width = ((int)(45.0F * MaxApplication.getInstance().scale));
			activity.contactHolder.flagImage.setVisibility(View.VISIBLE);
		} else {
			// -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the image takes its natural size.
			activity.contactHolder.avatarImage.getLayoutParams().height = -2;
			activity.contactHolder.avatarImage.getLayoutParams().width = -2;
			activity.contactHolder.flagImage.setVisibility(View.INVISIBLE);
		}
		
		int miss_call = R.drawable.missed;
		int in_call = R.drawable.incoming;
		int out_going = R.drawable.out_going;

		// A score of 2 swaps in the alternate icon set that the switch below uses.
		if(profile.getScore() == 2){
			miss_call = R.drawable.handbb_miss_call;
			in_call = R.drawable.handbb_income;
			out_going = R.drawable.handbb_out;
		}
		
		// The level picks the row style: 1 uses the incoming icon, 2 the outgoing icon and 3 the
		// missed icon. Any other level skips setHolderStyle and, when photos are off, uses the
		// outgoing icon as the avatar background.
		switch (state) {
		case 1:
			activity.setHolderStyle(-16777216, in_call);
			if (activity.showPhoto) {
				if(profile.getScore() == 2){
					activity.contactHolder.flagImage.setImageResource(R.drawable.detail_recive);
				}else{
					activity.contactHolder.flagImage.setImageResource(R.drawable.local_income);
				}
			}
			break;

		case 2:
			activity.setHolderStyle(-16777216, out_going);
			if (activity.showPhoto) {
				if(profile.getScore() == 2){
					activity.contactHolder.flagImage.setImageResource(R.drawable.detail_dial);	
				}else{
					activity.contactHolder.flagImage.setImageResource(R.drawable.local_outcome);
				}
			}
			break;

		case 3:
			// Adds the ringing prefix unless the display-name value is null or equals
			// CallRecordUtil.notConnectedLabel.
			if((firstName != null) && (!firstName.equals(CallRecordUtil.notConnectedLabel))) {
				activity.contactHolder.statusText.setText("响铃" + firstName);
			}
			activity.setHolderStyle(0xffff0000, miss_call);
			if (activity.showPhoto) {
				if(profile.getScore() == 2){
					activity.contactHolder.flagImage.setImageResource(R.drawable.detail_miss);	
				}else{
					activity.contactHolder.flagImage.setImageResource(R.drawable.local_miss);
				}
			}
			break;

		default:
			if (!activity.showPhoto)
				activity.contactHolder.avatarImage.setBackgroundResource(out_going);
			break;
		}
		
			// Cleared first, so a recycled row does not show the previous record's area text while
			// a lookup is pending.
			activity.contactHolder.timeText.setText("");
			// Tagging the view with the token lets an asynchronous result find this TextView
			// through findViewWithTag.
			activity.contactHolder.timeText.setTag(profile.getToken());

			if ((profile.getToken() != null)) {
				activity.contactHolder.timeText.setTag(profile.getToken());
				// A null phone, or one that is empty after removing spaces, starts an AreaLookup
				// keyed by token and row position. Otherwise the stored phone text is shown
				// directly.
				if ((profile.getPhone() == null)||(profile.getPhone().replaceAll(" ", "").equals("")))
					AreaLookup.getInstance().lookup(activity.context, profile.getToken(), location, new ContactTextCallback(this));
				else
					activity.contactHolder.timeText.setText(profile.getPhone());
			}

		return view;
	}
}
