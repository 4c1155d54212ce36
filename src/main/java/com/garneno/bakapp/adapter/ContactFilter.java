/*
 * Filters a SearchableList's contacts by text and hands the matches to the list's handler rather
 * than to the adapter. performFiltering runs on Filter's worker thread and builds a new list of
 * matches. publishResults runs on the UI thread and wraps that list in a Message whose what field
 * is the list's limit value.
 */
package com.garneno.bakapp.adapter;

import android.os.Message;
import android.widget.Filter;

import com.garneno.bakapp.tools.ContactInfo;

import java.util.ArrayList;
import java.util.List;

final class ContactFilter extends Filter {
	private SearchableList	adapter;

	ContactFilter(SearchableList adapter) {
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {

		FilterResults results = new FilterResults();
		// The first call snapshots items. Later calls search that snapshot, so changes made to
		// items afterwards are not seen while filteredList is kept.
		if (adapter.filteredList == null) {
			adapter.filteredList = new ArrayList<ContactInfo>(adapter.items);
		}

		if (constraint != null) {

			if (constraint.length() != 0) {

				// The constraint is lowercased, and displayName and the pinyin strings are
				// lowercased before matching.
				String constraintStr = constraint.toString().toLowerCase();

				List<ContactInfo> contactList = adapter.filteredList;
				int count = contactList.size();
				final ArrayList<ContactInfo> nlist = new ArrayList<ContactInfo>(count);
				// The tests run in order and stop at the first hit, so each contact is added once.
				// For pinyinParts {"zhang","san"}, the spell string is "zhang san " and the
				// initials are "zs", so both "zs" and "ang s" match.
				for (final ContactInfo contact : contactList) {
					if (contact == null) {
						continue;
					}
					StringBuffer sbPhoneNumber = new StringBuffer();
					StringBuffer sbSpell = new StringBuffer();
					if (contact.pinyinParts != null) {
						for (int i = 0; i < contact.pinyinParts.length; i++) {
							sbSpell.append(contact.pinyinParts[i] + " ");
							if (contact.pinyinParts[i].length() > 0) {
								sbPhoneNumber.append(contact.pinyinParts[i]
										.charAt(0));
							}
						}
					}
					if ((contact.displayName != null && contact.displayName
							.toLowerCase().contains(constraintStr))) {
						nlist.add(contact);
					} else if (sbSpell.length() > 0
							&& sbSpell.toString().toLowerCase().contains(constraintStr)) {
						nlist.add(contact);
					} else if (sbPhoneNumber.length() > 0
							&& sbPhoneNumber.toString().toLowerCase().contains(constraintStr)) {
						nlist.add(contact);
					} else {
						// Phone numbers are matched as stored against the lowercased constraint,
						// and phoneNumbers must be non-null for a contact that reaches this point.
						for (String phoneNumber : contact.phoneNumbers) {
							if (phoneNumber.contains(constraintStr)) {
								nlist.add(contact);
								break;
							}
						}
					}
				}
				results.values = nlist;
				results.count = nlist.size();
			} else {
				// An empty or null constraint returns the snapshot list itself, not a copy.
				results.values = adapter.filteredList;
				results.count = adapter.filteredList.size();
			}
		} else {
			results.values = adapter.filteredList;
			results.count = adapter.filteredList.size();
		}
		return results;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void publishResults(CharSequence constraint
			, FilterResults results) {

		ArrayList<ContactInfo> models = (ArrayList<ContactInfo>) results.values;
		// Nothing is sent when the values are null or the list has no handler.
		if (models != null) {
			if (adapter.handler != null) {
				Message msg = new Message();
				msg.what = adapter.limit;
				msg.obj = models;
				adapter.handler.sendMessage(msg);
			}
		}
	}

}
