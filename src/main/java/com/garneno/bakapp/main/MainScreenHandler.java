package com.garneno.bakapp.main;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

final class MainScreenHandler extends Handler {

	private HBMainScreen screen;

	MainScreenHandler(HBMainScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Code 4097 carries an ArrayList in obj, which is handed to a new
		// CustomerServicePhoneSync.
		case 4097:
			CustomerServicePhoneSync phoneSync = new CustomerServicePhoneSync(
					screen, (ArrayList) msg.obj);
			phoneSync.start();
			break;
		}
	}

}
