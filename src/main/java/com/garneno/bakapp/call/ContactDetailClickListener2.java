package com.garneno.bakapp.call;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import com.garneno.bakapp.R;
import com.garneno.bakapp.tools.ActivityLauncher;

import jzt.max.common.util.CallRecordUtil;

/**
 * The buttons of the contact detail screen.
 */
final class ContactDetailClickListener2 implements View.OnClickListener {
	private MaxContactDetail detail;

	ContactDetailClickListener2(MaxContactDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		String phone = detail.contact.phoneNumbers.get(0);
		switch (v.getId()) {
		case R.id.top_left_btn:
			detail.finish();
			break;
		case R.id.ring_layout:
			detail.startActivityForResult(new Intent(RingtoneManager.ACTION_RINGTONE_PICKER), 5);
			break;
		case R.id.add_new_contac:
			Intent insert = new Intent(ContactsContract.Intents.Insert.ACTION);
			insert.setType("vnd.android.cursor.dir/raw_contact");
			insert.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
			detail.startActivityForResult(insert, 50);
			break;
		case R.id.add_old_contact:
			Intent edit = new Intent(Intent.ACTION_INSERT_OR_EDIT);
			edit.setType("vnd.android.cursor.item/contact");
			edit.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
			detail.startActivityForResult(edit, 51);
			break;
		case R.id.contact_detail_btn:
			detail.startActivityForResult(new Intent(Intent.ACTION_EDIT,
					Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "" + detail.contact.contactId)), 49);
			break;
		case R.id.call_contact_detail_layout:
			detail.detailInfoLayout.setVisibility(View.VISIBLE);
			detail.callLayout.setVisibility(View.GONE);
			break;
		case R.id.call_record_layout:
			detail.detailInfoLayout.setVisibility(View.GONE);
			detail.callLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.call_contact_btn:
		case R.id.contact_detail_call:
			MaxContactDetail.choosePhoneNumber(detail, detail.contact.phoneNumbers, detail.contact.displayName);
			break;
		case R.id.inviteBtn:
			ActivityLauncher.launch(detail.context, InviteFriendApp.class, null);
			break;
		case R.id.del_record:
			for (int i = 0; i < detail.contact.phoneNumbers.size(); i++) {
				CallRecordUtil.deleteRecordsByPhone(detail.context, detail.contact.phoneNumbers.get(i));
				CallRecordUtil.deleteCallLogs(detail.context, detail.contact.phoneNumbers.get(i));
			}
			detail.sendBroadcast(new Intent("jzt_update_record_action"));
			detail.recordLayout.removeAllViews();
			detail.refreshRecords();
			break;
		}
	}
}
