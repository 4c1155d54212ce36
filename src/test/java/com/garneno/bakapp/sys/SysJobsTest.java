package com.garneno.bakapp.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.garneno.bakapp.Launch;
import com.garneno.bakapp.R;
import com.garneno.bakapp.account.OpenningBussineeResult;
import com.garneno.bakapp.main.HBMainScreen;

import java.text.SimpleDateFormat;
import java.util.Date;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SysJobsTest {

	static final String PHONE = "13800000009";

	/** Logs in with a new portal account of the given level and points. */
	static HBMainScreen login(String level, int points) throws Exception {
		portal.PortalServer.start();
		portal.PortalServer.reset();
		portal.PortalServer.createAccount(PHONE);
		portal.PortalServer.account(PHONE).level = level;
		portal.PortalServer.account(PHONE).points = points;
		return Launch.startLoggedIn(PHONE);
	}

	/** Touches the save tab, then clicks the tile with this label; returns the screen it starts. */
	static Activity tile(HBMainScreen main, String label) {
		main.findViewById(R.id.sms_layout).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idle();
		View tile = Launch.find(main.getWindow().getDecorView(), label);
		if (tile == null) {
			main.findViewById(R.id.second_text).performClick();
			tile = Launch.find(main.getWindow().getDecorView(), label);
		}
		tile.performClick();
		return next();
	}

	/** Builds the activity the app started last and lets its requests answer. */
	static Activity next() {
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		try {
			Activity a = (Activity) Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			settle();
			return a;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static void settle() {
		long end = System.currentTimeMillis() + 700;
		Launch.waitFor(() -> System.currentTimeMillis() > end);
	}

	static String started() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	static String today(int offset) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * 86400000L));
	}

	/** Day 5 of a run: sign in, then claim the credit; signing twice a day is refused; the link opens the balance. */
	@Test
	public void dailySignInAndClaim() throws Exception {
		HBMainScreen main = login("1", 0);
		portal.PortalServer.Account a = portal.PortalServer.account(PHONE);
		a.signCount = 4;
		a.lastSign = today(-1);
		Activity sign = tile(main, "天天签到");
		assertEquals("第4天", ((TextView) sign.findViewById(R.id.sign_day_tv)).getText().toString());
		sign.findViewById(R.id.sign_btn).performClick();
		settle();
		assertEquals("签到成功，获得10积分", ShadowToast.getTextOfLatestToast());
		TextView button = (TextView) sign.findViewById(R.id.sign_btn);
		assertEquals("领取话费", button.getText().toString());
		button.performClick();
		settle();
		assertEquals(600, a.presentMoney);
		assertEquals("每日签到", button.getText().toString());
		button.performClick();
		settle();
		assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
		sign.findViewById(R.id.sign_more_text).performClick();
		assertEquals("com.garneno.bakapp.account.HBQueryBalance", started());
	}

	/** Points to credit: the rules show, 200 points become 2 yuan and the result screen opens; too many points are refused. */
	@Test
	public void pointsToCredit() throws Exception {
		HBMainScreen main = login("1", 300);
		Activity charge = tile(main, "积分兑话费");
		assertTrue(Launch.texts(charge.getWindow().getDecorView()), Launch.texts(charge.getWindow().getDecorView()).contains("100积分兑换1元话费"));
		EditText edit = (EditText) charge.findViewById(R.id.exchage2charge_edit);
		edit.setText("500");
		charge.findViewById(R.id.exchage2charge_btn).performClick();
		settle();
		assertEquals(300, portal.PortalServer.account(PHONE).points);
		edit.setText("200");
		charge.findViewById(R.id.exchage2charge_btn).performClick();
		settle();
		assertEquals(100, portal.PortalServer.account(PHONE).points);
		assertEquals(OpenningBussineeResult.class.getName(), started());
	}

	/** Points to the caller-ID package and to the kinship package. */
	@Test
	public void pointsToPackages() throws Exception {
		HBMainScreen main = login("1", 900);
		Activity call = tile(main, "积分兑去显");
		assertTrue(Launch.texts(call.getWindow().getDecorView()).contains("去显套餐 1个月 300积分"));
		call.findViewById(R.id.exchange2sms_order_btn).performClick();
		settle();
		assertTrue(portal.PortalServer.account(PHONE).showNumber);
		assertEquals(OpenningBussineeResult.class.getName(), started());
		Activity kinship = tile(main, "兑亲情套餐");
		kinship.findViewById(R.id.exchange2sms_order_btn).performClick();
		settle();
		assertEquals(60, portal.PortalServer.account(PHONE).kinshipMinutes);
		assertEquals(OpenningBussineeResult.class.getName(), started());
		call.findViewById(R.id.exchange2sms_order_btn).performClick();
		settle();
		assertTrue(Launch.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("积分不足"));
		assertEquals(null, started());
	}

	/** The SMS package screens nothing starts (reachable by their intents): by points, and ordered from the balance. */
	@Test
	public void smsPackagesByIntent() throws Exception {
		login("1", 500);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JF2SmsActivity.class);
		Activity points = Robolectric.buildActivity(JF2SmsActivity.class, intent).setup().get();
		settle();
		points.findViewById(R.id.exchange2sms_order_btn).performClick();
		settle();
		assertEquals(50, portal.PortalServer.account(PHONE).smsCount);
		assertEquals(OpenningBussineeResult.class.getName(), started());
		intent = new Intent(RuntimeEnvironment.getApplication(), OrderSmsActivity.class);
		Activity order = Robolectric.buildActivity(OrderSmsActivity.class, intent).setup().get();
		settle();
		assertTrue(Launch.texts(order.getWindow().getDecorView()).contains("短信包 50条 5元"));
		order.findViewById(R.id.ordersms_order_btn).performClick();
		settle();
		assertEquals(100, portal.PortalServer.account(PHONE).smsCount);
		assertEquals(OpenningBussineeResult.class.getName(), started());
	}
}
