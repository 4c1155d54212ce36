package com.garneno.bakapp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.garneno.bakapp.HBMain;
import com.garneno.bakapp.Launch;
import com.garneno.bakapp.R;
import com.garneno.bakapp.account.HBAccUpdatePwdApp;
import com.garneno.bakapp.account.HBQueryBalance;
import com.garneno.bakapp.account.UserLoginApp;
import com.garneno.bakapp.account.UserRegisterApp;
import com.garneno.bakapp.call.CallPanelFragment;
import com.garneno.bakapp.sys.DirectDialingActivity;
import com.garneno.bakapp.sys.HBUpdateWebView;
import com.garneno.bakapp.sys.JF2ChargeActivity;
import com.garneno.bakapp.tools.ContactManager;
import com.garneno.bakapp.tools.HBAboutActivity;
import com.garneno.bakapp.tools.HBHelpActivity;

import jzt.max.MaxApplication;
import jzt.max.config.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

/** The start-up and main-screen jobs, run from HBMain against the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

	@Before
	public void freshDevice() throws Exception {
		PortalServer.start();
		PortalServer.reset();
		AppConfig.setAccountName("");
		AppConfig.setSessionKey("");
		AppConfig.setDeviceId("");
		MaxApplication.offlineMode = false; // set for the JVM once About has fetched the service contacts
		Launch.device();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static HBMainScreen launch() {
		return Launch.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
	}

	/** Taps a button of the bottom bar as a finger does (the bar acts on ACTION_UP). */
	private static void tab(HBMainScreen main, int button) {
		View v = main.findViewById(button);
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		idle();
	}

	private static TextView text(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return (TextView) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			TextView t = text(((ViewGroup) v).getChildAt(i), text);
			if (t != null)
				return t;
		}
		return null;
	}

	/** Taps the tile with this label in the save tab's first grid, or in the given one (a scrolled-to cell). */
	private static void tile(HBMainScreen main, String label, int... gridId) {
		GridView grid = gridId.length > 0 ? (GridView) main.findViewById(gridId[0])
				: (GridView) ((android.widget.ViewFlipper) main.findViewById(R.id.getcharge_flipper)).getChildAt(0);
		for (int i = 0; i < grid.getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			if (text(cell, label) != null) {
				cell.performClick();
				idle();
				return;
			}
		}
		throw new AssertionError("no tile " + label);
	}

	private static HBMainScreen loggedIn(String phone) {
		HBMainScreen main = Launch.startLoggedIn(phone);
		idle();
		return main;
	}

	/** No account: with an 11-digit device number the app registers itself and logs in; without one, the register screen opens. */
	@Test
	public void noAccountAutoRegistersOrOpensRegisterScreen() {
		HBMainScreen main = launch();
		Intent register = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(UserRegisterApp.class.getName(), register.getComponent().getClassName());

		AppConfig.setDeviceId("13800000010");
		launch();
		Launch.waitFor(() -> MaxApplication.getInstance().isLoggedIn());
		assertEquals(PortalServer.account("13800000010").id, AppConfig.getAccountName());
	}

	/** A wrong stored password does not log in, and a save-tab tile then asks to log in. */
	@Test
	public void wrongStoredPasswordAsksToLogIn() {
		PortalServer.createAccount("13800000011");
		AppConfig.setAccountName(PortalServer.account("13800000011").id);
		AppConfig.setSessionKey("wrong");
		HBMainScreen main = launch();
		Launch.waitFor(() -> com.garneno.bakapp.TaskManager.getInstance().getTaskByName("query_server_information").getFinished());
		assertFalse(MaxApplication.getInstance().isLoggedIn());
		tab(main, R.id.btn_sms);
		tile(main, "直拨电话");
		Launch.next(main, UserLoginApp.class);
	}

	/** Without a network a save-tab tile opens nothing and shows the no-network dialog. */
	@Test
	public void noNetworkStopsTiles() {
		HBMainScreen main = loggedIn("13800000012");
		tab(main, R.id.btn_sms);
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		tile(main, "直拨电话");
		assertEquals(null, shadowOf(main).getNextStartedActivity());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	/** The bottom bar switches call, save and more; re-tapping call hides and shows the dial pad. */
	@Test
	public void bottomBarSwitchesTabsAndTogglesDialPad() {
		HBMainScreen main = launch();
		tab(main, R.id.btn_sms);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.containerBody) instanceof MainFragment);
		tab(main, R.id.btn_more);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.containerBody) instanceof MoreFragment);
		tab(main, R.id.btn_phone);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.containerBody) instanceof CallPanelFragment);
		int shown = CallPanelFragment.tableContainer.getVisibility();
		tab(main, R.id.btn_phone);
		assertTrue(shown != CallPanelFragment.tableContainer.getVisibility());
	}

	/** The save tab: built-in tiles and the server's menu; tiles open their screens, a missing plug-in offers its download. */
	@Test
	public void saveTabTilesOpenTheirScreens() {
		HBMainScreen main = loggedIn("13800000013");
		tab(main, R.id.btn_sms);
		android.widget.ViewFlipper flipper = main.findViewById(R.id.getcharge_flipper);
		Launch.waitFor(() -> flipper.getChildCount() == 1 && ((GridView) flipper.getChildAt(0)).getCount() > 8);
		tile(main, "直拨电话");
		Launch.next(main, DirectDialingActivity.class);
		shadowOf(main.getApplication()).checkActivities(true);
		tile(main, "流量助手");
		assertNotNull(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "尊敬的用户，目前您还未安装流量助手，请问是否安装?"));
		text(main.getWindow().getDecorView(), "兑优惠").performClick();
		tile(main, "积分兑话费", R.id.getfavor_grid);
		Launch.next(main, JF2ChargeActivity.class);
	}

	/** The more tab shows balance and level; a forced password change prompt sends the heartbeat. */
	@Test
	public void moreTabShowsBalanceAndPasswordPrompt() {
		HBMainScreen main = loggedIn("13800000014");
		PortalServer.Account a = PortalServer.account("13800000014");
		a.leaveMoney = 1234;
		a.prompt = true;
		tab(main, R.id.btn_more);
		Launch.waitFor(() -> "12.34元".equals(((TextView) main.findViewById(R.id.tv_banlance)).getText().toString()));
		Launch.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.rightButton1).performClick();
		Launch.waitFor(() -> !PortalServer.account("13800000014").prompt);
	}

	/** Account settings: retrieve password (0009, then 0010 after confirming) and the other rows. */
	@Test
	public void settingsRetrievePasswordAndRows() {
		HBMainScreen main = loggedIn("13800000015");
		AppConfig.setDeviceId("13800000015");
		tab(main, R.id.btn_more);
		main.findViewById(R.id.ly_account).performClick();
		JZTSettings settings = Launch.next(main, JZTSettings.class);
		View root = settings.getWindow().getDecorView();
		root.findViewWithTag("找回密码").performClick();
		Launch.waitFor(() -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定") != null);
		text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		Launch.waitFor(() -> PortalServer.lastSms("13800000015") != null);
		root.findViewWithTag("查询余额").performClick();
		Launch.next(settings, HBQueryBalance.class);
		root.findViewWithTag("修改密码").performClick();
		Launch.next(settings, HBAccUpdatePwdApp.class);
		root.findViewWithTag("切换账号").performClick();
		Launch.next(settings, UserLoginApp.class);
	}

	/** Newest discounts, opened by the dial pad's tip: the pictures arrive, one dot each. */
	@Test
	public void newestDiscounts() {
		HBMainScreen main = loggedIn("13800000016");
		main.findViewById(R.id.tipTv).performClick();
		NewestDiscountApp app = Launch.next(main, NewestDiscountApp.class);
		Launch.waitFor(() -> ((android.widget.ViewFlipper) app.findViewById(R.id.flipper)).getChildCount() == 2);
		assertEquals(2, ((ViewGroup) app.findViewById(R.id.linear)).getChildCount());
	}

	/** About: service contacts kept for offline use, a newer version opening the update page, help, the agent line. */
	@Test
	public void aboutScreen() {
		HBMainScreen main = loggedIn("13800000017");
		tab(main, R.id.btn_more);
		PortalServer.updateVersion = "604104010";
		try {
			main.findViewById(R.id.ly_about).performClick();
			HBAboutActivity about = Launch.next(main, HBAboutActivity.class);
			Launch.waitFor(() -> about.findViewById(R.id.newversion).getVisibility() == View.VISIBLE
					&& "800000000".equals(main.getSharedPreferences("more_settings_shared", 0).getString("local_qq", "")));
			about.findViewById(R.id.soft_update).performClick();
			Launch.next(about, HBUpdateWebView.class);
			about.findViewById(R.id.help_center).performClick();
			Launch.next(about, HBHelpActivity.class);
			about.findViewById(R.id.about_logo).performClick();
			about.findViewById(R.id.about_logo).performClick();
			assertEquals("01049015_android", ((TextView) about.findViewById(R.id.agent_id)).getText().toString());
		} finally {
			PortalServer.updateVersion = "604004010";
		}
	}

	/** An unregistered user gets the notice on SIG_STR; the notification opens HBMain. */
	@Test
	public void unregisteredUserNotice() {
		launch();
		Context app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent("android.intent.action.SIG_STR"));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Launch.waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
		Intent open = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
		assertEquals(HBMain.class.getName(), open.getComponent().getClassName());
	}

	/** Contacts load at start, reload when the device's contacts change, and the service numbers are written to them. */
	@Test
	public void contactsLoadReloadAndServiceNumbers() {
		addContact("张三", "13900000001");
		HBMainScreen main = loggedIn("13800000018");
		ContactManager cm = ContactManager.getInstance(main);
		Launch.waitFor(() -> cm.findContactByNumber("13900000001") != null);
		addContact("李四", "13900000002");
		Launch.waitFor(() -> cm.findContactByNumber("13900000002") != null);
		Launch.waitFor(() -> phoneCount("4006000000") == 1);
	}

	/** BACK twice ends the app (the friend table is written back and the VoIP service, when bound, ended). */
	@Test
	public void backTwiceExits() {
		HBMainScreen main = launch();
		back(main);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		back(main);
		idle();
		assertTrue(main.isFinishing());
	}

	private static void addContact(String name, String number) {
		android.content.ContentResolver r = RuntimeEnvironment.getApplication().getContentResolver();
		ContentValues v = new ContentValues();
		v.putNull(RawContacts.ACCOUNT_NAME);
		long id = Long.parseLong(r.insert(RawContacts.CONTENT_URI, v).getLastPathSegment());
		v.clear();
		v.put(Data.RAW_CONTACT_ID, id);
		v.put(Data.MIMETYPE, "vnd.android.cursor.item/name");
		v.put(Data.DATA1, name);
		r.insert(Data.CONTENT_URI, v);
		v.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
		v.put(Data.DATA1, number);
		r.insert(Data.CONTENT_URI, v);
	}

	private static int phoneCount(String number) {
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(Phone.CONTENT_URI, null, Phone.NUMBER + "=?",
				new String[] { number }, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	private static void back(Activity a) {
		a.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
	}
}
