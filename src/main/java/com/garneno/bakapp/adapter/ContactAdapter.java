/*
 * Binds ContactInfo rows for a contact list and keeps two selections: picked contacts, capped at
 * three, and checked contacts, which toggleAll can fill or empty. getView picks which icon, number
 * and area views show from mode, pickMode and checkable. It fills the area text from the contact's
 * email field, a stored preference or an asynchronous AreaLookup, and tags the call icon and left
 * area with the contact for one shared click listener. Selection changes call notifyDataSetChanged
 * and post empty message 43 or 44 to the supplied handler.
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
import com.garneno.bakapp.toast.ToastHelper;
import com.garneno.bakapp.util.AreaLookup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jzt.max.MaxApplication;

public final class ContactAdapter extends BaseAdapter {
	Context							context;
	private ArrayList<ContactInfo>	contacts;
	/**
	 * Set to 4097 by the five-argument constructor; getView handles 4097 and 4098 and leaves
	 * visibility as recycled for any other value.
	 */
	private int						mode;
	private boolean					allSelected			= false;				// 是否全部选中
	boolean							checkable;									// 支持多选，也就是显示复选框
	private List<ContactInfo>		pickedContacts;
	List<ContactInfo>				checkedContacts = new ArrayList<ContactInfo>();
	/**
	 * Maps a letter string to its first index in contacts; entries refer to the current list, so
	 * setContacts clears it.
	 */
	private HashMap<String, Integer>	positionCache;
	private View.OnClickListener	listener;
	Boolean							pickMode;									// 检查通讯录选号
	/**
	 * Scratch fields reassigned by every getView call; they hold only the row being bound.
	 */
	private ContactHolder			holder;
	private ContactInfo				current;
	ListView						listView;
	Handler							handler;

	/**
	 * Sets only the listener and the position cache; context, contacts, handler and pickedContacts
	 * stay null.
	 */
	public ContactAdapter() {
		listener = new ContactClickListener(this);
		positionCache = new HashMap<String, Integer>();
	}

	public ContactAdapter(Context context
			, ArrayList<ContactInfo> contacts
			, ListView lListView
			, Boolean mode
			, Handler uiHandler) {
		this.context = context;
		// The Boolean mode argument goes to pickMode, while the mode field is fixed to 4097.
		this.mode = 4097;
		// A null list becomes an empty one, so getCount and findPosition need no null checks.
		if (contacts == null) {
			this.contacts = new ArrayList<ContactInfo>();
		} else {
			this.contacts = contacts;
		}
		pickMode = mode;
		listener = new ContactClickListener(this);
		positionCache = new HashMap<String, Integer>();
		this.listView = lListView;
		this.handler = uiHandler;
		pickedContacts = new ArrayList<ContactInfo>();
	}

	/**
	 * Returns the first index whose sortKey equals the letter ignoring case, or -1. Results, -1
	 * included, are cached per exact string until setContacts replaces the list.
	 */
	public final int findPosition(String letter) {
		int index = -1;
		if (!positionCache.containsKey(letter)) {
			for (int i = 0; i < contacts.size(); i++) {
				final ContactInfo contact = contacts.get(i);
				if (contact.sortKey != null
						&& contact.sortKey.equalsIgnoreCase(letter)) {
					index = i;
					break;
				}
			}
			// A miss is stored as -1 too. Keys are case-sensitive, so "a" and "A" each scan once
			// even though they find the same index.
			positionCache.put(letter, index);
			return index;
		} else {

			return positionCache.get(letter);
		}

	}

	public final List<ContactInfo> getPicked() {
		return pickedContacts;
	}

	protected final void togglePick(final ContactInfo contact) {
		// Membership uses ContactInfo.equals. A fourth distinct contact is refused with a toast,
		// and the list stays at three.
		if (pickedContacts.contains(contact)) {
			pickedContacts.remove(contact);
		} else {
			if (pickedContacts.size() < 3) {
				pickedContacts.add(contact);
			}else{
				new ToastHelper(context, "最多支持3个联系人通话");
			}
		}
		// Runs on every call, including a refused add, so the row icons refresh and message 43 is
		// posted after each toggle.
		notifyDataSetChanged();
		handler.sendEmptyMessage(43);
	}

	public final void setContacts(final ArrayList<ContactInfo> contacts) {
		// Cached indices refer to the old list. There is no notifyDataSetChanged here; the caller
		// refreshes the view.
		positionCache.clear();
		if (contacts == null) {
			this.contacts = new ArrayList<ContactInfo>();
		} else {
			this.contacts = contacts;
		}

	}

	public final void setCheckedContacts(final List<ContactInfo> checkedContacts) {
		// Copies into the existing list, so a reference from getCheckedContacts stays live; a null
		// argument throws from addAll.
		this.checkedContacts.clear();
		this.checkedContacts.addAll(checkedContacts);
	}

	public final void setCheckable(boolean checkable) {
		this.checkable = checkable;
	}

	public final List<ContactInfo> getCheckedContacts() {
		return checkedContacts;
	}

	// 选择编辑联系人
	public final void toggleAll() {
		// allSelected changes only in this method, so it reflects the last toggleAll call, not
		// per-row checks.
		if (allSelected) {
			allSelected = false;
			checkedContacts.clear();
			notifyDataSetChanged();
			handler.sendEmptyMessage(44);
		} else {
			allSelected = true;
			checkedContacts.clear();
			checkedContacts.addAll(contacts);
			notifyDataSetChanged();
			handler.sendEmptyMessage(44);
		}
	}

	// 获取联系人总数
	public int getCount() {
		return contacts.size();
	}

	// 获取联系人信息
	public Object getItem(int position) {
		return (Object) contacts.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View v, ViewGroup parent) {
		// 填充子项控件数据
		if (v == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			v = inflater.inflate(R.layout.contact_adapter_item, parent, false);
			holder = new ContactHolder();
			holder.nameView = (TextView) v.findViewById(R.id.nameTv); // 显示好友的名字
			holder.numberView = (TextView) v.findViewById(R.id.numberTv);
			holder.phoneView = (TextView) v.findViewById(R.id.phoneTv); // 显示好友的电话号码
			holder.areaView = (TextView) v.findViewById(R.id.areaTv); // 显示好友的电话号码的归属地
			holder.callIconView = (ImageView) v.findViewById(R.id.callIv); // 拨打电话的图标
			holder.itemLeft = (LinearLayout) v.findViewById(R.id.item_left); // 点击进入详细信息的那个区域
			v.setTag(holder);
		}

		// Read back in both branches, so holder matches this view whether it was just inflated or
		// recycled.
		holder = (ContactHolder) v.getTag();

		// 根据不同的模式来设置组件的显示与否。
		switch (mode) {
			case 4097 :
				// pickMode is unboxed here, so it must be non-null.
				if (pickMode || checkable) {
					holder.callIconView.setVisibility(View.VISIBLE); // 显示拨打电话的图标。
					holder.numberView.setVisibility(View.GONE);
					holder.areaView.setVisibility(View.GONE);
				} else {
					holder.callIconView.setVisibility(View.GONE);
					holder.numberView.setVisibility(View.GONE);
					holder.areaView.setVisibility(View.GONE);
				}
				break;
			case 4098 :
				holder.callIconView.setVisibility(View.VISIBLE); // 显示拨打电话的图标。
				holder.numberView.setVisibility(View.VISIBLE);
				holder.areaView.setVisibility(View.VISIBLE);
				break;
		}

		current = (ContactInfo) getItem(position);

		// Index 0 is read only when phoneNumbers holds at least one entry.
		holder.nameView.setText(("".equals(current.displayName) && current.phoneNumbers.size() > 0) ? current.phoneNumbers
				.get(0) : current.displayName);
		holder.phoneView.setText(current.phoneNumbers.size() > 0 ? current.phoneNumbers.get(0) : "");

		holder.areaView.setTag(null);
		if (current.phoneNumbers.size() > 0) {
			if (current.email != null) {
				holder.areaView.setText(current.email);
			} else {
				String area = MaxApplication.getInstance().getPreference(
						current.phoneNumbers.get(0));
				// A number with no stored area, or one that is blank after trimming and removing
				// spaces, starts an asynchronous lookup keyed by position.
				if (area == null || area.trim().replaceAll(" ", "").equals("") ) {
					// The area view's tag carries the number being looked up. The reset above
					// keeps a recycled row from holding an earlier contact's number.
					holder.areaView.setTag(current.phoneNumbers.get(0));
					AreaLookup.getInstance().lookup(context,
							current.phoneNumbers.get(0),
							position,
							new ContactLookupCallback(this));
				} else {
					// Storing the area in email makes the next bind of this contact take the email
					// branch and skip the preference read.
					current.email = area;
					holder.areaView.setText(area);
				}
			}
		}

		// Icon priority is pickMode first, showing the picked state, then checkable, showing the
		// checked state, and otherwise the plain call selector.
		if (pickMode) {
			holder.callIconView.setImageResource(pickedContacts
					.contains(current) ? R.drawable.chx_invite_enable : R.drawable.chx_invite_disable);
		} else {
			if (checkable) {
				holder.callIconView.setImageResource(checkedContacts
						.contains(current) ? R.drawable.chx_invite_enable : R.drawable.chx_invite_disable);
			} else {
				holder.callIconView
						.setImageResource(R.xml.call_bg_selector);
			}
		}
		// Both click areas carry the current contact as their tag and share one listener.
		holder.callIconView.setTag(current);
		holder.callIconView.setOnClickListener(listener);

		holder.itemLeft.setTag(current);
		holder.itemLeft.setOnClickListener(listener);

		// A remark shows in parentheses; for example "work" gives "(work)", and null shows an
		// empty string.
		holder.numberView.setText(current.remark == null ? ""
				: "(" + current.remark + ")");

		return v;
	}
}
