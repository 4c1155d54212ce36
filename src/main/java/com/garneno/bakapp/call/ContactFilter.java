/*
 * Filters contacts by a search string for ContactAdapter. Filtering runs on the Filter's worker
 * thread against a snapshot of the contacts. Results are published on the UI thread into the
 * owning screen's contact list, which is also shared with its search adapter.
 */
package com.garneno.bakapp.call;

import android.widget.Filter;

import com.garneno.bakapp.tools.ContactInfo;

import java.util.ArrayList;

final class ContactFilter extends Filter {
    private ArrayList originalList = null;
    private ContactAdapter adapter;

    ContactFilter(ContactAdapter adapter) {
        this.adapter = adapter;
    }

	@Override
	protected final FilterResults performFiltering(final CharSequence constraint) {
		FilterResults results = new FilterResults();
		// The snapshot is taken on the first call and reused after that. Every later search,
		// including an empty one that restores the full list, works from that first copy.
		if (originalList == null) {
			originalList = new ArrayList(adapter.app.contacts);
		}
		if (constraint == null || constraint.length() == 0) {
			results.values = originalList;
			results.count = originalList.size();
		} else {
			String searchText = constraint.toString().toLowerCase();
			ArrayList filteredList = originalList;
			int count = filteredList.size();
			ArrayList newValues = new ArrayList(count);

			for (Object element : filteredList) {
				ContactInfo contactInfo2 = (ContactInfo)element;
				if (contactInfo2 != null) {
					// Checks the display name, then the joined pinyin, then each phone number,
					// adding a contact at most once. For example, "zh" matches pinyin parts
					// ["zhang", "san"] through "zhangsan".
					if (contactInfo2.displayName.toLowerCase().contains(searchText)) {
						newValues.add(contactInfo2);
					} else if (android.text.TextUtils.join("", contactInfo2.pinyinParts).toLowerCase().contains(searchText)) {
						newValues.add(contactInfo2);
					} else {
						for (String phoneNumber :  contactInfo2.phoneNumbers) {
							if (phoneNumber.contains(searchText)) {
								newValues.add(contactInfo2);
								break;
							}
						}
					}
				}
			}

			results.values = newValues;
			results.count = newValues.size();
		}

		return results;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected final void publishResults(final CharSequence constraint, final FilterResults results) {
		if ((ArrayList) results.values != null) {
			adapter.app.keyword = adapter.app.searchEdit.getText().toString();
			adapter.app.contacts = (ArrayList<ContactInfo>) results.values;
			adapter.app.searchAdapter.app.contacts = adapter.app.contacts;
			adapter.app.searchAdapter.notifyDataSetChanged();
		}
		if (results.count > 0) {
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}
	}
}
