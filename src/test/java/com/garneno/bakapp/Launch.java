package com.garneno.bakapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alipay.android.app.IAlixPay;
import com.garneno.bakapp.main.HBMainScreen;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import jzt.max.MaxApplication;
import jzt.max.config.AppConfig;
import jzt.max.voip.VoipService;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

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
		newInstance(com.garneno.bakapp.tools.FirstImageManager.class);
		if (RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient(ContactsContract.AUTHORITY) == null)
			device();
		launch.setClassName("com.garneno.bakapp", HBMain.class.getName());
		HBMain splash = Robolectric.buildActivity(HBMain.class, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(HBMainScreen.class.getName(), next.getComponent().getClassName());
		HBMainScreen main = Robolectric.buildActivity(HBMainScreen.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** Stores the portal stand-in's account of the phone (a new one if it has none) as the app's own, then launches and waits for the login. */
	public static HBMainScreen startLoggedIn(String phone) {
		try {
			portal.PortalServer.start();
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
		portal.PortalServer.Account known = portal.PortalServer.account(phone);
		String[] account = known != null ? new String[] { known.id, known.password } : portal.PortalServer.createAccount(phone);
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

	/** The VoipService that Android created for the app's bind (see {@link #device}), or null. */
	public static VoipService voip;

	/**
	 * Android's part for what the app expects of the device, which Robolectric does not have; the start does it
	 * unless the test did it first: the contacts and the call log, empty (stubs/contacts), storage mounted, the Alipay service (the
	 * unpaid stand-in) for AlipaySecurePayer's bind, VoipService created for VoipProxy's bind, and the sounds the
	 * media player plays (the ringback, the device's ringtone).
	 */
	public static void device() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowContentResolver.registerProviderInternal(CallLog.AUTHORITY,
				Robolectric.setupContentProvider(contacts.ContactsProvider.class, ContactsContract.AUTHORITY));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent(IAlixPay.class.getName()).setPackage(IAlixPay.class.getPackage().getName()),
				new ComponentName(IAlixPay.class.getPackage().getName(), "AlixPayService"), new IAlixPay.Stub());
		voip = null;
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("jzt.max.pjsvc.action").setPackage(app.getPackageName()), new ComponentName(app, VoipService.class),
				new Binder() {
					/** The service's interface: created at the bind, and again when the last one had no voice package. */
					@Override
					public IInterface queryLocalInterface(String descriptor) {
						if (voip == null || !voip.isLibraryLoaded())
							voip = Robolectric.buildService(VoipService.class).create().get();
						IBinder service = voip.onBind(null);
						return service == null ? null : service.queryLocalInterface(descriptor);
					}
				});
		try {
			AudioFileFormat ringback = AudioSystem.getAudioFileFormat(new File("src/main/res/raw/ringback.wav"));
			ShadowMediaPlayer.MediaInfo sound = new ShadowMediaPlayer.MediaInfo(
					(int) (ringback.getFrameLength() * 1000 / ringback.getFormat().getFrameRate()), 0);
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.ringback), sound);
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_RINGTONE_URI), sound);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Adds a contact with one number to the device's contacts; returns its id. */
	public static long contact(String name, String number) {
		ContentResolver device = RuntimeEnvironment.getApplication().getContentResolver();
		ContentValues row = new ContentValues();
		row.putNull(RawContacts.ACCOUNT_NAME);
		long id = ContentUris.parseId(device.insert(RawContacts.CONTENT_URI, row));
		row.clear();
		row.put(Data.RAW_CONTACT_ID, id);
		row.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
		row.put(StructuredName.DISPLAY_NAME, name);
		device.insert(Data.CONTENT_URI, row);
		row.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
		row.put(Phone.NUMBER, number);
		device.insert(Data.CONTENT_URI, row);
		return id;
	}

	/** Adds a call of the given CallLog type to the device's call log. */
	public static void call(String number, int type, long date, int seconds) {
		ContentValues row = new ContentValues();
		row.put(CallLog.Calls.NUMBER, number);
		row.put(CallLog.Calls.TYPE, type);
		row.put(CallLog.Calls.DATE, date);
		row.put(CallLog.Calls.DURATION, seconds);
		RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, row);
	}

	@Test
	public void run() {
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
