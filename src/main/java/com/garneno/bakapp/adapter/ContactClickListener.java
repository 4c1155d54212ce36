/*
 * Handles clicks on the call icon and the left block of contact rows, reading the ContactInfo from
 * the clicked view's tag. In pick mode a click toggles the contact through the adapter. In
 * checkable mode it goes to handleInvite, which adds or removes the contact in checkedContacts,
 * notifies the adapter and sends message 44 to its handler. Otherwise the icon dials the first
 * number and the left block opens the detail screen.
 */
package com.garneno.bakapp.adapter;

import android.os.Bundle;
import android.view.View;

import com.garneno.bakapp.R;
import com.garneno.bakapp.call.CallDialer;
import com.garneno.bakapp.call.MaxContactDetail;
import com.garneno.bakapp.tools.ActivityLauncher;
import com.garneno.bakapp.tools.ContactInfo;
import com.garneno.bakapp.util.CountryCodeStripper;
import com.garneno.bakapp.toast.ToastHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ContactClickListener implements View.OnClickListener {
	private ContactAdapter panel;

	ContactClickListener(ContactAdapter panel) {
		this.panel = panel;
	}
	
	private void handleInvite(ContactInfo contact) {
		// Before adding, the candidate's number after CountryCodeStripper is compared with each
		// checked contact's first number after the same stripping. A match shows a toast and stops.
		if (!this.panel.checkedContacts.contains(contact)) {
			// The contact must have at least one number, since only the first one is used.
			String phone = CountryCodeStripper.stripCountryCode(
					contact.phoneNumbers.get(0));
			for (int i = 0; i < this.panel.checkedContacts.size(); i++) {
				if (CountryCodeStripper.stripCountryCode((String) ((ContactInfo) 
						this.panel.checkedContacts.get(i)).phoneNumbers.get(0))
							.equals(phone)) {
					new ToastHelper(
							this.panel.context,
							"\u53f7\u7801\u91cd\u590d");
					return;
				}
			}
			boolean matched = false;
			// A null or empty stripped number never matches, so it ends in the toast below.
			if (phone != null && !"".equals(phone)) {
				// Accepts exactly eleven digits starting with 13, 14, 15 or 18, such as
				// 13912345678; 12912345678 fails on the prefix and a ten-digit number fails on
				// length.
				String REGEX = "^(13[0-9]|14[0-9]|15[0-9]|18[0-9])[0-9]{8}$";
				Pattern pt = Pattern.compile(REGEX);
				Matcher mc = pt.matcher(phone);
				matched = mc.matches();
			}
			if (!matched) {
				new ToastHelper(this.panel.context, 
						"\u53ea\u652f\u6301\u53d1\u9001\u56fd\u5185\u624b\u673a\u53f7\u7801");
				return;
			}
			this.panel.checkedContacts.add(contact);
			this.panel.notifyDataSetChanged();
			this.panel.handler.sendEmptyMessage(44);
		} else {
			// Removal skips both checks, so a checked contact can always be unchecked.
			this.panel.checkedContacts.remove(contact);
			this.panel.notifyDataSetChanged();
			this.panel.handler.sendEmptyMessage(44);
		}
	}

	public final void onClick(View v) {
		ContactInfo contact = (ContactInfo) v.getTag();
		switch (v.getId()) {
		case R.id.callIv:
			if (this.panel.pickMode) {
				this.panel.togglePick(contact);
			} else if (this.panel.checkable) {
				handleInvite(contact);
			} else {
				CallDialer.dial(this.panel.context,
						contact.phoneNumbers.get(0));
			}
			break;
		case R.id.item_left:
			if (this.panel.pickMode) {
				this.panel.togglePick(contact);
			} else if (this.panel.checkable) {
				handleInvite(contact);
			} else {
				// The detail screen gets the whole contact under CONTACT and the source under
				// FROM.
				Bundle bundle = new Bundle();
				bundle.putSerializable("CONTACT", contact);
				bundle.putString("FROM", "contact");
				ActivityLauncher.start(
						this.panel.context, MaxContactDetail.class, bundle);
			}
			break;
		}
	}
}
