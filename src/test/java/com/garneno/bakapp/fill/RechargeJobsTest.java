package com.garneno.bakapp.fill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.app.IAlixPay;
import com.garneno.bakapp.Launch;
import com.garneno.bakapp.R;
import com.garneno.bakapp.account.OpenningBussineeResult;
import com.garneno.bakapp.main.HBMainScreen;
import com.garneno.bakapp.myapp.OperationReserveActivity;
import com.garneno.bakapp.util.LoadingDialog;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import jzt.max.config.AppConfig;
import jzt.max.request.OptionListRequest;

import portal.PortalServer;

/** The recharge jobs, each reached from the more tab's 充值 button, against the portal and Alipay stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class RechargeJobsTest {
	static final String PHONE = "13900000008";

	@Before
	public void setUp() {
		PortalServer.reset();
		OptionListRequest.itemValues.clear();
		OptionListRequest.itemSelected.clear();
	}

	@After
	public void tearDown() {
		IAlixPay.Stub.setResult(null);
		PortalServer.setDown("androidv1.portal.example", false);
	}

	/** Logs in, taps the more tab's 充值 and returns the hub it opens. */
	static HBFillListApp hub() {
		HBMainScreen main = Launch.startLoggedIn(PHONE);
		main.bottomBar.switchTab("more");
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.btn_right_txt).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertTrue(next.getBooleanExtra("CHARGE_SELF", false));
		return Robolectric.buildActivity(HBFillListApp.class, next).setup().get();
	}

	/** Taps the hub's row and starts the screen it opens. */
	static <T extends Activity> T open(HBFillListApp hub, int row, Class<T> screen) {
		find(hub.getWindow().getDecorView(), ListView.class).performItemClick(null, row, row);
		Intent next = shadowOf(hub).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("CHARGE_SELF", false));
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	static <V extends View> V find(View v, Class<V> type) {
		if (type.isInstance(v))
			return type.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			V found = find(((ViewGroup) v).getChildAt(i), type);
			if (found != null)
				return found;
		}
		return null;
	}

	/** Clicks the view showing the text (exactly, else the first that contains it), or its nearest clickable parent. */
	static void click(Activity activity, String text) {
		ArrayList<View> views = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
		View v = views.get(0);
		for (View each : views)
			if (text.equals(((TextView) each).getText().toString()))
				v = each;
		while (!v.isClickable())
			v = (View) v.getParent();
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text of the screen's title bar. */
	static String title(Activity screen) {
		return ((TextView) screen.findViewById(R.id.tv_title)).getText().toString();
	}

	/** Waits for the alert after the progress dialogs and returns its message. */
	static String alert(AlertDialog previous) {
		Launch.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != previous
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Alipay: the order (cd 0101) goes to the Alipay stand-in, whose unpaid answer shows its memo; no credit. */
	@Test
	public void alipayOrderAnsweredUnpaidLeavesBalance() {
		HBAlipayApp alipay = open(hub(), 0, HBAlipayApp.class);
		assertEquals("支付宝充值", title(alipay));
		int before = PortalServer.account(PHONE).leaveMoney + PortalServer.account(PHONE).presentMoney;
		click(alipay, "充值");
		assertEquals("订单未支付", alert(null));
		assertTrue(alipay.orderInfoText.getText().toString().contains("星辰支付宝充值"));
		assertEquals(before, PortalServer.account(PHONE).leaveMoney + PortalServer.account(PHONE).presentMoney);
	}

	/** Another account left empty is refused before any order. */
	@Test
	public void alipayEmptyAccountIsRefused() {
		HBAlipayApp alipay = open(hub(), 0, HBAlipayApp.class);
		click(alipay, "为本账号充值");
		click(alipay, "充值");
		assertEquals("请输入要充值的账号", ShadowToast.getTextOfLatestToast());
	}

	/** HTTP failure gives the retry dialog; retry sends the order again and its progress dialog is the one closed. */
	@Test
	public void alipayHttpFailureRetries() {
		HBAlipayApp alipay = open(hub(), 0, HBAlipayApp.class);
		PortalServer.setDown("androidv1.portal.example", true);
		click(alipay, "充值");
		LoadingDialog first = alipay.progressDialog;
		Launch.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("连接服务器失败", shadowOf(retry).getTitle().toString());
		PortalServer.setDown("androidv1.portal.example", false);
		retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("订单未支付", alert(retry));
		assertTrue(alipay.progressDialog != first && !alipay.progressDialog.isShowing());
	}

	/** The result's signature check: a bad RSA signature or another sign type fails; an unsigned result shows its memo. */
	@Test
	public void alipaySignatureCheckOutcomes() {
		HBAlipayApp alipay = open(hub(), 0, HBAlipayApp.class);
		IAlixPay.Stub.setResult("resultStatus={9000};memo={已支付};result={partner=\"1\"&sign_type=\"RSA\"&sign=\"AAAA\"}");
		click(alipay, "充值");
		assertEquals("签名校验失败", alert(null));
		IAlixPay.Stub.setResult("resultStatus={9000};memo={已支付};result={partner=\"1\"&sign_type=\"DSA\"&sign=\"AAAA\"}");
		AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
		click(alipay, "充值");
		assertEquals("签名校验失败", alert(last));
		IAlixPay.Stub.setResult("resultStatus={6001};memo={};result={}");
		last = ShadowAlertDialog.getLatestAlertDialog();
		click(alipay, "充值");
		assertEquals("用户中途取消", alert(last));
	}

	/** Card recharge: a catalog row opens the form with its inputs; the order (cd 0005) is answered unpaid on the confirmation. */
	@Test
	public void cardRechargeOrderConfirmedUnpaid() {
		HBOtherFillApp other = open(hub(), 2, HBOtherFillApp.class);
		assertEquals("充值卡充值", title(other));
		click(other, "移动充值卡");
		Intent next = shadowOf(other).getNextStartedActivity();
		assertEquals("1", next.getStringExtra("CHARGE_TYPE"));
		assertEquals("", next.getStringExtra("MONEY"));
		HBHandOtherFillApp form = Robolectric.buildActivity(HBHandOtherFillApp.class, next).setup().get();
		assertEquals("移动充值卡", title(form));
		click(form, "充值");
		assertEquals("请输入卡号", ShadowToast.getTextOfLatestToast());
		((FillInputHolder) form.inputHolders.get(0)).getInput().setText("1234567890");
		((FillInputHolder) form.inputHolders.get(1)).getInput().setText("9876");
		form.moneyEdit.setText("50");
		click(form, "充值");
		Intent[] ack = new Intent[1];
		Launch.waitFor(() -> (ack[0] = shadowOf(form).getNextStartedActivity()) != null);
		HBTransAcckInfoApp info = Robolectric.buildActivity(HBTransAcckInfoApp.class, ack[0]).setup().get();
		assertTrue(ack[0].getStringExtra("DES").contains("未支付"));
		assertEquals("移动充值卡", title(info));
		click(info, "确定");
		assertTrue(info.isFinishing());
		assertEquals(500, PortalServer.account(PHONE).presentMoney);
		other.findViewById(R.id.title_bar_left_layout).performClick();
		assertTrue(other.isFinishing());
	}

	/** UnionPay: the order (si 31 cd 0003) gets a trade number; without the plug-in it stays unpaid. */
	@Test
	public void unionpayOrderStaysUnpaid() {
		HBFillListApp hub = hub();
		assertEquals("充值", title(hub));
		HBUnionpayApp union = open(hub, 1, HBUnionpayApp.class);
		assertEquals("银联充值", title(union));
		click(union, "充值");
		Launch.waitFor(() -> union.resultText.getText().length() > 0);
		assertTrue(union.resultText.getText().toString().contains("订单未支付"));
		union.findViewById(R.id.title_bar_left_layout).performClick();
		assertTrue(union.isFinishing());
	}

	/** Results: a paid package order shows success and confirm closes; a failure's confirm leads back to recharge. */
	@Test
	public void resultScreenSuccessAndFailure() {
		Launch.startLoggedIn(PHONE);
		AppConfig.setMobile("1"); // a VIP: level "0" is sent to recharge before any order
		OperationReserveActivity reserve = Robolectric.buildActivity(OperationReserveActivity.class).setup().get();
		Launch.waitFor(() -> reserve.findViewById(R.id.btn_pay).getVisibility() == View.VISIBLE);
		reserve.findViewById(R.id.btn_pay).performClick();
		Intent[] next = new Intent[1];
		Launch.waitFor(() -> (next[0] = shadowOf(reserve).getNextStartedActivity()) != null);
		OpenningBussineeResult result = Robolectric.buildActivity(OpenningBussineeResult.class, next[0]).setup().get();
		result.findViewById(R.id.confirm_btn).performClick();
		assertTrue(result.isFinishing());
		next[0].putExtra("RSCODE", -11); // as ReserveHandler hands on a refused order
		result = Robolectric.buildActivity(OpenningBussineeResult.class, next[0]).setup().get();
		result.findViewById(R.id.confirm_btn).performClick();
		assertEquals(HBFillListApp.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
	}
}
