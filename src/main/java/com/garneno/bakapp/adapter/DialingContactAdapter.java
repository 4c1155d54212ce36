/*
 * Builds contact rows for dialing with the name, the first number, the remark in parentheses, the
 * area and an icon that is either a call button or a check box. In select mode the check follows
 * the selected list, which toggleSelect caps at three; with invites enabled it follows invitees.
 * The area is cached in each contact's email field, filled from a preference keyed by the first
 * number or else from an asynchronous AreaLookup answered through DialingAreaCallback. The icon
 * and the left block share one click listener that reads the contact from the view tag.
 */
package com.garneno.bakapp.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.bakapp.R;
import com.garneno.bakapp.tools.ContactInfo;
import com.garneno.bakapp.util.AreaLookup;
import com.garneno.bakapp.toast.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jzt.max.MaxApplication;

public final class DialingContactAdapter extends BaseAdapter {
	
	private ArrayList contacts;
	
	/** Row display mode: 0x1001 shows only name/phone (plus check icon when selecting), 0x1002 shows all */
	private int mode;
	
	/**Context Reference*/
	Context context;
	
	private HashMap contactCache;
	
	/**ContactInfo*/
	private ContactInfo currentContact;
	
	/**
	 * UI Handler
	 */
	Handler handler;
	
	/**
	 * Listview
	 */
	ListView listView;
	
	/**DialingHolder*/
	private DialingHolder holder;
	
	/**
	 * Control contact's selection
	 */
	Boolean selectMode;
	
	private boolean selectable=false;
	
	/**
	 * boolean inviteEnabled
	 */
	boolean inviteEnabled;
	
	/**
	 * List<ContactInfo> selected
	 */
	private List selected;
	
	

	/**
	 * List<ContactInfo> invitees
	 */
	List<ContactInfo> invitees;

	/**
	 * Toggle event
	 * @param contact
	 */
	protected final void toggleSelect(ContactInfo contact) {
		// Removal is always allowed, but an add happens only while fewer than three are selected;
		// a fourth pick shows the toast and leaves the list as it is, though the refresh and
		// message 43 still follow.
		if (this.selected.contains(contact)) {
			this.selected.remove(contact);
		} else{
			if(this.selected.size()<3){
				this.selected.add(contact);
			}else{
				new ToastHelper(this.context, "\u6700\u591a\u652f\u63013\u4e2a\u8054\u7cfb\u4eba\u901a\u8bdd");
			}
		}
		notifyDataSetChanged();
		this.handler.sendEmptyMessage(43);
	}

	/**
	 * Constructor
	 * @param context
	 * @param list
	 * @param listView
	 * @param selectMode
	 * @param handler
	 */
	public DialingContactAdapter(Context context, ArrayList list,
			ListView listView, Boolean selectMode, Handler handler) {
		super();
		this.context = context;
		this.mode = 0x1002;
		// A null list becomes an empty one, so getCount never sees null from here or from
		// setContacts.
		if(list==null){
			contacts = new ArrayList();
		}else{
			this.contacts = list;
		}
		this.selectMode = selectMode;
		this.contactCache = new HashMap();
		this.listView = listView;
		this.handler = handler;
		this.selected=new ArrayList();
		this.invitees =new ArrayList();
	}

	/**
	 * @param contacts to set
	 */
	public final void setContacts(ArrayList list) {
		// Like the constructor, this turns null into an empty list; the adapter is not notified.
		if(list==null){
			contacts = new ArrayList();
		}else{
			this.contacts = list;
		}
	}

	/**
	 * Constructor
	 */
	public DialingContactAdapter() {
		// Only the cache is created here; contacts stays null until setContacts, and selected and
		// handler stay null.
		contactCache = new HashMap();
	}

	public final int getCount() {
		return this.contacts.size();
	}

