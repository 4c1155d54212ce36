package com.garneno.bakapp.main;

import android.database.ContentObserver;
import android.os.Handler;

import com.garneno.bakapp.tools.ContactManager;

/** 通讯录变化时重新载入联系人 */
final class ContactsChangeObserver extends ContentObserver {

	private HBMainScreen screen;

	ContactsChangeObserver(HBMainScreen screen, Handler handler) {
		super(handler);
		this.screen = screen;
	}

	@Override
	public final void onChange(boolean selfChange) {
		ContactManager.getInstance(screen).loadContacts();
	}
}
