package com.garneno.bakapp.account;

import static com.garneno.bakapp.account.AccountJobsTest.dialogText;
import static com.garneno.bakapp.account.AccountJobsTest.more;
import static com.garneno.bakapp.account.AccountJobsTest.shown;
import static com.garneno.bakapp.Launch.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garneno.bakapp.Launch;
import com.garneno.bakapp.R;
import com.garneno.bakapp.fill.HBFillListApp;
import com.garneno.bakapp.main.HBMainScreen;
import com.garneno.bakapp.main.MoreFragment;
import com.garneno.bakapp.myapp.OperationReserveActivity;
import com.garneno.bakapp.sys.OrderKinshipActivity;

import jzt.max.MaxApplication;
import jzt.max.config.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

/** The VIP and settings jobs, each reached from the more tab, against the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VipJobsTest {

	@Before
	public void noAccount() throws Exception {
		new AccountJobsTest().noAccount();
	}

	/** Logs in a new account of the given VIP level and returns the main screen. */
	static HBMainScreen vip(String phone, String level) {
		String[] account = PortalServer.createAccount(phone);
		PortalServer.account(phone).level = level;
		AppConfig.setAccountName(account[0]);
		AppConfig.setSessionKey(account[1]);
		HBMainScreen main = Launch.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		Launch.waitFor(() -> MaxApplication.getInstance().isLoggedIn());
		return main;
	}

	static String texts(Activity screen) {
		return Launch.texts(screen.getWindow().getDecorView());
	}

	/** VIP services: the switches show the server's state and toggle it; each row opens its screen. */
	@Test
	public void vipServices() {
		HBMainScreen main = vip("13900000030", "1");
		PortalServer.Account account = PortalServer.account("13900000030");
		account.international = true;
		VIPServices services = more(main, R.id.ly_vip, VIPServices.class);
		Launch.waitFor(() -> services.internationalOn);
		assertFalse(services.numberSwitchOn);
		services.findViewById(R.id.internationalcall_layout).performClick();
		Launch.waitFor(() -> !account.international && !services.internationalOn);
		services.findViewById(R.id.numberswitch_layout).performClick();
		Launch.waitFor(() -> account.showNumber && services.numberSwitchOn);
		assertEquals(R.drawable.fastcall_open, shown(services, R.id.showno_switch));
		assertEquals(R.drawable.fastcall_close, shown(services, R.id.international_switch));
		int[] rows = { R.id.updatepn_layout, R.id.family_layout, R.id.shownumber_layout, R.id.vip_layout, R.id.i_payment_layout };
		Class<?>[] screens = { BindPhoneNumber.class, OrderKinshipActivity.class, OperationReserveActivity.class, HBUseApp.class,
				InternationalCallPayment.class };
		for (int i = 0; i < rows.length; i++) {
			services.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(services).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/** A refused switch shows the server's message, and the row still answers the next tap. */
	@Test
	public void refusedSwitchKeepsRowAlive() {
		HBMainScreen main = vip("13900000031", "0");
		VIPServices services = more(main, R.id.ly_vip, VIPServices.class);
		services.findViewById(R.id.internationalcall_layout).performClick();
		Launch.waitFor(() -> "该功能仅对VIP用户开放".equals(ShadowToast.getTextOfLatestToast()));
		PortalServer.account("13900000031").level = "1";
		services.findViewById(R.id.internationalcall_layout).performClick();
		Launch.waitFor(() -> PortalServer.account("13900000031").international);
	}

	/** VIP privileges: the page of the user's level, the arrow to the next level only, a swipe back. */
	@Test
	public void vipPrivileges() {
		HBMainScreen main = vip("13900000032", "2");
		HBUseApp use = more(main, R.id.vip_grade, HBUseApp.class);
		Launch.waitFor(() -> shown(main, R.id.vip_icon) == R.drawable.v2);
		assertEquals("黄金贵宾VIP2", ((TextView) use.findViewById(R.id.level_id)).getText().toString());
		assertEquals(2, use.flipper.getDisplayedChild());
		use.flipper.getChildAt(2).findViewById(R.id.right_img).performClick();
		assertEquals(3, use.flipper.getDisplayedChild());
		HBUseApp.showNextLevel(use);
		assertEquals(3, use.flipper.getDisplayedChild());
		long t = SystemClock.uptimeMillis();
		View scroll = use.findViewById(R.id.scrooll);
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 100, 0));
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 400, 100, 0));
		assertEquals(2, use.flipper.getDisplayedChild());
	}

	/** International rates: the server's title, summary and rate table. */
	@Test
	public void internationalRates() {
		HBMainScreen main = vip("13900000033", "1");
		VIPServices services = more(main, R.id.ly_vip, VIPServices.class);
		services.findViewById(R.id.i_payment_layout).performClick();
		InternationalCallPayment rates = next(services, InternationalCallPayment.class);
		Launch.waitFor(() -> texts(rates).contains("美国0.390.29"));
		assertTrue(texts(rates).contains("国际长途资费") && texts(rates).contains("不足一分钟按一分钟计"));
	}

	/** Common settings: each switch is saved, loaded again on the next visit, and read by its callers. */
	@Test
	public void commonSettings() {
		HBMainScreen main = vip("13900000034", "1");
		CommonSetting settings = more(main, R.id.ly_settings, CommonSetting.class);
		settings.findViewById(R.id.showaddress_layout).performClick();
		settings.findViewById(R.id.calltosing_layout).performClick();
		assertEquals(true, MoreFragment.loadSetting(main, CommonSetting.localSwitchKey, false));
		assertEquals(true, MoreFragment.loadSetting(main, CommonSetting.singSwitchKey, false));
		settings = more(main, R.id.ly_settings, CommonSetting.class);
		settings.findViewById(R.id.showaddress_layout).performClick();
		assertEquals(false, MoreFragment.loadSetting(main, CommonSetting.localSwitchKey, false));
		assertTrue(settings.singSwitchOn);
		assertEquals(R.drawable.fastcall_open, shown(settings, R.id.cts_arrow));
		assertEquals(R.drawable.fastcall_close, shown(settings, R.id.sa_arrow));
	}

	/** Logs in at this level and opens the caller-ID package from the VIP services; returns it once its options load. */
	static OperationReserveActivity reserveScreen(String phone, String level) {
		VIPServices services = more(vip(phone, level), R.id.ly_vip, VIPServices.class);
		services.findViewById(R.id.shownumber_layout).performClick();
		OperationReserveActivity reserve = next(services, OperationReserveActivity.class);
		Launch.waitFor(() -> reserve.findViewById(R.id.btn_pay).getVisibility() == View.VISIBLE);
		return reserve;
	}

	/** Caller-ID package: the options load, paying from the balance opens the result screen. */
	@Test
	public void reservePackage() {
		OperationReserveActivity reserve = reserveScreen("13900000035", "1");
		assertTrue(texts(reserve).contains("显号套餐 1个月 5元"));
		assertEquals(R.drawable.display_sel, shadowOf(reserve.findViewById(R.id.aotupayment).getBackground()).getCreatedFromResId());
		reserve.findViewById(R.id.btn_pay).performClick();
		Launch.waitFor(() -> PortalServer.account("13900000035").showNumber);
		Launch.waitFor(() -> shadowOf(reserve).peekNextStartedActivity() != null);
		OpenningBussineeResult result = next(reserve, OpenningBussineeResult.class);
		assertTrue(texts(result).contains("您已成功订购显号套餐 1个月 5元"));
		result.findViewById(R.id.confirm_btn).performClick();
		assertTrue(result.isFinishing());
	}

	/** Level "0" is asked to upgrade and sent to recharge; a failed result offers recharge too. */
	@Test
	public void reserveNeedsVipAndFailureOffersRecharge() {
		OperationReserveActivity reserve = reserveScreen("13900000036", "0");
		reserve.findViewById(R.id.btn_pay).performClick();
		assertTrue(dialogText().endsWith("VIP专属功能，升级即可开启确定"));
		ShadowDialog.getLatestDialog().dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(next(reserve, HBFillListApp.class).getIntent().getBooleanExtra("CHARGE_SELF", false));
		Intent failed = new Intent().putExtra("TITLE", "订购失败").putExtra("DETAIL", "x").putExtra("BANLANCE", "y")
				.putExtra("DES", "余额不足").putExtra("RSCODE", -1002);
		OpenningBussineeResult result = Robolectric.buildActivity(OpenningBussineeResult.class, failed).setup().get();
		result.findViewById(R.id.confirm_btn).performClick();
		assertEquals(HBFillListApp.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
	}
}