	public final Object getItem(int position) {
		return this.contacts.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	/**OnClickListener*/
	private View.OnClickListener itemClickListener = new ContactClickListener2(
			this);

	/**
	 * ViewHolder adapter
	 */
	public final View getView(final int index, View row, ViewGroup viewGroup) {
		if (row == null) {
			row = LayoutInflater.from(this.context).inflate(
					R.layout.dialing_adapter_item, viewGroup, false);
			this.holder = new DialingHolder(this);
			this.holder.nameView = (TextView) row.findViewById(R.id.nameTv);
			this.holder.numberView = (TextView) row.findViewById(R.id.numberTv);
			this.holder.phoneView= (TextView) row.findViewById(R.id.phoneTv);
			this.holder.areaView = (TextView) row.findViewById(R.id.areaTv);
			this.holder.callIconView = (ImageView) row.findViewById(R.id.callIv);
			this.holder.itemLeft =(LinearLayout) row.findViewById(R.id.item_left);
			row.setTag(this.holder);
		} else {
			this.holder = (DialingHolder) row.getTag();
		}
		
		// Visibility is set on every bind because recycled rows keep their previous settings; in
		// mode 0x1001 only the icon's visibility depends on selecting or inviting.
		switch (this.mode) {
		case 0x1001:
			// selectMode is unboxed here and at the icon choice below, so a null value throws
			// NullPointerException.
			if(selectMode||inviteEnabled){
				this.holder.callIconView.setVisibility(View.VISIBLE);
				this.holder.numberView.setVisibility(View.GONE);
				this.holder.areaView.setVisibility(View.GONE);
			}else{
				this.holder.callIconView.setVisibility(View.GONE);
				this.holder.numberView.setVisibility(View.GONE);
				this.holder.areaView.setVisibility(View.GONE);
			}
			break;
		case 0x1002:
			this.holder.callIconView.setVisibility(View.VISIBLE);
			this.holder.numberView.setVisibility(View.VISIBLE);
			this.holder.areaView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		this.holder = (DialingHolder) row.getTag();
		this.currentContact = (ContactInfo) getItem(index);
		// An empty display name falls back to the first number when there is one. A contact with
		// no numbers shows an empty phone text.
		this.holder.nameView.setText("".equals(currentContact.displayName) && currentContact.phoneNumbers.size() > 0 ? currentContact.phoneNumbers.get(0) : currentContact.displayName);
		this.holder.phoneView.setText(currentContact.phoneNumbers.size() > 0 ? currentContact.phoneNumbers.get(0) : "");

		// Clearing the tag stops a lookup started for this recycled row's earlier contact from
		// writing into it; the tag is set again only when a new lookup starts.
		this.holder.areaView.setTag(null);
		if (currentContact.phoneNumbers.size() > 0) {
			if (currentContact.email == null) {
				String area = MaxApplication.getInstance().getPreference(
						currentContact.phoneNumbers.get(0));
						// A preference made only of spaces counts as missing; for example, "  "
						// trims to empty and starts a lookup.
						if (area == null || area.trim().replaceAll(" ", "").equals("")) {
							holder.areaView.setTag(currentContact.phoneNumbers.get(0));
							AreaLookup.getInstance().lookup(context, currentContact.phoneNumbers.get(0), index, new DialingAreaCallback(this));			
						} else {
							// The stored area is cached in the email field, which the next bind
							// reads without touching preferences.
							currentContact.email = area;
							this.holder.areaView.setText(area);
						}
			} else {
				this.holder.areaView.setText(currentContact.email);
			}
			
		}
		if (selectMode) {
			this.holder.callIconView
					.setImageResource(this.selected.contains(currentContact) ? R.drawable.chx_invite_enable
							: R.drawable.chx_invite_disable);
		} else if (inviteEnabled) {
			this.holder.callIconView
					.setImageResource(this.invitees.contains(currentContact) ? R.drawable.chx_invite_enable
							: R.drawable.chx_invite_disable);
		} else {
			this.holder.callIconView.setImageResource(R.xml.call_bg_selector);
		}
		// These tags give the shared listener the contact for whichever view was clicked.
		this.holder.callIconView.setTag(currentContact);
		this.holder.callIconView.setOnClickListener(itemClickListener);
		this.holder.itemLeft.setTag(currentContact);
		this.holder.itemLeft.setOnClickListener(itemClickListener);
		// A null remark shows nothing; a remark of Work shows (Work).
		this.holder.numberView
				.setText(currentContact.remark == (null) ? "" : new StringBuilder("(")
						.append(currentContact.remark).append(")").toString());
		return row;
	}

}
