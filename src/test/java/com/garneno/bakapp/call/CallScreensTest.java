package com.garneno.bakapp.call;

import static com.garneno.bakapp.call.CallJobsTest.click;
import static com.garneno.bakapp.call.CallJobsTest.count;
import static com.garneno.bakapp.call.CallJobsTest.find;
import static com.garneno.bakapp.call.CallJobsTest.idle;
import static com.garneno.bakapp.call.CallJobsTest.row;
import static com.garneno.bakapp.call.CallJobsTest.startedClass;
import static com.garneno.bakapp.call.CallJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.garneno.bakapp.Launch;
import com.garneno.bakapp.R;
import com.garneno.bakapp.main.HBMainScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The screens the call jobs open from the save tab or by their intent. */
@RunWith(RobolectricTestRunner.class)
public class CallScreensTest {

	@Before
	public void device() {
		new CallJobsTest().device();
	}

	/** Touches the save tab and clicks the tile with this label; returns the screen it starts, built. */
	static <T extends Activity> T tile(HBMainScreen main, Class<T> screen, String label) {
		main.findViewById(R.id.sms_layout).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		idle();
		View hit = find(main.getWindow().getDecorView(), label);
		if (hit == null) {
			click(main.findViewById(R.id.second_text));
			hit = find(main.getWindow().getDecorView(), label);
		}
		click(hit);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		T built = Robolectric.buildActivity(screen, next).setup().get();
		idle();
		return built;
	}

	/** Multi-party call from the save tab: the balance panel, picks of up to three contacts, then one callback call for them; closing it lets go of its contact handler. */
	@Test
	public void multiPartyCall() {
		HBMainScreen main = Launch.startLoggedIn("13800000606");
		portal.PortalServer.account("13800000606").leaveMoney = 1000;
		portal.PortalServer.account("13800000606").level = "1";
		HBChooseContactApp app = tile(main, HBChooseContactApp.class, "多方通话");
		Launch.waitFor(() -> text(app, R.id.principal_tv).equals("10.00元"));
		Launch.waitFor(() -> count(app, R.id.contactsListView) == 4); // with the customer-service numbers written at login
		click(row(app, R.id.contactsListView, 0).findViewById(R.id.item_left));
		click(row(app, R.id.contactsListView, 1).findViewById(R.id.item_left));
		assertEquals("多方通话 （2人)", text(app, R.id.mult_call_Tv));
		click(app.findViewById(R.id.mult_call_Tv));
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(2, ((java.util.List<?>) call.getSerializableExtra("LIST")).size());
		click(app.findViewById(R.id.tipTv));
		assertEquals(com.garneno.bakapp.main.NewestDiscountApp.class.getName(), startedClass(app));
		click(app.findViewById(R.id.charge_btn));
		assertEquals("com.garneno.bakapp.fill.HBFillListApp", startedClass(app));
		portal.PortalServer.account("13800000606").leaveMoney = 100;
		HBChooseContactApp low = tile(main, HBChooseContactApp.class, "多方通话");
		Launch.waitFor(() -> low.findViewById(R.id.popup_text).isShown());
		java.util.List<?> handlers = ReflectionHelpers.getField(com.garneno.bakapp.tools.ContactManager.getInstance(app), "handlers");
		int open = handlers.size();
		Robolectric.buildActivity(HBChooseContactApp.class, low.getIntent()).setup().pause().stop().destroy();
		assertEquals(open, handlers.size()); // a closed screen's contact handler is let go
	}

	/** The contact picker, reached by its intent: a single pick returns CONTACT; a multi pick calls the picked together. */
	@Test
	public void contactPicker() {
		Launch.start(new Intent(Intent.ACTION_MAIN));
		Launch.waitFor(() -> com.garneno.bakapp.tools.ContactManager.getInstance(null).getContactList().size() == 2);
		AddressBookApp pick = Robolectric.buildActivity(AddressBookApp.class).setup().get();
		View letters = pick.findViewById(R.id.letter_view);
		letters.layout(0, 0, 20, 270);
		letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 265, 0));
		assertEquals("张", text(pick, R.id.matched_first_charater));
		pick.searchEdit.setText("lisi");
		Launch.waitFor(() -> count(pick, R.id.listView) == 1 && pick.contacts.get(0).displayName.equals("李四"));
		click(row(pick, R.id.listView, 0).findViewById(R.id.item_leftshow_layout));
		assertTrue(pick.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
		assertTrue(shadowOf(pick).getResultIntent().getSerializableExtra("CONTACT") != null);
		AddressBookApp multi = Robolectric.buildActivity(AddressBookApp.class, new Intent().putExtra("ISMULT", true)).setup().get();
		click(row(multi, R.id.listView, 1).findViewById(R.id.item_leftshow_layout));
		click(multi.findViewById(R.id.bottom_layout));
		assertEquals(HBCallBackView.class.getName(), startedClass(multi));
	}

	/** Invite friends from the save tab: the portal's share text, ticked contacts, the number check, then the SMS composer with the text. */
	@Test
	public void inviteFriends() {
		HBMainScreen main = Launch.startLoggedIn("13800000607");
		InviteFriendApp invite = tile(main, InviteFriendApp.class, "邀请有奖");
		Launch.waitFor(() -> invite.shareText != null);
		click(invite.findViewById(R.id.btn_invite));
		Intent pick = shadowOf(invite).getNextStartedActivity();
		MaxInviteFriend friends = Robolectric.buildActivity(MaxInviteFriend.class, pick).setup().get();
		ListView list = friends.findViewById(R.id.InviteFriendListView);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		click(friends.findViewById(R.id.InviteFriendOk));
		Intent sms = shadowOf(friends).getNextStartedActivity();
		assertTrue(sms.getDataString().startsWith("smsto:"));
		assertTrue(sms.getStringExtra("sms_body").equals(invite.shareText));
	}

	/** The secretary, reached by its intent: the portal's answer offers the service call; advice opens the web page. */
	@Test
	public void secretary() {
		Launch.startLoggedIn("13800000608");
		SecretaryActivity secretary = Robolectric.buildActivity(SecretaryActivity.class).setup().get();
		Launch.waitFor(() -> text(secretary, R.id.btn_right_txt).equals("拨打客服"));
		click(secretary.findViewById(R.id.btn_advice));
		assertEquals("com.garneno.bakapp.sys.HBInnerWebView", startedClass(secretary));
		click(secretary.findViewById(R.id.btn_right_txt));
		Intent call = shadowOf(secretary).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + secretary.getString(R.string.phone_number_for_service), call.getDataString());
	}
}
