/*
 * Binds ContactInfo entries to rows of the direct-dialing contact list. Each row shows the
 * contact's name and first phone number, and each row gets a click listener carrying its contact.
 * It also offers a lookup of a list position by sort key.
 */
package com.garneno.bakapp.call;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garneno.bakapp.R;
import com.garneno.bakapp.tools.ContactInfo;

import java.util.List;

final class ContactListAdapter extends BaseAdapter
{
    final DirectDialingContactActivity activity;
    private RecordViewHolder2 holder;
    private List items;
    public ContactListAdapter( DirectDialingContactActivity directdialingcontactactivity, List list ) {
    	activity = directdialingcontactactivity;
        items = list;
    }

    /**
     * Scans the list in order and compares the argument with each entry's sortKey, ignoring case.
     * It returns the first match's index. It returns -1 when nothing matches or the list is null.
     */
    public final int indexOfPhone(String phoneNum)
    {
    	int i;
    	if(items != null)
        {
            for(i = 0; i < items.size(); i++)
            {
                ContactInfo contactInfo = (ContactInfo)items.get(i);
                if(contactInfo.sortKey != null && contactInfo.sortKey.equalsIgnoreCase(phoneNum))
					return i;
            }
        }

        return -1;
    }
    
    public final int getCount()
    {
        return items.size();
    }

    public final Object getItem(int position)
    {
        return items.get(position);
    }

    public final long getItemId(int position)
    {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
    	View view;
    	ContactInfo contactInfo;
    	// Rows are inflated with the parent for layout parameters but not attached. Recycled rows
    	// reuse the holder stored in their tag.
    	if(convertView == null)
        {
            holder = new RecordViewHolder2(this);
            convertView= 
            LayoutInflater.from( activity).inflate(R.layout.direct_dialing_contact_item_layout, parent, false);
            holder.numberText = (TextView)convertView.findViewById(R.id.tet_item_name);
            holder.timeText = (TextView)convertView.findViewById(R.id.tet_item_phone);
            convertView.setTag(holder);
        } else
        {
            holder = (RecordViewHolder2)convertView.getTag();
        }
        view = convertView;
        contactInfo = (ContactInfo)getItem(position);
        if(contactInfo != null)
        {
            // Only the first number is shown. A contact with no numbers shows an empty
            // number text.
            if(contactInfo.phoneNumbers != null && contactInfo.phoneNumbers.size() > 0)
                holder.timeText.setText(contactInfo.phoneNumbers.get(0));
            else
                holder.timeText.setText("");
            holder.numberText.setText(contactInfo.displayName);
        }
        // A listener is attached even when the item is null, and it then carries a null contact.
        view.findViewById(R.id.item_layout).setOnClickListener(new ContactClickListener(this, contactInfo));
        return convertView;
    }

   
}
