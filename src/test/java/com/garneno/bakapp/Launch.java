package com.garneno.bakapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneno.bakapp.main.HBMainScreen;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import jzt.max.MaxApplication;
import jzt.max.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): starts the portal stand-in, launches HBMain in Robolectric the way
 * the launcher does, and prints the screen it reaches with the texts on it. Also the tests' way in.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	/** Launches HBMain with the given intent and returns the main screen it starts. */
	public static HBMainScreen start(Intent launch) {
		try {
			portal.PortalServer.start();
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
		// a new process in each test: the last test's finished tasks don't outlive it
		TaskManager.getInstance().clear();
		launch.setClassName("com.garneno.bakapp", HBMain.class.getName());
		HBMain splash = Robolectric.buildActivity(HBMain.class, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(HBMainScreen.class.getName(), next.getComponent().getClassName());
		HBMainScreen main = Robolectric.buildActivity(HBMainScreen.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** Stores a new account of the portal stand-in as the app's own, then launches and waits for the login. */
	public static HBMainScreen startLoggedIn(String phone) {
		try {
			portal.PortalServer.start();
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
		String[] account = portal.PortalServer.createAccount(phone);
		AppConfig.setAccountName(account[0]);
		AppConfig.setSessionKey(account[1]);
		HBMainScreen main = start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		waitFor(() -> MaxApplication.getInstance().isLoggedIn());
		return main;
	}

	/** Runs the main looper while background requests finish, until the condition holds (10 s at most). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void run() {
		// The device's contacts (Robolectric has no Contacts provider): see stubs/contacts.
		Robolectric.setupContentProvider(contacts.ContactsProvider.class, android.provider.ContactsContract.AUTHORITY);
		Activity main = start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		System.out.println("Screen: " + main.getClass().getName());
		print(main.getWindow().getDecorView());
	}

	private static void print(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("  " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
