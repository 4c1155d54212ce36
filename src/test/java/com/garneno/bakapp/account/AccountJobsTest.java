package com.garneno.bakapp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.bakapp.Launch;
import com.garneno.bakapp.R;
import com.garneno.bakapp.main.HBMainScreen;
import com.garneno.bakapp.main.JZTSettings;
import com.garneno.bakapp.sys.HBInnerWebView;
import com.garneno.bakapp.tools.HBAboutActivity;

import jzt.max.MaxApplication;
import jzt.max.config.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

/** The account jobs, each reached from the main screen, against the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	@Before
	public void noAccount() throws Exception {
		PortalServer.start();
		PortalServer.reset();
		AppConfig.setAccountName("");
		AppConfig.setSessionKey("");
		AppConfig.setDeviceId("");
		AppConfig.setMobile("");
	}

	/** Clicks the row of the more tab with the given id and returns the screen it opens. */
	static <T extends Activity> T more(HBMainScreen main, int row, Class<T> type) {
		main.bottomBar.switchTab("more");
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(row).performClick();
		return Launch.next(main, type);
	}

	static <T extends Activity> T settingsRow(HBMainScreen main, String label, Class<T> type) {
		JZTSettings settings = more(main, R.id.ly_account, JZTSettings.class);
		settings.getWindow().getDecorView().findViewWithTag(label).performClick();
		return Launch.next(settings, type);
	}

	/** With no account, the main screen opens the register screen, whose button leads to login. */
	static UserLoginApp loginFromGate() {
		HBMainScreen main = Launch.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		UserRegisterApp register = Launch.next(main, UserRegisterApp.class);
		register.findViewById(R.id.btn_hasacc).performClick();
		return Launch.next(register, UserLoginApp.class);
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The picture the image view shows: its src if it has one, else its background. */
	static int shown(Activity screen, int id) {
		ImageView v = screen.findViewById(id);
		return shadowOf(v.getDrawable() != null ? v.getDrawable() : v.getBackground()).getCreatedFromResId();
	}

	/** The texts of the latest dialog, joined. */
	static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog == null ? "" : Launch.texts(dialog.getWindow().getDecorView());
	}

	/** Clicks the dialog's first button (OK). */
	static void dialogOk() {
		button(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View button(View v) {
		for (int i = 0; !(v instanceof Button) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (button(((ViewGroup) v).getChildAt(i)) != null)
				return button(((ViewGroup) v).getChildAt(i));
		return v instanceof Button ? v : null;
	}

	/** Register: the gate opens the register screen; success stores the account, returns its message, then logs in. */
	@Test
	public void registerByPhone() {
		HBMainScreen main = Launch.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		UserRegisterApp register = Launch.next(main, UserRegisterApp.class);
		assertEquals(View.VISIBLE, register.findViewById(R.id.regedit_phone_edit).getVisibility());
		type(register, R.id.regedit_phone_edit, "13900000010");
		register.findViewById(R.id.manually_register).performClick();
		Launch.waitFor(() -> MaxApplication.getInstance().isLoggedIn());
		PortalServer.Account account = PortalServer.account("13900000010");
		assertEquals(account.id, AppConfig.getAccountName());
		assertEquals(account.password, AppConfig.getSessionKey());
		assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
		assertTrue(register.isFinishing());
		shadowOf(main).receiveResult(Launch.started, Activity.RESULT_OK, shadowOf(register).getResultIntent());
		assertTrue(dialogText().contains("注册成功，您的账号是" + account.id));
	}

	/** Register checks: terms not agreed and a bad number are refused, an old number (-2) opens login, the terms link opens the web view. */
	@Test
	public void registerChecks() {
		PortalServer.createAccount("13900000011");
		HBMainScreen main = Launch.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		UserRegisterApp register = Launch.next(main, UserRegisterApp.class);
		register.findViewById(R.id.services_link).performClick();
		Intent terms = shadowOf(register).getNextStartedActivity();
		assertEquals(HBInnerWebView.class.getName(), terms.getComponent().getClassName());
		assertEquals("http://wap.service.example/xy.jsp", terms.getStringExtra("url"));
		register.findViewById(R.id.server_check_box).performClick();
		register.findViewById(R.id.manually_register).performClick();
		assertEquals("请阅读并同意服务条款，才能继续注册！", ShadowToast.getTextOfLatestToast());
		register.findViewById(R.id.server_check_box).performClick();
		type(register, R.id.regedit_phone_edit, "2390000001");
		register.findViewById(R.id.manually_register).performClick();
		assertEquals("您输入的号码不规范，请重新输入。", ShadowToast.getTextOfLatestToast());
		type(register, R.id.regedit_phone_edit, "13900000011");
		register.findViewById(R.id.manually_register).performClick();
		Launch.waitFor(() -> register.isFinishing());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("已注册"));
		assertEquals("13900000011", text(Launch.next(register, UserLoginApp.class), R.id.user_alias_edit));
	}

	/** Log in in change-account mode from the settings: another account's id and password log in. */
	@Test
	public void switchAccountLogsIn() {
		String[] other = PortalServer.createAccount("13900000012");
		HBMainScreen main = Launch.startLoggedIn("13900000013");
		UserLoginApp login = settingsRow(main, "切换账号", UserLoginApp.class);
		assertEquals(login.getString(R.string.t_change_acc), text(login, R.id.tv_title));
		assertEquals(View.GONE, login.findViewById(R.id.forgot_pwd_link).getVisibility());
		type(login, R.id.user_alias_edit, other[0]);
		type(login, R.id.user_password_edit, other[1]);
		login.findViewById(R.id.btn_right_txt).performClick();
		Launch.waitFor(() -> other[0].equals(AppConfig.getAccountName()) && login.isFinishing());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(other[1], AppConfig.getSessionKey());
		assertEquals("13900000012", AppConfig.getDeviceId());
		assertEquals(PortalServer.SIP_HOST, AppConfig.getServerHost());
	}

	/** Login checks: short account, over-long password (30, as the message says), wrong password from the server. */
	@Test
	public void loginChecks() {
		String[] account = PortalServer.createAccount("13900000014");
		UserLoginApp login = loginFromGate();
		assertEquals(View.VISIBLE, login.findViewById(R.id.forgot_pwd_link).getVisibility());
		type(login, R.id.user_alias_edit, "1234");
		login.findViewById(R.id.btn_right_txt).performClick();
		assertEquals("您输入的账号或手机号不正确，请重新输入", ShadowToast.getTextOfLatestToast());
		type(login, R.id.user_alias_edit, account[0]);
		type(login, R.id.user_password_edit, "1234567890123456789012345678901");
		login.findViewById(R.id.btn_right_txt).performClick();
		assertEquals("密码不能超过30位", ShadowToast.getTextOfLatestToast());
		type(login, R.id.user_password_edit, "wrong1");
		login.findViewById(R.id.btn_right_txt).performClick();
		Launch.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!MaxApplication.getInstance().isLoggedIn() && !login.isFinishing());
	}

	/** Retrieve password from the login screen: 0009 asks, OK sends 0010 and the server texts the password. */
	@Test
	public void retrievePassword() {
		String[] account = PortalServer.createAccount("13900000015");
		UserLoginApp login = loginFromGate();
		type(login, R.id.user_alias_edit, "13900000015");
		login.findViewById(R.id.forgot_pwd_link).performClick();
		Launch.waitFor(() -> dialogText().contains("确定找回吗"));
		dialogOk();
		Launch.waitFor(() -> dialogText().contains("密码已发送"));
		assertTrue(PortalServer.lastSms("13900000015").contains(account[1]));
	}

	/** Change password from the settings: empty and mismatch refused; the server's refusal shown; success stored. */
	@Test
	public void changePassword() {
		HBMainScreen main = Launch.startLoggedIn("13900000016");
		HBAccUpdatePwdApp update = settingsRow(main, "修改密码", HBAccUpdatePwdApp.class);
		update.findViewById(R.id.btn_right_txt).performClick();
		assertEquals("输入的新密码为空，请重新输入。", ShadowToast.getTextOfLatestToast());
		type(update, R.id.new_pwd, "abc123");
		type(update, R.id.renew_pwd, "abc124");
		update.findViewById(R.id.btn_right_txt).performClick();
		assertEquals("您输入的修改密码不一致，请核对后再修改。", ShadowToast.getTextOfLatestToast());
		type(update, R.id.new_pwd, "ab");
		type(update, R.id.renew_pwd, "ab");
		update.findViewById(R.id.btn_right_txt).performClick();
		Launch.waitFor(() -> dialogText().contains("新密码须为6-16位"));
		type(update, R.id.new_pwd, "abc123");
		type(update, R.id.renew_pwd, "abc123");
		update.findViewById(R.id.btn_right_txt).performClick();
		Launch.waitFor(() -> dialogText().contains("密码修改成功"));
		dialogOk();
		assertTrue(update.isFinishing());
		assertEquals("abc123", PortalServer.account("13900000016").password);
		assertEquals("abc123", AppConfig.getSessionKey());
	}

	/** Bind phone from the VIP services: tips shown, code sent by SMS, confirmed, the new number stored. */
	@Test
	public void bindPhone() {
		HBMainScreen main = Launch.startLoggedIn("13900000017");
		VIPServices vip = more(main, R.id.ly_vip, VIPServices.class);
		vip.findViewById(R.id.updatepn_layout).performClick();
		BindPhoneNumber bind = Launch.next(vip, BindPhoneNumber.class);
		Launch.waitFor(() -> bind.itemList.size() > 0);
		type(bind, R.id.pwd, PortalServer.account("13900000017").password);
		type(bind, R.id.e_pn, "13900000018");
		bind.findViewById(R.id.btn_getcapa).performClick();
		Launch.waitFor(() -> bind.findViewById(R.id.btn_bindfinish).getVisibility() == View.VISIBLE);
		assertNotNull(PortalServer.lastSms("13900000018"));
		type(bind, R.id.getpacha, PortalServer.lastSms("13900000018").replaceAll("\\D", ""));
		bind.findViewById(R.id.btn_bindfinish).performClick();
		Launch.waitFor(() -> bind.isFinishing());
		assertEquals("13900000018", AppConfig.getDeviceId());
		assertEquals("13900000018", PortalServer.account(AppConfig.getAccountName()).phone);
	}

	/** Balance from the settings: amounts, level, points, offers, expiry dates (a gift under 1 yuan too); recharge and VIP. */
	@Test
	public void balance() {
		HBMainScreen main = Launch.startLoggedIn("13900000019");
		PortalServer.Account account = PortalServer.account("13900000019");
		account.leaveMoney = 1234;
		account.presentMoney = 50;
		account.points = 77;
		HBQueryBalance balance = settingsRow(main, "查询余额", HBQueryBalance.class);
		Launch.waitFor(() -> !"获取中".equals(text(balance, R.id.tv_money)));
		assertEquals("12.34", text(balance, R.id.tv_money));
		assertEquals("0.50", text(balance, R.id.tv_presentmoney1));
		assertEquals("77", text(balance, R.id.tv_integrtion));
		assertEquals(balance.vipLevelNames[0], text(balance, R.id.level_text));
		assertTrue(Launch.texts(balance.findViewById(R.id.favourable_info)).contains("积分：77"));
		assertTrue(balance.findViewById(R.id.tv_show_date).isShown());
		assertEquals("查看有效期", text(balance, R.id.tv_show_date));
		balance.findViewById(R.id.tv_show_date).performClick();
		assertEquals("收起", text(balance, R.id.tv_show_date));
		assertEquals(R.drawable.arrow_on, shown(balance, R.id.t_arrow));
		assertEquals(View.VISIBLE, balance.findViewById(R.id.leavemoney_date).getVisibility());
		assertTrue(text(balance, R.id.leavemoney_date).startsWith("本金金额有效期："));
		assertEquals(View.VISIBLE, balance.findViewById(R.id.tv_presentmoneydate).getVisibility());
		balance.findViewById(R.id.btn_b_recharge).performClick();
		assertTrue(shadowOf(balance).getNextStartedActivity().getBooleanExtra("CHARGE_SELF", false));
		balance.findViewById(R.id.vip_grade).performClick();
		assertEquals(HBUseApp.class.getName(), shadowOf(balance).getNextStartedActivity().getComponent().getClassName());
	}

	/** Feedback from About: the text reaches the server, the screen says so and closes. */
	@Test
	public void feedback() {
		HBMainScreen main = Launch.startLoggedIn("13900000020");
		main.bottomBar.switchTab("more");
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.ly_about).performClick();
		HBAboutActivity about = Launch.next(main, HBAboutActivity.class);
		about.findViewById(R.id.feed_back).performClick();
		FeedBackApp feedback = Launch.next(about, FeedBackApp.class);
		type(feedback, R.id.edit_content, "通话很清楚");
		feedback.findViewById(R.id.btn_right_txt).performClick();
		Launch.waitFor(() -> feedback.isFinishing());
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertTrue(PortalServer.feedback().get(0)[1].contains("通话很清楚"));
	}
}
