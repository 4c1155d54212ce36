/*
 * Click listener for ContactsBackUpApp that starts and cancels contact backup and recovery. A
 * backup uploads the local contact list through a ContactUploadRequest on a new thread. A recovery
 * fetches the server list through a ContactListRequest. Both requests report to the activity's
 * handler. The title text of the shared progress dialog serves as the mode flag: "备份通讯录" means
 * backup, and any other title means recovery.
 */
package com.garneno.bakapp.sys;

import android.view.View;

import com.garneno.bakapp.R;
import com.garneno.bakapp.tools.ContactManager;
import jzt.max.request.ContactListRequest;
import jzt.max.request.ContactUploadRequest;

final class ContactsBackUpClickListener implements View.OnClickListener {
	private ContactsBackUpApp activity;

	ContactsBackUpClickListener(ContactsBackUpApp app) {
		this.activity = app;
	}

	@Override
	public final void onClick(final View v) {
		switch (v.getId()) {
		case R.id.backup_layout:
			// Set the dialog up only when it is hidden and there are contacts to upload, so a
			// second tap keeps the current progress.
			if (!activity.progressDialog.isShowing()
					&& ContactManager.getInstance(activity).getContactList() != null
					&& ContactManager.getInstance(activity).getContactList()
							.size() != 0) {
				activity.dialogTitleText.setText("备份通讯录");
				activity.progressCircle.setVisibility(View.VISIBLE);
				activity.alertText.setVisibility(View.GONE);
				activity.progressCircle.setProgress(0);
				activity.progressDialog.show();
			}

			if (ContactManager.getInstance(activity).getContactList() != null
					&& ContactManager.getInstance(activity).getContactList()
							.size() != 0) {
				// The request is kept in dataStore so the cancel button and the handler can stop
				// it by setting running to false.
				activity.dataStore = new ContactUploadRequest(activity.handler,
						ContactManager.getInstance(activity).getContactList(),
						(byte) 0);
				new Thread(activity.dataStore).start();
			}
			break;
		case R.id.recover_layout:
			// The dialog opens in alert mode with the progress circle hidden; the handler switches
			// it to progress once the contact list arrives.
			if (!activity.progressDialog.isShowing()) {
				activity.dialogTitleText.setText("提示");
				activity.progressCircle.setVisibility(View.GONE);
				activity.alertText.setVisibility(View.VISIBLE);
				activity.progressDialog.show();
			}

			/** 通讯录恢复从后台获取 */
			final ContactListRequest reqRecover = new ContactListRequest(
					activity.handler);
			// The request starts even when the dialog was already showing.
			new Thread(reqRecover).start();
			break;
		case R.id.title_bar_left_layout:
			activity.finish();
			break;
		case R.id.btn_cancel:
			// The dialog is dismissed first, but the title check below still reads the title that
			// was set when the dialog opened, so the right job is stopped.
			activity.progressDialog.dismiss();
			if (activity.dialogTitleText.getText().toString()
					.equals("备份通讯录")) {
				if (activity.dataStore != null) {
					activity.dataStore.running = false;
				}
			} else {
				// Any other title means recovery mode. helper stays null until the contact list arrives.
				if (activity.helper != null) {
					activity.helper.cancel();
				}
			}
			break;
		default:
			break;
		}

	}
}
