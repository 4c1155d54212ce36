package com.garneno.bakapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
		// a new process in each launch: the singletons of the last test (bound to its context, with its tasks
		// and loads in flight) don't outlive it
		newInstance(TaskManager.class);
		newInstance(com.garneno.bakapp.tools.ContactManager.class);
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

	/** The intent that started the screen {@link #next} built last. */
	public static Intent started;

	/** The screen of the given class that {@code from} started last, built and shown. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent;
		do {
			intent = shadowOf(from).getNextStartedActivity();
			assertNotNull("no " + type.getSimpleName() + " started", intent);
		} while (!type.getName().equals(intent.getComponent().getClassName()));
		T screen = Robolectric.buildActivity(type, started = intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	private static void newInstance(Class<?> singleton) {
		try {
			java.lang.reflect.Field instance = singleton.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** The texts of the view and of all views under it, joined. */
	public static String texts(View v) {
		StringBuilder b = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() : "");
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			b.append(texts(((ViewGroup) v).getChildAt(i)));
		return b.toString();
	}

	/** The view whose texts hold label; in lists and grids the adapter's row for it. */
	public static View find(View v, String label) {
		if (v instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v;
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				View row = list.getAdapter().getView(i, null, list);
				if (texts(row).contains(label))
					return row;
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), label);
				if (found != null)
					return found;
			}
		}
		return v instanceof TextView && texts(v).equals(label) ? v : null;
	}

	/** The device's contacts, empty (Robolectric has no Contacts provider): see stubs/contacts. */
	public static void device() {
		Robolectric.setupContentProvider(contacts.ContactsProvider.class, ContactsContract.AUTHORITY);
	}

	@Test
	public void run() {
		device();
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
