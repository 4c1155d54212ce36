/*
 * Main-thread handler that turns backup and recovery messages into dialog and count updates on
 * ContactsBackUpApp. 4352 ends an upload and, on success, requests the server total, which returns
 * as 4448 and fills backupCountText. 4368 delivers the downloaded contacts and starts a
 * ContactsSyncTask in helper. Messages 2 and 100 move the progress circle, and 1 reports that the
 * recovery finished. 102 stops the running job and reports an interrupted backup or recovery. Each
 * result sets the title and message of closeDialog before showing it.
 */
package com.garneno.bakapp.sys;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.garneno.bakapp.JztLog;
import com.garneno.bakapp.tools.ContactManager;
import com.garneno.bakapp.util.ContactsSyncTask;
import java.util.List;
import jzt.max.request.ContactListRequest;
import jzt.max.request.ContactUploadRequest;
import jzt.max.request.ContactsRequest;

/**
 * 该类的主要功能为：根据消息状态更新UI界面，主线程
 */
final class ContactsBackUpHandler extends Handler {

	private ContactsBackUpApp activity;

	ContactsBackUpHandler(ContactsBackUpApp app) {
		activity = app;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 102:

			// The dialog title tells which job is running: "备份通讯录" means the upload is stopped
			// through dataStore; any other title cancels helper.
			if (activity.progressDialog.isShowing()) {
				if (activity.dialogTitleText.getText().toString()
						.equals("备份通讯录")) {
					activity.dataStore.running = false;
				} else {
					activity.helper.cancel();
				}

				activity.progressDialog.dismiss();
			}
			if (activity.dialogTitleText.getText().toString().equals("备份通讯录")) {
				activity.closeDialog.setMessage("备份中断，网络联系人资料不齐，稍后请备份完整！");
			} else {
				activity.closeDialog.setMessage("恢复中断，网络联系人下载到本地的资料不齐，稍后请恢复完整！");
			}
			activity.closeDialog.setTitle("提示");
			activity.closeDialog.show();

			// After an interruption the local contact count is refreshed, and a null list shows 0.
			activity.phoneCountText.setText((ContactManager.getInstance(
					activity).getContactList() != null ? ContactManager
					.getInstance(activity).getContactList().size() : 0) + "");
			break;
		case 4352:
			ContactUploadRequest data = (ContactUploadRequest) msg.obj;

			// errorCode 0 means the upload succeeded; any other value shows the server message
			// instead.
			if (data.errorCode == 0) {
				if (activity.progressDialog.isShowing()) {
					activity.progressDialog.dismiss();
				}
				activity.closeDialog.setTitle("备份成功");
				activity.closeDialog
						.setMessage("恭喜您，您的通讯录已经备份成功了，您再也不用担心丢失联系人啦！");
				activity.closeDialog.show();

				// A successful upload starts a ContactsRequest, whose 4448 reply updates the
				// backup count.
				new Thread(new ContactsRequest(activity.handler)).start();
			} else {
				activity.closeDialog.setTitle("提示");
				activity.closeDialog.setMessage(data.message);
				activity.closeDialog.show();
				if (activity.progressDialog.isShowing()) {
					activity.progressDialog.dismiss();
				}
			}

			break;
		case 1:
			activity.closeDialog.setTitle("提示");
			activity.closeDialog
					.setMessage("恭喜您，您的通讯录恢复成功！");
			activity.closeDialog.show();
			activity.progressDialog.dismiss();
			// The local contact count is refreshed, and a null list shows 0.
			activity.phoneCountText.setText((ContactManager.getInstance(activity)
					.getContactList() != null ? ContactManager.getInstance(
					activity).getContactList().size() : 0) + "");
			break;
		case 2:
			if (activity.progressDialog.isShowing()) {

				// arg1 is the progress value passed straight to the circle; updates that arrive
				// while the dialog is hidden are dropped.
				activity.progressCircle.setProgress(msg.arg1);
			}
			break;
		case 100:
			if (activity.progressDialog.isShowing()) {

				activity.progressCircle.setProgress(msg.arg1);
			}
			break;
		case 4448:
			ContactsRequest request = (ContactsRequest) msg.obj;
			// Any nonzero errorCode shows a fixed text in place of a number.
			if (request.errorCode == 0) {
				activity.backupCountText.setText(request.getContactsTotal() + "");
			} else {
				activity.backupCountText.setText("未知");
			}
			break;
		case 4368:
			ContactListRequest contactList = (ContactListRequest) msg.obj;
			if (contactList.errorCode == 0) {
				List contactInfos = contactList.getContacts();
				// count records the size of the downloaded list; for example, 35 contacts gives
				// 35.
				activity.count = contactInfos.size();
				// The dialog switches from alert text to the progress circle, and the new title is
				// not the backup title, so cancel still goes to helper.
				activity.dialogTitleText.setText("恢复联系人");
				activity.alertText.setVisibility(View.GONE);
				activity.progressCircle.setVisibility(View.VISIBLE);
				JztLog.infoWithTag("hbContactInfos", "The size for download contacts is ==> "
						+ activity.count);
				// helper is assigned before the thread starts, so the cancel button can reach it
				// once the sync begins.
				activity.helper = new ContactsSyncTask(activity,
						activity.handler, contactInfos);
				new Thread(activity.helper).start();

			} else {
				activity.closeDialog.setTitle("提示");
				activity.closeDialog.setMessage(contactList.message);
				activity.closeDialog.show();
				if (activity.progressDialog.isShowing()) {
					activity.progressDialog.dismiss();
				}
			}
			break;
		default:
			break;
		}
	}

}
