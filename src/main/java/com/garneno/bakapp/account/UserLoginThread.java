/*
 * Clears the application caches through MaxApplication when run; the login handler wraps it in a
 * new Thread after a successful login.
 */
package com.garneno.bakapp.account;

import jzt.max.MaxApplication;

final class UserLoginThread extends Thread {

	private UserLoginApp app;

	UserLoginThread(UserLoginApp app) {
		this.app = app;
	}

	@Override
	public final void run() {
		super.run();
		MaxApplication.getInstance().clearCaches();
	}
}
