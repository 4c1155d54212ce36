package com.garneno.bakapp.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.CallLog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.bakapp.Launch;
import com.garneno.bakapp.R;
import com.garneno.bakapp.main.HBMainScreen;

import java.time.Duration;

import jzt.max.common.util.CallRecordUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {

	/** A device with two contacts and three calls; no one logged in (the app's database outlives a test). */
	@Before
	public void device() {
		CallRecordUtil.clearRecords();
		jzt.max.config.AppConfig.setAccountName("");
		jzt.max.config.AppConfig.setSessionKey("");
		Launch.device();
		Launch.contact("张三", "13900139001");
		Launch.contact("李四", "13700137002");
		long now = System.currentTimeMillis();
		Launch.call("13700137002", CallLog.Calls.OUTGOING_TYPE, now - 60000, 30);
		Launch.call("13900139001", CallLog.Calls.INCOMING_TYPE, now - 120000, 30);
		Launch.call("13900139001", CallLog.Calls.OUTGOING_TYPE, now - 180000, 3690);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(View v) {
		v.performClick();
		idle();
	}

	static void type(Activity a, String digits) {
		for (char c : digits.toCharArray())
			click(a.findViewById(c == '*' ? R.id.num_xing : c == '#' ? R.id.num_jing
					: new int[] { R.id.num_0, R.id.num_1, R.id.num_2, R.id.num_3, R.id.num_4, R.id.num_5, R.id.num_6,
							R.id.num_7, R.id.num_8, R.id.num_9 }[c - '0']));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static View row(Activity a, int listId, int index) {
		ListView list = a.findViewById(listId);
		return list.getAdapter().getView(index, null, list);
	}

	/** The view showing the text (in adapter rows too), or the nearest clickable view holding it. */
	static View find(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
			return root;
		android.widget.Adapter rows = root instanceof android.widget.AdapterView ? ((android.widget.AdapterView<?>) root).getAdapter() : null;
		if (rows != null)
			for (int i = 0; i < rows.getCount(); i++) {
				View hit = find(rows.getView(i, null, (ViewGroup) root), text);
				if (hit != null)
					return hit;
			}
		else if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View hit = find(((ViewGroup) root).getChildAt(i), text);
				if (hit != null)
					return hit.isClickable() || !root.isClickable() ? hit : root;
			}
		return null;
	}

	static int count(Activity a, int listId) {
		return ((ListView) a.findViewById(listId)).getAdapter().getCount();
	}

	static void noCall(Activity a) {
		for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null;)
			assertFalse(i.getComponent().getClassName().endsWith("HBCallBackView"));
	}

	static String startedClass(Activity a) {
		Intent next = shadowOf(a).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	/** Digits, * and #, delete, long-press delete and clear-all edit the number; typed digits list the matching contact. */
	@Test
	public void dialPadEditsAndMatches() {
		HBMainScreen main = Launch.start(new Intent(Intent.ACTION_MAIN));
		type(main, "1*#9");
		click(main.findViewById(R.id.delBtn));
		assertEquals("1*#", text(main, R.id.phoneTv));
		main.findViewById(R.id.delBtn).performLongClick();
		assertEquals("", text(main, R.id.phoneTv));
		type(main, "12");
		click(main.findViewById(R.id.delAll));
		assertEquals("", text(main, R.id.phoneTv));
		Launch.waitFor(() -> ((ListView) main.findViewById(R.id.contactsListView)).getAdapter().getCount() == 2);
		type(main, "1390");
		Launch.waitFor(() -> ((ListView) main.findViewById(R.id.listviewId)).getAdapter().getCount() == 1);
		assertEquals(View.VISIBLE, main.findViewById(R.id.listViewLLayout).getVisibility());
		assertEquals("张三", ((TextView) row(main, R.id.listviewId, 0).findViewById(R.id.name)).getText().toString());
		type(main, "555");
		Launch.waitFor(() -> main.findViewById(R.id.new_people).isShown());
		click(main.findViewById(R.id.new_people));
		assertEquals(Intent.ACTION_INSERT, shadowOf(main).getNextStartedActivity().getAction());
	}

	/** Calling the typed number opens the callback screen; the portal's answer shows "正在回拨", adds the record, and 40 s later the screen closes busy. */
	@Test
	public void callTypedNumberCallsBack() {
		HBMainScreen main = Launch.startLoggedIn("13800000601");
		type(main, "13900139001");
		click(main.findViewById(R.id.callBtn));
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals("13900139001", call.getExtras().getString("PHONE"));
		HBCallBackView view = Robolectric.buildActivity(HBCallBackView.class, call).setup().get();
		Launch.waitFor(() -> text(view, R.id.MaxCallingText).startsWith("正在回拨"));
		assertEquals("13900139001", ((jzt.max.config.UserProfile) CallRecordUtil.getAllRecords().get(0)).getToken());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
		assertTrue(view.isFinishing());
		assertEquals("系统繁忙，请稍候再拨！", ShadowToast.getTextOfLatestToast());
	}

	/** The checks before a call: not logged in places none; empty and malformed numbers are refused with a tip. */
	@Test
	public void callChecks() {
		HBMainScreen main = Launch.start(new Intent(Intent.ACTION_MAIN));
		type(main, "13900139001");
		click(main.findViewById(R.id.callBtn));
		noCall(main);
		jzt.max.MaxApplication app = jzt.max.MaxApplication.getInstance();
		Launch.startLoggedIn("13800000602");
		main = app.getMainScreen();
		click(main.findViewById(R.id.callBtn));
		assertEquals("请输入手机号!", ShadowToast.getTextOfLatestToast());
		type(main, "12345");
		click(main.findViewById(R.id.callBtn));
		assertEquals("您输入的手机号不规范!", ShadowToast.getTextOfLatestToast());
		noCall(main);
	}

	/** Callback error -2 (no money) asks to recharge, the ringback playing when the setting is on, and its OK opens the charge list; another error toasts and closes. */
	@Test
	public void callbackErrors() {
		HBMainScreen main = Launch.startLoggedIn("13800000603");
		com.garneno.bakapp.main.MoreFragment.saveSetting(main, com.garneno.bakapp.account.CommonSetting.singSwitchKey, true);
		portal.PortalServer.account("13800000603").presentMoney = 0;
		Intent call = new Intent(main, HBCallBackView.class).putExtra("PHONE", "13900139001");
		HBCallBackView view = Robolectric.buildActivity(HBCallBackView.class, call).setup().get();
		assertTrue(view.ringbackPlayer.isPlaying());
		Launch.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
		assertEquals("com.garneno.bakapp.fill.HBFillListApp", startedClass(view));
		portal.PortalServer.setDown("primary.example", true);
		ShadowToast.reset();
		HBCallBackView view2 = Robolectric.buildActivity(HBCallBackView.class, call).setup().get();
		Launch.waitFor(() -> view2.isFinishing());
		portal.PortalServer.setDown("primary.example", false);
		assertEquals("亲，您的网络不太给力喔，请稍后重试", ShadowToast.getTextOfLatestToast());
	}

	/** The records tab lists the app's records and the call log newest first; a row opens the detail, its call icon calls. */
	@Test
	public void recordsListOpenAndCall() {
		CallRecordUtil.addRecord("13600136003", "王五", null);
		HBMainScreen main = Launch.startLoggedIn("13800000604");
		Launch.waitFor(() -> count(main, R.id.callrecord_listview) == 3);
		View first = row(main, R.id.callrecord_listview, 0);
		assertEquals("王五", ((TextView) first.findViewById(R.id.callrecord_nickname)).getText().toString());
		assertEquals("李四", ((TextView) row(main, R.id.callrecord_listview, 1).findViewById(R.id.callrecord_nickname)).getText().toString());
		click(first.findViewById(R.id.item_left_layout));
		assertEquals(MaxContactDetail.class.getName(), startedClass(main));
		click(first.findViewById(R.id.callIv));
		assertEquals("13600136003", shadowOf(main).getNextStartedActivity().getStringExtra("PHONE"));
	}

	/** Long-press enters delete mode with the row selected; confirm without a selection is refused, with one it deletes and reloads. */
	@Test
	public void deleteRecords() {
		HBMainScreen main = Launch.start(new Intent(Intent.ACTION_MAIN));
		Launch.waitFor(() -> count(main, R.id.callrecord_listview) == 2);
		View first = row(main, R.id.callrecord_listview, 0);
		first.findViewById(R.id.item_left_layout).performLongClick();
		idle();
		assertEquals(View.VISIBLE, main.findViewById(R.id.top_del).getVisibility());
		click(first.findViewById(R.id.item_left_layout));
		click(main.findViewById(R.id.confirm));
		assertEquals("请选择要删除的记录", ShadowToast.getTextOfLatestToast());
		click(first.findViewById(R.id.item_left_layout));
		click(main.findViewById(R.id.confirm));
		assertEquals("已成功删除", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, main.findViewById(R.id.top_del).getVisibility());
		Launch.waitFor(() -> count(main, R.id.callrecord_listview) == 1);
		Cursor calls = main.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, null);
		assertEquals(2, calls.getCount());
	}

	/** The contacts tab lists the device's contacts, searches them by pinyin, and a row opens the detail; deleting them all empties the list; closing the screen lets go of its contact handler. */
	@Test
	public void contactsTabSearchAndOpen() {
		HBMainScreen main = Launch.start(new Intent(Intent.ACTION_MAIN));
		click(main.findViewById(R.id.contactTv));
		Launch.waitFor(() -> count(main, R.id.contactsListView) == 2);
		((TextView) main.findViewById(R.id.edit_Search)).setText("zs");
		Launch.waitFor(() -> count(main, R.id.contactsListView) == 1);
		View row = row(main, R.id.contactsListView, 0);
		assertEquals("张三", ((TextView) row.findViewById(R.id.nameTv)).getText().toString());
		click(row.findViewById(R.id.item_left));
		assertEquals(MaxContactDetail.class.getName(), startedClass(main));
		MyLetterListView letters = main.findViewById(R.id.letter_view);
		letters.layout(0, 0, 20, 270);
		letters.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 265, 0));
		assertEquals("Z", text(main, R.id.letter_text));
		click(main.findViewById(R.id.add_contactIv));
		assertEquals(Intent.ACTION_INSERT, shadowOf(main).getNextStartedActivity().getAction());
		((TextView) main.findViewById(R.id.edit_Search)).setText("");
		main.getContentResolver().delete(android.provider.ContactsContract.RawContacts.CONTENT_URI, null, null);
		Launch.waitFor(() -> main.findViewById(R.id.no_contact_img).isShown());
		ListView list = main.findViewById(R.id.contactsListView);
		list.layout(0, 0, 480, 800); // a list not told of the emptied rows throws here
		java.util.List<?> handlers = ReflectionHelpers.getField(com.garneno.bakapp.tools.ContactManager.getInstance(main), "handlers");
		int open = handlers.size();
		Robolectric.buildActivity(HBMainScreen.class, main.getIntent()).setup().pause().stop().destroy();
		assertEquals(open, handlers.size()); // a closed call panel's contact handler is let go
	}

	/** A device contact without a number is listed too, with no number shown. */
	@Test
	public void contactWithoutNumberListed() {
		Launch.contact("王五", "");
		HBMainScreen main = Launch.start(new Intent(Intent.ACTION_MAIN));
		click(main.findViewById(R.id.contactTv));
		Launch.waitFor(() -> count(main, R.id.contactsListView) == 3);
		assertTrue(find(main.findViewById(R.id.contactsListView), "王五") != null);
	}

	/** The favorites tab lists the contacts among the ten most-called numbers. */
	@Test
	public void favoritesTab() {
		CallRecordUtil.addRecord("13600136003", "王五", null);
		HBMainScreen main = Launch.start(new Intent(Intent.ACTION_MAIN));
		click(main.findViewById(R.id.favoriteTv));
		Launch.waitFor(() -> count(main, R.id.favoritelistviewId) == 2);
		assertEquals(View.GONE, main.findViewById(R.id.no_favorite_img).getVisibility());
	}

	/** A new record's broadcast reloads the list; the number handed in by the launcher shows in the pad. */
	@Test
	public void refreshAndLaunchAsDialer() {
		HBMainScreen main = Launch.start(new Intent(Intent.ACTION_MAIN).putExtra("LAUNCH_AS_DIALER", "13500135005"));
		assertEquals("13500135005", text(main, R.id.phoneTv));
		Launch.waitFor(() -> count(main, R.id.callrecord_listview) == 2);
		CallRecordUtil.addRecord("13600136003", "王五", null);
		Launch.waitFor(() -> count(main, R.id.callrecord_listview) == 3);
	}

	/** The detail screen shows the contact's numbers and history and keeps a picked ringtone on the device's contact; its call button asks the pre-call form, then calls back. */
	@Test
	public void contactDetailCalls() {
		Launch.startLoggedIn("13800000605");
		com.garneno.bakapp.tools.ContactInfo contact = new com.garneno.bakapp.tools.ContactInfo();
		contact.contactId = 1;
		contact.displayName = "张三";
		contact.phoneNumbers.add("13900139001");
		Intent open = new Intent().putExtra("CONTACT", contact);
		MaxContactDetail detail = Robolectric.buildActivity(MaxContactDetail.class, open).setup().get();
		idle();
		assertTrue(find(detail.findViewById(R.id.phonesLayout), "13900139001") != null);
		assertEquals(2, ((ViewGroup) detail.findViewById(R.id.RecordLayout)).getChildCount());
		assertTrue(find(detail.findViewById(R.id.RecordLayout), "61分30秒") != null);
		click(detail.findViewById(R.id.ring_layout));
		shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra(android.media.RingtoneManager.EXTRA_RINGTONE_PICKED_URI, android.net.Uri.parse("content://media/1")));
		Cursor phone = detail.getContentResolver().query(android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = 1", null, null);
		phone.moveToFirst();
		assertEquals("content://media/1", phone.getString(phone.getColumnIndex("custom_ringtone")));
		click(detail.findViewById(R.id.contact_detail_call));
		Launch.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		assertEquals("13900139001", shadowOf(detail).getNextStartedActivity().getStringExtra("PHONE"));
	}
}
