package com.garneno.bakapp.sys;

import static com.garneno.bakapp.Launch.find;
import static com.garneno.bakapp.sys.SysJobsTest.login;
import static com.garneno.bakapp.sys.SysJobsTest.next;
import static com.garneno.bakapp.sys.SysJobsTest.settle;
import static com.garneno.bakapp.sys.SysJobsTest.started;
import static com.garneno.bakapp.sys.SysJobsTest.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.RawContacts;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.garneno.bakapp.Launch;
import com.garneno.bakapp.R;
import com.garneno.bakapp.main.HBMainScreen;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SysPagesTest {

	/** The device's phone numbers (contact rows) as its contacts provider serves them. */
	static int phones() {
		Cursor rows = RuntimeEnvironment.getApplication().getContentResolver().query(Phone.CONTENT_URI, null, null, null, null);
		int n = rows.getCount();
		rows.close();
		return n;
	}

	/** The call tab's switch button: talk time from the server, money from the device's outgoing calls. */
	@Test
	public void saveMoney() throws Exception {
		Launch.device();
		Launch.call("13900000001", CallLog.Calls.OUTGOING_TYPE, System.currentTimeMillis(), 600);
		HBMainScreen main = login("1", 0);
		portal.PortalServer.account(SysJobsTest.PHONE).talkSeconds = 7200;
		main.findViewById(R.id.switchBtn).performClick();
		Activity save = next();
		assertEquals("畅聊宝通话约2小时0分", ((TextView) save.findViewById(R.id.save_call_length)).getText().toString());
		assertEquals("3.0", ((TextView) save.findViewById(R.id.system_call_money)).getText().toString());
	}

	/** VIP services → kinship package: ordered from the balance, the result screen follows. */
	@Test
	public void orderKinship() throws Exception {
		HBMainScreen main = login("1", 0);
		portal.PortalServer.account(SysJobsTest.PHONE).leaveMoney = 2000;
		Activity kinship = kinshipScreen(main);
		assertTrue(Launch.texts(kinship.getWindow().getDecorView()).contains("亲情套餐 100分钟 10元/月"));
		assertEquals(R.drawable.display_sel, shadowOf(kinship.findViewById(R.id.aotupayment).getBackground()).getCreatedFromResId());
		kinship.findViewById(R.id.autopay_layout).performClick();
		assertEquals(R.drawable.display_not, shadowOf(kinship.findViewById(R.id.aotupayment).getBackground()).getCreatedFromResId());
		org.junit.Assert.assertNull(((android.widget.ImageView) kinship.findViewById(R.id.aotupayment)).getDrawable());
		kinship.findViewById(R.id.order_kinship_btn).performClick();
		settle();
		assertEquals(100, portal.PortalServer.account(SysJobsTest.PHONE).kinshipMinutes);
		assertEquals("com.garneno.bakapp.account.OpenningBussineeResult", started());
	}

	/** Level "0": ordering shows the VIP-only dialog, and closing it leads to recharge. */
	@Test
	public void levelZeroLeadsToRecharge() throws Exception {
		HBMainScreen main = login("0", 0);
		Activity kinship = kinshipScreen(main);
		kinship.findViewById(R.id.order_kinship_btn).performClick();
		settle();
		assertEquals(0, portal.PortalServer.account(SysJobsTest.PHONE).kinshipMinutes);
		ShadowDialog.getLatestDialog().dismiss();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("com.garneno.bakapp.fill.HBFillListApp", started());
	}

	static Activity kinshipScreen(HBMainScreen main) {
		main.findViewById(R.id.more_layout).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		main.findViewById(R.id.ly_vip).performClick();
		Activity vip = next();
		vip.findViewById(R.id.family_layout).performClick();
		return next();
	}

	/** The save tab's title button: subscribe and unsubscribe, and going back reports the change. */
	@Test
	public void treasureSubscriptions() throws Exception {
		HBMainScreen main = login("1", 0);
		main.findViewById(R.id.sms_layout).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		main.findViewById(R.id.btn_right_txt).performClick();
		Activity treasure = next();
		find(treasure.getWindow().getDecorView(), "天气预报").findViewById(R.id.item_layout).performClick();
		settle();
		assertTrue(portal.PortalServer.account(SysJobsTest.PHONE).subscriptions.contains("tq"));
		find(treasure.getWindow().getDecorView(), "彩票开奖").findViewById(R.id.item_layout).performClick();
		settle();
		find(treasure.getWindow().getDecorView(), "彩票开奖").findViewById(R.id.item_layout).performClick();
		settle();
		assertEquals("[tq]", portal.PortalServer.account(SysJobsTest.PHONE).subscriptions.toString());
		treasure.findViewById(R.id.title_bar_left_layout).performClick();
		assertEquals(11, shadowOf(treasure).getResultCode());
	}

	/** The terms page loads after its status probe; a page that is down closes the screen with a toast. */
	@Test
	public void innerWebPage() throws Exception {
		portal.PortalServer.start();
		Intent terms = new Intent(RuntimeEnvironment.getApplication(), HBInnerWebView.class)
				.putExtra("title", "服务条款").putExtra("url", "http://wap.service.example/xy.jsp");
		HBInnerWebView web = Robolectric.buildActivity(HBInnerWebView.class, terms).setup().get();
		Launch.waitFor(() -> shadowOf(web.webView).getLastLoadedUrl() != null);
		portal.PortalServer.setDown("wap.service.example", true);
		HBInnerWebView down = Robolectric.buildActivity(HBInnerWebView.class, terms).setup().get();
		Launch.waitFor(down::isFinishing);
		portal.PortalServer.setDown("wap.service.example", false);
		assertEquals("亲，您的网络不给力啊!", ShadowToast.getTextOfLatestToast());
	}

	/** The update page's download link: the file is saved with progress and then opened by its type. */
	@Test
	public void updatePageDownload() throws Exception {
		portal.PortalServer.start();
		Launch.device();
		Intent update = new Intent(RuntimeEnvironment.getApplication(), HBUpdateWebView.class)
				.putExtra("title", "版本升级").putExtra("url", "http://wap.voiceapp.example/update.htm");
		HBUpdateWebView page = Robolectric.buildActivity(HBUpdateWebView.class, update).setup().get();
		WebView web = (WebView) page.findViewById(R.id.webView);
		shadowOf(web).getDownloadListener().onDownloadStart(portal.PortalServer.PACKAGE_URL, "", "", "application/zip", 0);
		Launch.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Thread.interrupted(); // UpdateDownloadHandler interrupts the thread it runs on, here the test's
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertTrue(new java.io.File(open.getData().getPath()).length() > 0);
	}

	/** 通讯备份: the device's contacts, with the two customer-service numbers the app writes at start, go to the server and come back into an empty device. */
	@Test
	public void contactsBackupAndRestore() throws Exception {
		Launch.device();
		Launch.contact("张三", "13900000001");
		HBMainScreen main = login("1", 0);
		Launch.waitFor(() -> phones() == 3);
		Activity backup = tile(main, "通讯备份");
		assertEquals("0", ((TextView) backup.findViewById(R.id.backup_count)).getText().toString());
		backup.findViewById(R.id.backup_layout).performClick();
		settle();
		assertEquals("3", ((TextView) backup.findViewById(R.id.backup_count)).getText().toString());
		main.getContentResolver().delete(RawContacts.CONTENT_URI, null, null);
		backup.findViewById(R.id.recover_layout).performClick();
		settle();
		assertEquals(3, phones());
		Cursor restored = main.getContentResolver().query(Phone.CONTENT_URI, null, Phone.NUMBER + "=?", new String[] { "13900000001" }, null);
		restored.moveToFirst();
		assertEquals("张三", restored.getString(restored.getColumnIndex(Phone.DISPLAY_NAME)));
	}

	/** No device contacts: backup sends nothing and shows no progress dialog; with the contacts server down the count is 未知. */
	@Test
	public void contactsEmptyAndServerDown() throws Exception {
		HBMainScreen main = login("1", 0);
		Launch.waitFor(() -> phones() == 2);
		main.getContentResolver().delete(RawContacts.CONTENT_URI, null, null);
		portal.PortalServer.account(SysJobsTest.PHONE).contacts.add(new String[] { "李四", "", "", "13900000002" });
		Activity backup = tile(main, "通讯备份");
		backup.findViewById(R.id.backup_layout).performClick();
		settle();
		assertEquals(1, portal.PortalServer.account(SysJobsTest.PHONE).contacts.size());
		assertNull(ShadowDialog.getLatestDialog());
		portal.PortalServer.setDown("androidu1.contacts.example", true);
		portal.PortalServer.setDown("androidu2.contacts.example", true);
		TextView count = (TextView) tile(main, "通讯备份").findViewById(R.id.backup_count);
		Launch.waitFor(() -> count.getText().length() > 0);
		portal.PortalServer.setDown("androidu1.contacts.example", false);
		portal.PortalServer.setDown("androidu2.contacts.example", false);
		assertEquals("未知", count.getText().toString());
	}
}
