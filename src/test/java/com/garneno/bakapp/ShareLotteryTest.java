package com.garneno.bakapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.game.app.TurnTableApp;
import com.garneno.bakapp.main.HBMainScreen;
import com.garneno.bakapp.sys.HBInnerWebView;
import com.garneno.bakapp.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Share, the daily lottery, plug-ins, the ad wall and the area lookup, from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ShareLotteryTest {

	static HBMainScreen login(String phone) throws Exception {
		portal.PortalServer.start();
		portal.PortalServer.reset();
		return Launch.startLoggedIn(phone);
	}

	/** Touches the save tab and returns the tile (a grid row) with this label. */
	static View tile(HBMainScreen main, String label) {
		main.findViewById(R.id.sms_layout).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idle();
		return Launch.find(main.getWindow().getDecorView(), label);
	}

	/** Builds the activity started last and lets its requests answer. */
	static <T extends Activity> T next(Class<T> type) {
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T a = Robolectric.buildActivity(type, intent).setup().get();
		idle(1);
		return a;
	}

	static void idle(int seconds) {
		long end = System.currentTimeMillis() + 700;
		Launch.waitFor(() -> System.currentTimeMillis() > end);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	static String dialog() {
		return Launch.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	static void press(View root, String label) {
		Launch.find(root, label).performClick();
		idle(1);
	}

	/** 分享有礼: the share texts, a weibo row opens the share page, the moments row shares through WeChat. */
	@Test
	public void shareOpensWeiboPageAndSharesToMoments() throws Exception {
		tile(login("13800000101"), "分享有礼").performClick();
		WXEntryActivity share = next(WXEntryActivity.class);
		assertTrue(Launch.texts(share.findViewById(R.id.share_textlist)).contains("分享给好友"));

		share.findViewById(R.id.share_btn).performClick();
		Intent web = shadowOf(share).getNextStartedActivity();
		assertEquals(HBInnerWebView.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("url").startsWith("http://app.example/share.do?&ap=") && web.getStringExtra("url").endsWith("&type=1"));
		HBInnerWebView page = Robolectric.buildActivity(HBInnerWebView.class, web).setup().get();
		WebView view = (WebView) page.findViewById(R.id.webView);
		Launch.waitFor(() -> web.getStringExtra("url").equals(shadowOf(view).getLastLoadedUrl()));

		ListView rows = (ListView) share.findViewById(R.id.share_mylistview);
		rows.performItemClick(null, 2, 2);
		WXAPIFactory.wxAppInstalled = false;
		share.findViewById(R.id.share_btn).performClick();
		assertEquals("您还未安装微信，请先安装", ShadowToast.getTextOfLatestToast());
		assertTrue(!share.isFinishing());

		WXAPIFactory.wxAppInstalled = true;
		try {
			share.findViewById(R.id.share_btn).performClick();
		} finally {
			WXAPIFactory.wxAppInstalled = false;
		}
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertTrue(share.isFinishing());
	}

	/** 每日抽奖: each draw shows the server's prize; with no draws left, buying answers unpaid and offers recharge. */
	@Test
	public void lotteryDrawsServersPrizeThenBuyingIsUnpaid() throws Exception {
		HBMainScreen main = login("13800000102");
		portal.PortalServer.Account account = portal.PortalServer.account("13800000102");
		account.draws = 2;
		tile(main, "每日抽奖").performClick();
		TurnTableApp lottery = next(TurnTableApp.class);
		TextView left = (TextView) lottery.findViewById(R.id.leave_time);
		assertEquals("2", left.getText().toString());

		lottery.findViewById(R.id.btn_start).performClick();
		idle(8);
		assertTrue(dialog().endsWith("运气太差了，请稍后再试！我知道了"));
		lottery.findViewById(R.id.btn_start).performClick();
		idle(8);
		assertTrue(dialog().contains(portal.PortalServer.PRIZES[6]));
		assertEquals(50, account.points);
		assertEquals("0", left.getText().toString());
		assertEquals(View.GONE, lottery.findViewById(R.id.btn_start).getVisibility());

		lottery.findViewById(R.id.btn_buy).performClick();
		press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), lottery.getString(R.string.dialog_ok));
		assertTrue(dialog().contains("支付未完成"));
		press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "充值");
		assertEquals("com.garneno.bakapp.fill.HBFillListApp", shadowOf(lottery).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, account.draws);
	}

	/** The server's menu: an absent plug-in is offered, downloaded and handed to the installer; its host screen opens by intent. */
	@Test
	public void absentPluginDownloadsThenInstalls() throws Exception {
		HBMainScreen main = login("13800000103");
		Launch.waitFor(() -> tile(main, "流量助手") != null);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tile(main, "流量助手").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		assertTrue(dialog().contains("目前您还未安装流量助手"));
		Launch.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.dialog_ok)).performClick();
		Intent install = null;
		// the download's handler interrupts the thread it runs on (here the test's): clear it while waiting
		for (long end = System.currentTimeMillis() + 10000; install == null && System.currentTimeMillis() < end; Thread.interrupted()) {
			shadowOf(Looper.getMainLooper()).idle();
			install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("flow.apk"));

		Activity host = Robolectric.buildActivity(com.raltarex.PluginsBlankActivity.class,
				new Intent().putExtra("title", "流量助手")).setup().get();
		assertEquals("流量助手", ((TextView) host.findViewById(R.id.tv_title)).getText().toString());
	}

	/** 下载送话费: not logged in, the tap is swallowed and login is asked for; logged in, the tile opens the ad wall. */
	@Test
	public void adWallOpensOnlyWhenLoggedIn() throws Exception {
		jzt.max.config.AppConfig.setAccountName("");
		jzt.max.config.AppConfig.setSessionKey("");
		jzt.max.config.AppConfig.setDeviceId("");
		View wall = tile(Launch.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)), "下载送话费");
		assertTrue(wall.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0)));
		assertEquals("您尚未登录,请设置正确的账号密码后继续使用", ShadowToast.getTextOfLatestToast());

		tile(login("13800000104"), "下载送话费").performClick();
		assertEquals("暂无推荐应用", ShadowToast.getTextOfLatestToast());
	}

	/** Area lookup: a call record row shows the area of its number from NUMBER_DATA; an unknown number's stays empty. */
	@Test
	public void recordRowsShowAreaOfKnownNumbersOnly() throws Exception {
		HBMainScreen main = Launch.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		jzt.max.common.util.CallRecordUtil.addRecord("13912345678", "赵六", "");
		jzt.max.common.util.CallRecordUtil.addRecord("13800138000", "王五", "");
		View root = main.getWindow().getDecorView();
		Launch.waitFor(() -> Launch.find(root, "王五") != null && Launch.texts(Launch.find(root, "王五")).contains("北京"));
		idle(1);
		assertEquals("", ((TextView) Launch.find(root, "赵六").findViewWithTag("13912345678")).getText().toString());
	}
}
