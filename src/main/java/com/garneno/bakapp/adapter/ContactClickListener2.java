/*
 * Routes taps on a dialing contact row's call icon and left area by the adapter's state. In select
 * mode both areas toggle selection, and in invite mode both toggle the contact in the invitee
 * list. Otherwise the icon dials the first number and the left area opens the contact detail
 * screen. Invitee changes notify the adapter and post message 44 to its handler.
 */
package com.garneno.bakapp.adapter;

import android.os.Bundle;
import android.view.View;

import com.garneno.bakapp.R;
import com.garneno.bakapp.call.CallDialer;
import com.garneno.bakapp.call.MaxContactDetail;
import com.garneno.bakapp.tools.ActivityLauncher;
import com.garneno.bakapp.tools.ContactInfo;
import com.garneno.bakapp.toast.ToastHelper;
import com.garneno.bakapp.util.CountryCodeStripper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ContactClickListener2 implements View.OnClickListener {
 private DialingContactAdapter adapter;

    ContactClickListener2(DialingContactAdapter adapter) {
	this.adapter = adapter;
    }

 /**
  * Expects a non-empty phoneNumbers list. A new invitee is rejected if its stripped first number
  * equals any invitee's, or if it fails the pattern of eleven digits starting 13, 14, 15 or 18.
  * For example, 13812345678 passes and 17012345678 does not.
  */
 private void togglePhoneSelection(final ContactInfo contact) {
	if (!adapter.invitees.contains(contact)) {
	    final String invitePhone = CountryCodeStripper.stripCountryCode(
		    contact.phoneNumbers.get(0));
	    for (int i = 0; i < adapter.invitees.size(); i++) {
		// The stripped number is compared with each invitee's stripped first number.
		if (CountryCodeStripper.stripCountryCode(
			adapter.invitees.get(i).phoneNumbers.get(0)).equals(invitePhone)) {
		    new ToastHelper(adapter.context, "号码重复");
		    return;
		}
	    }
		boolean flag = false;
		if (invitePhone != null && !"".equals(invitePhone)) {
			Pattern	p	= Pattern
					.compile("^(13[0-9]|14[0-9]|15[0-9]|18[0-9])[0-9]{8}$");
			Matcher matcher = p.matcher(invitePhone);
			flag = matcher.matches();
		}

		if (flag) {
			adapter.invitees.add(contact);
			adapter.notifyDataSetChanged();
			adapter.handler.sendEmptyMessage(44);
		} else {
			new ToastHelper(adapter.context, "只支持发送国内手机号码");

			return;
		}

        }else{
	// A contact already invited is removed without any number checks.
	adapter.invitees.remove(contact);
	adapter.notifyDataSetChanged();
      adapter.handler.sendEmptyMessage(44);
    }
    }

    @Override
    public void onClick(View v) {
	// The clicked view's tag must hold a ContactInfo; view ids other than the two cases do
	// nothing.
	final ContactInfo contact = (ContactInfo) v.getTag();
	switch (v.getId()) {
	case R.id.callIv:
	    if (adapter.selectMode) {
		adapter.toggleSelect(contact);
	    } else {
		if (adapter.inviteEnabled) {
		    togglePhoneSelection(contact);
		} else {
		    CallDialer.dial(adapter.context, contact.phoneNumbers.get(0));
		}
	    }
	    break;
	case R.id.item_left:
	    if (adapter.selectMode) {
		adapter.toggleSelect(contact);
	    } else {
		if (adapter.inviteEnabled) {
		    togglePhoneSelection(contact);
		} else {
		    // The detail screen receives the contact under CONTACT and the marker "contact" under
		    // FROM.
		    final Bundle params = new Bundle();
		    params.putSerializable("CONTACT", contact);
		    params.putString("FROM", "contact");
		    ActivityLauncher.launch(adapter.context
			    , MaxContactDetail.class
			    , params);
		}
	    }
	}
    }
}
