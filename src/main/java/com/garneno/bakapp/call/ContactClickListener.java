/*
 * Handles a tap on a contact row: with exactly one number, it returns that number as the "PHONE"
 * extra with RESULT_OK and finishes the activity; otherwise the activity's number chooser opens.
 */
package com.garneno.bakapp.call;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garneno.bakapp.tools.ContactInfo;

final class ContactClickListener implements View.OnClickListener {

    private ContactListAdapter host;
    private ContactInfo contact;

    ContactClickListener(ContactListAdapter host, ContactInfo contact) {
        this.host = host;
        this.contact = contact;
    }

    @Override
    public final void onClick(View v) {
        // Contacts with zero numbers also go to the chooser.
        if (contact.phoneNumbers.size() == 1) {
            // The result carries the activity's starting intent along with its existing extras.
            Intent intent = host.activity.getIntent();
            Bundle bndl = new Bundle();
            bndl.putSerializable("PHONE", contact.phoneNumbers.get(0));
            intent.putExtras(bndl);
            host.activity.setResult(Activity.RESULT_OK, intent);
            host.activity.finish();
        } else {
            // 有多个号码时交给界面选择
            host.activity.showNumberChooser(contact);
        }
    }
}
