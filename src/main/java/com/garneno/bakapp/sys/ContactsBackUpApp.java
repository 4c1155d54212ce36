/*
 * Builds the contacts backup screen: it shows the account name and the count of contacts on the
 * phone, wires the backup and restore panels, and prepares a progress dialog and a close dialog
 * for later use. Clicks from the title bar, both panels and the dialog's cancel text all go to one
 * shared listener. The handler is created when the activity is constructed and is passed to a
 * ContactsRequest on a background thread, which starts as the last step of onCreate. The dialogs
 * are only built here; this file never shows them.
 */
package com.garneno.bakapp.sys;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.bakapp.R;
import com.garneno.bakapp.tools.ContactManager;
import com.garneno.bakapp.util.ContactsSyncTask;
import com.garneno.bakapp.view.CircleProgress;
import jzt.max.config.AppConfig;
import jzt.max.request.ContactUploadRequest;
import jzt.max.request.ContactsRequest;

/**
 * 通讯录App
 */
public class ContactsBackUpApp extends ActivityGroup {
	TextView phoneCountText;
	TextView backupCountText;
	AlertDialog closeDialog;//关闭对话框

	/* 进度条提示 */
	private View progressView;
	/**
	 * Holds a count for the other backup helpers; this file never sets it, so it stays 0 until
	 * something else writes it.
	 */
	int count;

	Dialog progressDialog;
	CircleProgress progressCircle;// 圆形进度条
	TextView dialogTitleText;
	TextView alertText;
	private TextView cancelText;
	private TextView accountText;

	private LinearLayout backupLayout;
	private LinearLayout recoverLayout;
	/**
	 * Never assigned in this file, so it is null until another part of the backup flow sets it.
	 */
	ContactUploadRequest dataStore;
	
	private View.OnClickListener clickListener = new ContactsBackUpClickListener(this);

	Handler handler = new ContactsBackUpHandler(this);

	ContactsSyncTask helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.contacts_backup);
		((TextView) findViewById(R.id.tv_title)).setText("通讯备份");
		findViewById(R.id.title_bar_left_layout).setOnClickListener(clickListener);

		backupLayout = (LinearLayout) findViewById(R.id.backup_layout);
		recoverLayout = (LinearLayout) findViewById(R.id.recover_layout);
		accountText = (TextView) findViewById(R.id.account);
		accountText.setText(AppConfig.getAccountName());
		phoneCountText = (TextView)findViewById(R.id.phone_count);
		// A null contact list counts as 0, so the text reads "0" instead of failing; otherwise the
		// size of the list is shown as a string.
		phoneCountText.setText(((ContactManager.getInstance(this).getContactList() != null ? ContactManager.getInstance(this).getContactList().size() : 0))+"");
		
		// Only looked up here; the backup count stays empty until something else fills it.
		backupCountText = (TextView)findViewById(R.id.backup_count);
		backupLayout.setOnClickListener(clickListener);
		recoverLayout.setOnClickListener(clickListener);
		
		// Inflated with no parent because the view becomes the content of the progress dialog
		// below, not of the activity layout.
		progressView = getLayoutInflater().inflate(R.layout.backuping, null);
		progressCircle = (CircleProgress) progressView.findViewById(R.id.progress);
		cancelText = (TextView) progressView.findViewById(R.id.btn_cancel);
		cancelText.setOnClickListener(clickListener);
		dialogTitleText = (TextView) progressView.findViewById(R.id.dialog_title);
		alertText = (TextView) progressView.findViewById(R.id.text_alert);
		progressDialog = new Dialog(this, R.style.progressDialogStyle);		
		progressDialog.setContentView(progressView);
		// The close dialog has only a negative button, and its handling is left to the dialog
		// listener, which gets this activity.
		closeDialog = new AlertDialog.Builder(this).setNegativeButton("关闭", new ContactsBackUpDialogClickListener(this)).create();
		// Started only after every view and dialog exists, so nothing the request reports back
		// refers to a field that is still null.
		new Thread(new ContactsRequest(handler)).start();
	}
    
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
