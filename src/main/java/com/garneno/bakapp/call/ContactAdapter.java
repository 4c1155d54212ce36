/*
 * Turns the app's shared contact list into list rows, and offers a prefix lookup over each
 * contact's joined pinyin that yields up to five first-character entries. getCount, getItem,
 * getItemId and getView all index app.contacts directly, so rows follow whatever that list holds
 * when each call runs. getView reuses inflated rows through a holder kept as the view's tag. It
 * then sets a striped background, a selection icon in multi-select mode, the first phone number,
 * the name with the keyword highlighted, and either the contact photo or the label's saved
 * background.
 */
package com.garneno.bakapp.call;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.bakapp.R;
import com.garneno.bakapp.tools.ContactInfo;
import com.garneno.bakapp.tools.ContactManager;

import java.util.ArrayList;

public final class ContactAdapter extends BaseAdapter implements Filterable {
    /**
     * Created on the first getFilter call and reused afterwards.
     */
    private ContactFilter filter;
    final AddressBookApp app;

    /**
     * Scratch field written by both findSectionHeaders and getView; it holds only the last name
     * processed.
     */
    private String currentName;
    /**
     * Holder of the row most recently bound by getView, replaced on every call.
     */
    private ContactViewHolder holder;

    public ContactAdapter(AddressBookApp app) {
        this.app = app;
    }

    /**
     * Linear search comparing each entry's number field with header; the list it scans holds at
     * most five entries.
     */
    private static boolean containsSection(String header, ArrayList<CallInfo> sectionList) {
        for (int i = 0; i < sectionList.size(); i++) {
            CallInfo o = (CallInfo) sectionList.get(i);
            if (o.number.equals(header)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Walks contacts in order; for each match it records the display name's first character and
     * the contact's index, skipping characters already recorded. Example: input "zh" and pinyin
     * parts [Zhang, San] give "zhangsan", which matches, so "张" is added with that index.
     */
    public final ArrayList findSectionHeaders(String input) {
        ArrayList resultList = new ArrayList();
        // With no contact list the result is empty.
        if (app.contacts != null) {
            for (int i = 0; i < app.contacts.size(); i++) {
                if (app.contacts.get(i).pinyinParts == null) {
                    continue;
                }
                String pinyin = android.text.TextUtils.join("", app.contacts.get(i).pinyinParts).toLowerCase();
                // Input is compared as given against the lower-cased pinyin.
                if (pinyin.startsWith(input)) {
                    currentName = app.contacts.get(i).displayName;
                    String newItem = currentName.substring(0, 1);
                    if (!containsSection(newItem, resultList)) {
                        CallInfo o = new CallInfo();
                        o.type = i;
                        if (currentName != null) {
                            o.number = newItem;
                        }
                        resultList.add(o);
                    }

                    // Checked only after a match, so the loop ends as soon as the fifth distinct
                    // entry is added.
                    if (resultList.size() >= 5) {
                        break;
                    }
                }
            }
        }
        return resultList;
    }

    @Override
    public final int getCount() {
        return app.contacts.size();
    }

    @Override
    public final Filter getFilter() {
        if (filter == null) {
            filter = new ContactFilter(this);
        }
        return filter;
    }

    @Override
    public final Object getItem(int position) {
        return app.contacts.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is the position, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v;
        if (convertView == null) {
            holder = new ContactViewHolder(this);
            LayoutInflater vi = LayoutInflater.from(app);
            v = vi.inflate(R.layout.addressbooks_item, null);

            holder.labelView = (TextView) v.findViewById(R.id.btn_item_head);
            // Saves the label's original background, keyed by its own id, so a recycled row that
            // showed a photo can be restored later.
            holder.labelView.setTag(R.id.btn_item_head, holder.labelView.getBackground());
            holder.nameView = (TextView) v.findViewById(R.id.tet_item_name);
            holder.numberView = (TextView) v.findViewById(R.id.tet_item_phone);
            holder.container = (LinearLayout) v.findViewById(R.id.item_leftshow_layout);
            holder.avatarView = (ImageView) v.findViewById(R.id.chooseImg);

            // Lets a recycled convertView skip the findViewById lookups.
            v.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
            v = convertView;
        }

        // 给item填充背景
        if (position % 2 == 0) {
            // Even positions get the lighter grey and odd positions the darker, so position 0 is
            // 0xf1 and position 1 is 0xe9.
            v.setBackgroundColor(Color.rgb(0xf1, 0xf1, 0xf1));
        } else {
            v.setBackgroundColor(Color.rgb(0xe9, 0xe9, 0xe9));
        }

        ContactInfo contact = app.contacts.get(position);

        // 多选时显示选择图标
        if (app.multiSelect) {
            holder.avatarView.setVisibility(View.VISIBLE);
            // Membership uses the list's contains, so it depends on how ContactInfo defines
            // equals.
            boolean found = app.selectedContacts.contains(contact);
            if (found) {
                holder.avatarView.setBackgroundResource(R.drawable.sms_del_sel);
            } else {
                holder.avatarView.setBackgroundResource(R.drawable.sms_selected);
            }
            // The group call text is refreshed each time a row is bound in multi-select mode.
            AddressBookApp.updateGroupCallText(app);
        }
        currentName = contact.displayName;

        if (contact != null) {
            if (contact.phoneNumbers != null && contact.phoneNumbers.size() > 0) {
                holder.numberView.setText(contact.phoneNumbers.get(0));
            } else {
                // Clearing the text stops a recycled row from keeping a previous contact's number.
                holder.numberView.setText("");
            }

            // 在联系人名中高亮显示关键词
            if (app.keyword == null || "".equals(app.keyword)) {
                holder.nameView.setText(currentName);
            } else {
                TextView textView = holder.nameView;
                String text = currentName;
                // Only the first occurrence is coloured, and matching is case-sensitive. Example:
                // name "王小明" with keyword "小明" gives start 1 and end 3.
                if (text != null && text.contains(app.keyword)) {
                    int color = Color.parseColor("#015FA6");
                    int start = text.indexOf(app.keyword);
                    int end = start + app.keyword.length();

                    SpannableStringBuilder spb = new SpannableStringBuilder(text);
                    spb.setSpan(new ForegroundColorSpan(color), start, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(spb);
                } else {
                    textView.setText(text);
                }
            }

            // The photo is loaded again on every bind.
            Drawable photo = ContactManager.loadContactPhoto(app.getContentResolver(),
                                    contact.contactId);
            if (photo != null) {
                holder.labelView.setText("");
                holder.labelView.setBackgroundDrawable(photo);
            } else {
                holder.labelView.setText("");
                // Restores the background saved when the row was inflated.
                holder.labelView.setBackgroundDrawable((Drawable) holder.labelView.getTag(R.id.btn_item_head));
            }
        }

        // Each bind attaches a new listener for this row's contact, replacing the one left from
        // the row's previous use.
        holder.container.setOnClickListener(new ContactItemClickListener(this, contact));

        return v;
    }
}
