/*
 * Relays customer-service card results: a successful BusinessCardRequest reply (5120) is reposted
 * to this same handler as 4097 with the card list, and 4097 then starts a CustomerServicePhoneSync
 * over those cards for the screen.
 */
package com.garneno.bakapp.main;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import jzt.max.request.BusinessCardRequest;

final class MainScreenHandler extends Handler {

	private HBMainScreen screen;

	MainScreenHandler(HBMainScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// 5120: the customer-service cards ({type, name, number}) go on as 4097.
		case 5120:
			BusinessCardRequest request = (BusinessCardRequest) msg.obj;
			if (request.errorCode == 0) {
				sendMessage(obtainMessage(4097, request.getCards()));
			}
			break;
		case 4097:
			CustomerServicePhoneSync phoneSync = new CustomerServicePhoneSync(
					screen, (ArrayList) msg.obj);
			phoneSync.start();
			break;
		}
	}

}
